/*
 * Holds a list of per-mobile results, each with mobile, status and message, and converts it to and
 * from JSON with org.json. objToJson serializes through the public getters, so the array appears
 * under the key userInfo, the same key jsonToObj reads back into a new bean.
 */
package app.jxq.bean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码接口创建接口返回数据类
 */
public class RepUserBean {
	private Log LOG=LogFactory.getLog(RepUserBean.class);
	
	/**
	 * Stays null when the no-argument constructor is used, so code must set or size it before
	 * indexing.
	 */
	public UserInfo[] userInfo;
	
	public RepUserBean(){
		
	}

	/**
	 * Pre-fills every slot with an empty UserInfo so the parser can call setters by index without
	 * null checks.
	 */
	public RepUserBean(int length){
		userInfo=new UserInfo[length];
		for(int i=0;i<length;i++)
			userInfo[i]=new UserInfo();
	}
	/**
	 * 修改密码接口创建中userInfo类
	 */
	public class UserInfo
	{
		private String mobile;
		private String status;
		private String message;
		
		
		public String getMobile() {
			return mobile;
		}
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getMessage() {
			return message;
		}
		public void setMessage(String message) {
			this.message = message;
		}
		
	}
	public UserInfo[] getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(UserInfo[] userInfo) {
		this.userInfo = userInfo;
	}
	
	/**
	 * @description 将java数据类转换为JSON
	 * @return JSON
	 */
	public String objToJson(){
		String json="";
		JSONObject obj=new JSONObject(this);
		json=obj.toString();
		return json;
	}
	
	/**
	 * @description 将JSON转换为java对象
	 * @param json
	 * @return java对象
	 */
	public RepUserBean jsonToObj(String json){
		// Builds a fresh bean and leaves the receiver unchanged. Bad JSON or a missing userInfo
		// key ends in the catch with ru still null, giving null. If an element fails after ru is
		// created, the partly filled bean is returned.
		RepUserBean ru=null;
		try{
			JSONObject obj=new JSONObject(json);
			JSONArray array=obj.getJSONArray("userInfo");
			ru=new RepUserBean(array.length());
			for(int i=0;i<array.length();i++)
			{
				JSONObject o=array.getJSONObject(i);
				// isNull is true for both an absent key and a JSON null, so such fields keep their
				// Java default of null.
				if(!o.isNull("mobile"))
					ru.userInfo[i].setMobile(o.getString("mobile"));
				if(!o.isNull("message"))
					ru.userInfo[i].setMessage(o.getString("message"));
				if(!o.isNull("status"))
					ru.userInfo[i].setStatus(o.getString("status"));
			}
		}catch(JSONException e){
			e.printStackTrace();
			LOG.error("JSONException:"+e.getMessage());
		}
		if(ru==null||ru.userInfo.length==0)
			return null;
		else
			return ru;
	}
}
