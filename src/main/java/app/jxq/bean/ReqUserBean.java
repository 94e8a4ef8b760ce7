/*
 * Carries a list of mobile and new-password pairs and converts it to and from JSON with org.json.
 * objToJson writes the array under userInfo via the getters, and jsonToObj reads that key back
 * into a new bean, returning null when no records can be built.
 */
package app.jxq.bean;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码接口类
 */
public class ReqUserBean {
	
	private static Log LOG=LogFactory.getLog(ReqUserBean.class);
	
	public UserInfo[] userInfo;
	public ReqUserBean(){
		
	}
	/**
	 * Fills every slot with an empty UserInfo so jsonToObj can set fields by index.
	 */
	public ReqUserBean(int length){
		userInfo=new UserInfo[length];
		for(int i=0;i<length;i++)
			userInfo[i]=new UserInfo();
	}
	/**
	 * 修改密码接口类中的UserInfo类
	 */
	public class UserInfo
	{
		private String mobile;
		private String xxt_pwd;
		
		public String getMobile() {
			return mobile;
		}
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		public String getXxt_pwd() {
			return xxt_pwd;
		}
		public void setXxt_pwd(String xxtPwd) {
			xxt_pwd = xxtPwd;
		}
	}
	
	public UserInfo[] getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(UserInfo[] userInfo) {
		this.userInfo = userInfo;
	}
	/**
	 * @description 将类转为JSON
	 * @return JSON
	 */
	public String objToJson(){
		String json="";
		JSONObject ob=new JSONObject(this);
		json=ob.toString();
		return json;
	}
	/**
	 * @description 将JSON转换为java对象
	 * @param json
	 * @return 对象
	 */
	public ReqUserBean jsonToObj(String json){
		// Returns a new bean and leaves the receiver unchanged. Malformed JSON is logged and
		// yields null, as does an empty array. A failure after us is created returns the partly
		// filled bean.
		ReqUserBean us=null;
		try{
			JSONObject obj=new JSONObject(json);
			// Catches an absent or JSON-null userInfo before getJSONArray would throw.
			if(obj.isNull("userInfo"))
				return null;
			JSONArray arry=obj.getJSONArray("userInfo");
			us=new ReqUserBean(arry.length());
			for(int i=0;i<arry.length();i++)
			{
				JSONObject o=arry.getJSONObject(i);
				if(!o.isNull("mobile"))
					us.userInfo[i].setMobile(o.getString("mobile"));
				if(!o.isNull("xxt_pwd"))
					us.userInfo[i].setXxt_pwd(o.getString("xxt_pwd"));
			}
		}catch(JSONException e){
			e.printStackTrace();
			LOG.error("JSONException:"+e.getMessage());
		}
		if(us==null||us.userInfo.length==0)
			return null;
		else
			return us;
	}
	
	public static void main(String []str){
		ReqUserBean us=new ReqUserBean(1);
		us.userInfo[0].setMobile("13800000000");
		us.userInfo[0].setXxt_pwd("34");
		// Round-trips the sample through JSON, so the result should hold the same mobile and
		// password.
		us=us.jsonToObj(us.objToJson());
		List arr=new ArrayList();
		List l=new ArrayList();
		// The same list l is added twice, so arr.get(0) sees both additions and the line prints
		// size:2.
		for(int i=0;i<2;i++)
		{
			l.add(i);
			arr.add(l);
		}
		l=(List) arr.get(0);
		System.out.println("size:"+l.size());
	}
}
