/*
 * Starts the web application once per class and posts signed forms to /GetUserInfo as the partner
 * does, then reads the replies as JSON and checks core_user through one shared connection. Each
 * test inserts its own users with fresh mobile numbers, so tests do not share data. Query answers
 * the users of the given mobiles except role 1, and Modify writes new passwords. Refused requests
 * answer status 0 with a message naming the cause.
 */
package app.jxq.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.ConnPoolHandler;
import common.TestServers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import util.Constant;
import util.SignPlus;

/** The partner user API at /GetUserInfo: signed Query and Modify, and its refusals. */
public class GetUserInfoTest {
	/**
	 * The counter starts from the clock, so a new run begins at a new value. The start is below
	 * 1e9, so the modulo in addUser only matters after many increments.
	 */
	private static long seq = System.currentTimeMillis() % 100000000L * 10;
	/**
	 * Opened after the web app starts and closed after all tests; addUser, pwd and the login-name
	 * update all use it.
	 */
	private static Connection db;

	@BeforeClass
	public static void start() throws Exception {
		TestServers.startWebApp();
		db = ConnPoolHandler.getCoreConnection();
	}

	@AfterClass
	public static void stop() throws Exception {
		db.close();
	}

	@Test
	public void queryAnswersTheUsersOfTheMobilesButNoStudents() throws Exception {
		// Role 1 users are left out of Query replies, so three mobiles give two users.
		String a = addUser("2", "pwdA");
		String b = addUser("3", "pwdB");
		String student = addUser("1", "pwdC");

		JSONArray users = new JSONObject(call("Query", "{\"userInfo\":[{\"mobile\":\"" + a + "\"},{\"mobile\":\"" + b
				+ "\"},{\"mobile\":\"" + student + "\"}]}", null)).getJSONArray("userInfo");

		assertEquals(2, users.length());
		Map<String, JSONObject> byMobile = new HashMap<String, JSONObject>();
		for (int i = 0; i < users.length(); i++) {
			byMobile.put(users.getJSONObject(i).getString("mobile"), users.getJSONObject(i));
		}
		assertEquals("pwdA", byMobile.get(a).getString("xxt_pwd"));
		// Reply fields map to core_user as addUser filled it: xxt_pwd to login_pwd, xxt_loginname
		// to login_name and name to user_name.
		assertEquals("L" + a, byMobile.get(a).getString("xxt_loginname"));
		assertEquals("用户" + a, byMobile.get(a).getString("name"));
		assertEquals("pwdB", byMobile.get(b).getString("xxt_pwd"));
		assertEquals(1, byMobile.get(b).getInt("reg_si_id"));
	}

	@Test
	public void queryAnswersEveryFieldOfAUserWithoutLoginName() throws Exception {
		String a = addUser("3", "pwdA");
		// A null login_name must not stop the user from being answered.
		PreparedStatement ps = db.prepareStatement("update core_user set login_name=null where user_mobile=?");
		ps.setString(1, a);
		ps.executeUpdate();
		ps.close();

		JSONObject user = new JSONObject(call("Query", "{\"userInfo\":[{\"mobile\":\"" + a + "\"}]}", null))
				.getJSONArray("userInfo").getJSONObject(0);

		assertEquals("pwdA", user.getString("xxt_pwd"));
		// A role-3 user answers user_role 1, and xxt_userid is the positive id from core_user_id.
		assertEquals(1, user.getInt("user_role"));
		assertTrue(user.getLong("xxt_userid") > 0);
	}

	@Test
	public void modifyChangesThePasswords() throws Exception {
		String a = addUser("2", "old");

		JSONObject reply = new JSONObject(call("Modify", "{\"userInfo\":[{\"mobile\":\"" + a
				+ "\",\"xxt_pwd\":\"new\"}]}", null)).getJSONArray("userInfo").getJSONObject(0);

		assertEquals(a, reply.getString("mobile"));
		assertEquals("1", reply.getString("status"));
		assertEquals("success", reply.getString("message"));
		assertEquals("new", pwd(a));
	}

	@Test
	public void wrongSignEmptyDataAndUnknownOperateAreRefused() throws Exception {
		String a = addUser("2", "kept");
		String modify = "{\"userInfo\":[{\"mobile\":\"" + a + "\",\"xxt_pwd\":\"changed\"}]}";

		// A wrong sign, empty data, an empty array and an unknown Operate each answer status 0
		// with their own message. The refused Modify leaves the password unchanged.
		assertEquals("Sign Error", message(call("Modify", modify, "0123456789abcdef0123456789abcdef")));
		assertEquals("参数为空", message(call("Query", "", null)));
		assertEquals("参数为空", message(call("Query", "{\"userInfo\":[]}", null)));
		assertEquals("操作类型出错", message(call("Delete", modify, null)));
		assertEquals("kept", pwd(a));
		// A fresh mobile that no user has gets the no-data message.
		String nobody = "15" + String.format("%09d", ++seq % 1000000000L);
		assertEquals("没有对应数据", message(call("Query", "{\"userInfo\":[{\"mobile\":\"" + nobody + "\"}]}", null)));
	}

	/** Posts a form as the partner does, signed with the settings' KEY unless sign is given. */
	private static String call(String operate, String data, String sign) throws Exception {
		// Time is sent in seconds, not milliseconds.
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("PartnerName", "partner");
		keys.put("Operate", operate);
		keys.put("Time", time);
		keys.put("Data", data);
		if (sign == null) {
			// The sign covers only the four fields, so it is computed before Sign is added to the
			// map.
			sign = SignPlus.getSign(keys, Constant.getConstant().KEY);
		}
		keys.put("Sign", sign);
		StringBuilder form = new StringBuilder();
		// Fields go in HashMap order, each value URL-encoded as UTF-8; the server reads them by
		// name.
		for (Map.Entry<String, String> e : keys.entrySet()) {
			form.append(form.length() == 0 ? "" : "&").append(e.getKey()).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		HttpURLConnection con = (HttpURLConnection) new URL(TestServers.WEB_APP + "/GetUserInfo").openConnection();
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		OutputStream out = con.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		assertEquals(200, con.getResponseCode());
		// The \A delimiter makes Scanner read the whole body as one token; an empty body would
		// throw here.
		String reply = new Scanner(con.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		assertTrue(reply, reply.startsWith("{"));
		return reply;
	}

	/**
	 * Refusals answer in userInfo[0]; status 0 is asserted before the message is returned.
	 */
	private static String message(String reply) throws Exception {
		JSONObject first = new JSONObject(reply).getJSONArray("userInfo").getJSONObject(0);
		assertEquals("0", first.getString("status"));
		return first.getString("message");
	}

	/** A user of the given role with a new mobile; returns the mobile. */
	private static String addUser(String role, String pwd) throws Exception {
		// For example, seq 123456780 becomes 123456781, giving the 11-digit mobile 15123456781.
		String mobile = "15" + String.format("%09d", ++seq % 1000000000L);
		PreparedStatement ps = db.prepareStatement("insert into core_user (user_id,user_name,user_mobile,login_name,"
				+ "login_pwd,user_role,school_id) values (core_user_id.nextval,?,?,?,?,?,0)");
		ps.setString(1, "用户" + mobile);
		ps.setString(2, mobile);
		ps.setString(3, "L" + mobile);
		ps.setString(4, pwd);
		ps.setString(5, role);
		ps.executeUpdate();
		ps.close();
		return mobile;
	}

	private static String pwd(String mobile) throws Exception {
		PreparedStatement ps = db.prepareStatement("select login_pwd from core_user where user_mobile=?");
		ps.setString(1, mobile);
		ResultSet rs = ps.executeQuery();
		// Null when no user has the mobile.
		String pwd = rs.next() ? rs.getString(1) : null;
		ps.close();
		return pwd;
	}
}
