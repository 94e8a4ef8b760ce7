// Stand-in for the partner platform's TjUser.add endpoint (LnxxtService/StaffAPService): checks
// Sign as util.SignPlus does with the shared KEY, keeps the users it is sent, answers in JSON.
package standin;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import util.Constant;
import util.SignPlus;

/**
 * Form fields come from the query and the body (the body wins), URL-decoded in CHARSET. Sign is
 * checked over every other field. The reply is {"status","message","tjUser":[{"mobile",
 * "serviceid","status","message"}]}, status "1" for success and "0" otherwise; a wrong sign gets
 * {"status":"0","message":"Sign Error"}.
 */
public class StaffAPService implements HttpHandler {

	/** mobile/serviceid to the user as it was received. */
	private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	/** The shared KEY, as this host was given it when it started. */
	private final String key = Constant.getConstant().KEY;

	public void handle(HttpExchange ex) throws IOException {
		String charset = OutsideHosts.charset();
		String body = new String(OutsideHosts.readAll(ex.getRequestBody()), charset);
		OutsideHosts.log("JXQ", ex.getRequestMethod() + " " + ex.getRequestURI() + " <- " + body);
		String rsp;
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			form(ex.getRequestURI().getRawQuery(), charset, params);
			form(body, charset, params);
			rsp = answer(params).toString();
		} catch (Exception e) {
			rsp = "{\"status\":\"0\",\"message\":" + JSONObject.quote("request not readable: " + e.getMessage()) + "}";
		}
		OutsideHosts.log("JXQ", "-> " + rsp);
		OutsideHosts.reply(ex, 200, "application/json; charset=" + charset, rsp.getBytes(charset));
	}

	private JSONObject answer(HashMap<String, String> params) throws Exception {
		String sign = params.remove("Sign");
		if (sign == null || sign.length() == 0) {
			return result("0", "Sign missing");
		}
		if (!SignPlus.getSign(params, key).equalsIgnoreCase(sign)) {
			return result("0", "Sign Error");
		}
		if (!"TjUser.add".equals(params.get("Operate"))) {
			return result("0", "unknown Operate " + params.get("Operate"));
		}
		String data = params.get("tjUser");
		JSONArray list = data == null || data.trim().length() == 0 ? null : new JSONObject(data).optJSONArray("tjUser");
		if (list == null) {
			return result("0", "tjUser has no tjUser list");
		}
		JSONArray out = new JSONArray();
		int added = 0;
		synchronized (users) {
			for (int i = 0; i < list.length(); i++) {
				JSONObject u = list.optJSONObject(i);
				String mobile = u == null ? "" : u.optString("mobile");
				String serviceid = u == null ? "" : u.optString("serviceid");
				JSONObject r = new JSONObject().put("mobile", mobile).put("serviceid", serviceid);
				if (!mobile.matches("1[0-9]{10}")) {
					r.put("status", "0").put("message", "mobile must be 11 digits");
				} else if (users.containsKey(mobile + "/" + serviceid)) {
					r.put("status", "0").put("message", "already added");
				} else {
					users.put(mobile + "/" + serviceid, u);
					r.put("status", "1").put("message", "added");
					added++;
				}
				out.put(r);
			}
			OutsideHosts.log("JXQ", "SessionID " + params.get("SessionID") + ": " + added + " of " + list.length()
					+ " users added, " + users.size() + " held");
			return result("1", added + " of " + list.length() + " users added, " + users.size() + " held").put("tjUser", out);
		}
	}

	private static JSONObject result(String status, String message) throws Exception {
		return new JSONObject().put("status", status).put("message", message);
	}

	/** Adds the name=value pairs of a form-encoded text to params. */
	private static void form(String text, String charset, Map<String, String> params) throws IOException {
		if (text == null || text.trim().length() == 0) {
			return;
		}
		for (String pair : text.trim().split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), charset), URLDecoder.decode(pair.substring(eq + 1), charset));
			}
		}
	}
}
