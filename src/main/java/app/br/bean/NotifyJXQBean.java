/*
 * Holds an array of TjUser entries and converts it to and from JSON with org.json. objToJson
 * builds the text through the public getters, and jsonToObj parses text into a new bean by reading
 * the "tjUser" array one element at a time. TjUser is a non-static inner class, so every instance
 * needs an enclosing NotifyJXQBean, which is why the static main creates them with ro.new
 * TjUser(). main builds two users, prints their JSON and passes that text back through jsonToObj.
 */
package app.br.bean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifyJXQBean {
	private static Log LOG = LogFactory.getLog(NotifyJXQBean.class);
	/**
	 * Also exposed through getTjUser, so JSONObject writes it under the key "tjUser", the same key
	 * jsonToObj reads.
	 */
	public TjUser[] tjUser;
	

	/**
	 * The JSON text is whatever org.json's JSONObject builds from this bean.
	 */
	public String objToJson() {
		String json = "";
		JSONObject ob = new JSONObject(this);
		json = ob.toString();
		return json;
	}

	/**
	 * Builds and returns a new bean; this instance is not modified. Returns null when "tjUser" is
	 * missing or null, or when parsing fails.
	 */
	public NotifyJXQBean jsonToObj(String json) {
		NotifyJXQBean  us = null;
		try {
			JSONObject obj = new JSONObject(json);
			// isNull is true both for a missing key and for a JSON null, and either way no bean is
			// built. An empty array, as in {"tjUser":[]}, yields a bean with a zero-length array
			// rather than null.
			if (!obj.isNull("tjUser")) {
				JSONArray arry = obj.getJSONArray("tjUser");
				us = new NotifyJXQBean();
				us.tjUser = new TjUser[arry.length()];
				for (int i = 0; i < arry.length(); i++) {
					JSONObject o = arry.getJSONObject(i);
					// The enclosing instance is this object, not the new bean us.
					TjUser userInfo = new TjUser();
					us.tjUser[i] = userInfo;
					// Only mobile, serviceid and servicename are read, so edate in the input is
					// ignored and stays null; absent or null keys likewise leave their field null.
					if ( !o.isNull("mobile")) {
						us.tjUser[i].setMobile(o.getString("mobile"));
					}
					if (! o.isNull("serviceid")) {
						us.tjUser[i].setServiceid(o.getString("serviceid"));
					}
					if (! o.isNull("servicename")) {
						us.tjUser[i].setServicename(o.getString("servicename"));
					}
				}

			}

		} catch (JSONException e) {
			// A failing element makes the whole result null, not a partly filled bean.
			e.printStackTrace();
			LOG.error("JSONException:" + e.getMessage());
			us = null;
		}
		return (us == null || us.tjUser==null?null:us);
	}
	public class TjUser{

		private String mobile;
		private String serviceid;
		private String servicename;
		private String edate;
		public String getMobile() {
			return mobile;
		}
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		public String getServiceid() {
			return serviceid;
		}
		public void setServiceid(String serviceid) {
			this.serviceid = serviceid;
		}
		public String getServicename() {
			return servicename;
		}
		public void setServicename(String servicename) {
			this.servicename = servicename;
		}
		public String getEdate() {
			return edate;
		}
		public void setEdate(String edate) {
			this.edate = edate;
		}
	}

	public static void main(String[] args) {
		NotifyJXQBean.TjUser[] us= new NotifyJXQBean.TjUser[2];
		NotifyJXQBean ro = new NotifyJXQBean();
		us[0]= ro.new TjUser();
		us[1] = ro.new TjUser();
		ro.tjUser = us;
		ro.tjUser[0].setMobile("13800000001");
		ro.tjUser[0].setServiceid("1111");
		ro.tjUser[0].setServicename("2222");
		ro.tjUser[0].setEdate("3333");
		ro.tjUser[1].setMobile("13800000002");
		ro.tjUser[1].setServiceid("1111");
		ro.tjUser[1].setServicename("2222");
		ro.tjUser[1].setEdate("3333");
		System.out.println(ro.objToJson());
		ro.jsonToObj(ro.objToJson());
		// Prints 2, because ro.tjUser is still the array assigned above and jsonToObj never
		// changes ro.
		System.out.println(ro.tjUser.length);
	}
	public TjUser[] getTjUser() {
		return tjUser;
	}
	public void setTjUser(TjUser[] tjUser) {
		this.tjUser = tjUser;
	}
}
