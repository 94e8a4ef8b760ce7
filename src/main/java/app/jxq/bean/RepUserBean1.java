/*
 * Models a request that carries a partner name, an operation, a timestamp, a sign and a nested
 * list of user records, each with contact, login and role fields. The records live in UserInfos,
 * which turns them into JSON through its getters and parses them back from JSON with the same
 * snake_case keys. The outer constructors only size that nested list. The main method fills one
 * sample request and prints the MD5 digest of a string as lowercase hex.
 */
package app.jxq.bean;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建用户信息接口数据类
 */
public class RepUserBean1 {
	
	/**
	 * Always created by the constructors, but its inner array is sized only by the int constructor
	 * or setUserLength.
	 */
	public UserInfos userInfos;
	
	private String PartnerName;
	private String operate;
	private long time;
	private String sign;
	
	/**
	 * Leaves userInfos.userInfo null, so setUserLength must run before any record is indexed, as
	 * main does.
	 */
	public RepUserBean1(){
		userInfos=new UserInfos();
	}
	
	public RepUserBean1(int length){
		userInfos=new UserInfos(length);
	}

	/**
	 * 创建用户信息接口数据类中UserInfos类
	 */
	public class UserInfos
	{
		/**
		 * UserInso is a non-static inner class, so each element is bound to the UserInfos instance
		 * that created it.
		 */
		public UserInso[] userInfo;
		
		public UserInfos()
		{
			
		}
		
		public UserInfos(int length){
			userInfo=new UserInso[length];
			for(int i=0;i<length;i++)
				userInfo[i]=new UserInso();
		}
		
		/**
		 * Replaces any existing records with length fresh empty ones; earlier contents are
		 * dropped, not resized.
		 */
		public void setUserLength(int length){
			userInfo=new UserInso[length];
			for(int i=0;i<length;i++)
				userInfo[i]=new UserInso();
		}
		
		//创建用户信息接口数据类中UserInfos类中UserInso类
		public class UserInso
		{
			
			private String mobile;
			private String name;
			private String xxt_loginname;
			private String xxt_pwd;
			private String province_name;
			private int reg_si_id;
			private String xxt_userid;
			private int user_role;
			
			
			public String getMobile() {
				return mobile;
			}
			public void setMobile(String mobile) {
				this.mobile = mobile;
			}
			public String getName() {
				return name;
			}
			public void setName(String name) {
				this.name = name;
			}
			public String getXxt_loginname() {
				return xxt_loginname;
			}
			public void setXxt_loginname(String xxtLoginname) {
				xxt_loginname = xxtLoginname;
			}
			public String getXxt_pwd() {
				return xxt_pwd;
			}
			public void setXxt_pwd(String xxtPwd) {
				xxt_pwd = xxtPwd;
			}
			public String getProvince_name() {
				return province_name;
			}
			public void setProvince_name(String provinceName) {
				province_name=provinceName;
			}
			public int getReg_si_id() {
				return reg_si_id;
			}
			public void setReg_si_id(int regSiId) {
				reg_si_id = regSiId;
			}
			public String getXxt_userid() {
				return xxt_userid;
			}
			public void setXxt_userid(String xxtUserid) {
				xxt_userid = xxtUserid;
			}
			public int getUser_role() {
				return user_role;
			}
			public void setUser_role(int userRole) {
				user_role = userRole;
			}
			
			
			
		}
		
		public UserInso[] getUserInfo() {
			return userInfo;
		}

		public void setUserInfo(UserInso[] userInfo) {
			this.userInfo = userInfo;
		}
		
		/**
		 * Unlike the other parsers this one lets JSONException propagate, including when the
		 * userInfo key is missing. It builds a new UserInfos and leaves the receiver unchanged.
		 */
		public UserInfos jsonToObject(String json) throws JSONException{
			UserInfos us=null;
			JSONObject js;
			
			js = new JSONObject(json);
			JSONArray arr=js.getJSONArray("userInfo");
			us=new UserInfos(arr.length());
			for(int i=0;i<arr.length();i++)
			{
				// Absent or JSON-null keys are skipped, so strings stay null and reg_si_id and
				// user_role stay 0.
				if(!arr.getJSONObject(i).isNull("mobile"))
					us.userInfo[i].setMobile(arr.getJSONObject(i).getString("mobile"));
				if(!arr.getJSONObject(i).isNull("name"))
					us.userInfo[i].setName(arr.getJSONObject(i).getString("name"));
				if(!arr.getJSONObject(i).isNull("province_name"))
					us.userInfo[i].setProvince_name(arr.getJSONObject(i).getString("province_name"));
				if(!arr.getJSONObject(i).isNull("reg_si_id"))
					us.userInfo[i].setReg_si_id(arr.getJSONObject(i).getInt("reg_si_id"));
				if(!arr.getJSONObject(i).isNull("user_role"))
					us.userInfo[i].setUser_role(arr.getJSONObject(i).getInt("user_role"));
				if(!arr.getJSONObject(i).isNull("xxt_loginname"))
					us.userInfo[i].setXxt_loginname(arr.getJSONObject(i).getString("xxt_loginname"));
				if(!arr.getJSONObject(i).isNull("xxt_pwd"))
					us.userInfo[i].setXxt_pwd(arr.getJSONObject(i).getString("xxt_pwd"));
				if(!arr.getJSONObject(i).isNull("xxt_userid"))
					us.userInfo[i].setXxt_userid(arr.getJSONObject(i).getString("xxt_userid"));
			}
			// An empty array gives null rather than an empty holder, so callers must null-check.
			if(arr.length()==0)
				return null;
			else
				return us;
		}
		
		public String objToJson(){
			// Keys come from the public getters, so getXxt_loginname yields xxt_loginname,
			// matching the keys jsonToObject reads.
			JSONObject object=new JSONObject(this);
			return object.toString();
		}
	}

	public UserInfos getUserInfos() {
		return userInfos;
	}

	public void setUserInfos(UserInfos userInfos) {
		this.userInfos = userInfos;
	}

	public String getPartnerName() {
		return PartnerName;
	}

	public void setPartnerName(String partnerName) {
		PartnerName = partnerName;
	}

	public String getOperate() {
		return operate;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
	
	
	public static void main(String []args){
		
		RepUserBean1 us=new RepUserBean1();
		us.setOperate("Reg");
		us.setPartnerName("YOUR_PARTNER_NAME");
		us.setSign("xxxxxxx");
		// The timestamp is in whole seconds, not milliseconds.
		us.setTime(System.currentTimeMillis()/1000);
		// Must run before the indexed setters below, since the no-argument constructor leaves the
		// array null.
		us.userInfos.setUserLength(1);
		us.userInfos.userInfo[0].setMobile("13800000000");
		us.userInfos.userInfo[0].setName("张三");
		us.userInfos.userInfo[0].setProvince_name("辽宁");
		us.userInfos.userInfo[0].setReg_si_id(10047);
		us.userInfos.userInfo[0].setUser_role(1);
		us.userInfos.userInfo[0].setXxt_loginname("xxt");
		us.userInfos.userInfo[0].setXxt_pwd("xxt");
		us.userInfos.userInfo[0].setXxt_userid("123456");
		
		String str="YOUR_SIGN_KEY";
		byte[] b;
		try {
			//对字符串进行MD5加密
			b = MessageDigest.getInstance("MD5").digest(str.toString().getBytes("UTF-8"));
			System.out.println(b.toString());
			StringBuffer sb=new StringBuffer();
			for (byte eachByte : b) {
	            // Masking turns the signed byte into 0 to 255, so the byte -3 becomes 253 and
	            // prints as fd rather than a negative number.
	            int zeroDecimalAscii = eachByte & 0xFF;             
	            // Integer.toHexString drops leading zeros, so 10 would print as a alone; the
	            // padding makes it 0a and keeps the result at two characters per byte.
	            if (zeroDecimalAscii < 16) {
	                sb.append("0");
	            }
	            sb.append(Integer.toHexString(zeroDecimalAscii));
	        }
			System.out.println(sb.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		
		
	}
}
