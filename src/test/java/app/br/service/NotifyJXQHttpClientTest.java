/*
 * Calls NotifyJXQHttpClient.notifyJXQ with a one-user bean and checks the reply, which notifyJXQ
 * does not return but writes to the SERVICE logger after the marker text. notify captures that
 * log, cuts out the JSON after the marker and parses it. The tests then check the status, the user
 * echoed back and, with a changed key, the sign refusal.
 */
package app.br.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.br.bean.NotifyJXQBean;

import common.TestServers;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import util.Constant;

/** NotifyJXQHttpClient: a signed TjUser.add to the partner stand-in, whose reply is logged. */
public class NotifyJXQHttpClientTest {
	/**
	 * Text logged just before the reply JSON; notify parses what follows it up to the end of that
	 * line.
	 */
	private static final String MARK = "家校圈响应报文------";

	@BeforeClass
	public static void standIns() throws Exception {
		TestServers.startStandIns();
	}

	@Test
	public void signedUserIsAdded() throws Exception {
		String mobile = "137" + unique();
		JSONObject reply = notify(mobile, "校讯通");
		assertEquals(reply.toString(), "1", reply.getString("status"));
		JSONObject user = reply.getJSONArray("tjUser").getJSONObject(0);
		assertEquals(mobile, user.getString("mobile"));
		assertEquals(reply.toString(), "added", user.getString("message"));
	}

	@Test
	public void plusAndAmpersandInAValueArriveAsSigned() throws Exception {
		String mobile = "137" + unique();
		// A value holding + and & must still give status 1, so the value arrives as it was signed.
		JSONObject reply = notify(mobile, "校讯通+家校&圈");
		assertEquals(reply.toString(), "1", reply.getString("status"));
		assertEquals(mobile, reply.getJSONArray("tjUser").getJSONObject(0).getString("mobile"));
	}

	@Test
	public void wrongKeyIsRefused() throws Exception {
		Constant constant = Constant.getConstant();
		// The shared Constant's KEY is changed and restored in finally, so later tests sign with
		// the original key again.
		String key = constant.KEY;
		constant.KEY = "not-the-" + key;
		JSONObject reply;
		try {
			reply = notify("137" + unique(), "校讯通");
		} finally {
			constant.KEY = key;
		}
		assertEquals(reply.toString(), "0", reply.getString("status"));
		assertEquals("Sign Error", reply.getString("message"));
	}

	/** Sends one user and returns the reply notifyJXQ logged. */
	private static JSONObject notify(String mobile, String serviceName) throws Exception {
		NotifyJXQBean bean = new NotifyJXQBean();
		// TjUser is an inner class, so each element is created through its bean.
		bean.tjUser = new NotifyJXQBean.TjUser[] {bean.new TjUser()};
		bean.tjUser[0].setMobile(mobile);
		bean.tjUser[0].setServiceid("TTJ3919901");
		bean.tjUser[0].setServicename(serviceName);
		bean.tjUser[0].setEdate("20261231");
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		Logger.getLogger("SERVICE").addAppender(appender);
		try {
			NotifyJXQHttpClient.notifyJXQ(bean, "S" + unique());
		} finally {
			Logger.getLogger("SERVICE").removeAppender(appender);
		}
		String text = log.toString();
		assertTrue(text, text.contains(MARK));
		String line = text.substring(text.indexOf(MARK) + MARK.length());
		// SimpleLayout ends the entry with the line separator; trim also drops a carriage return
		// left before the newline.
		return new JSONObject(line.substring(0, line.indexOf('\n')).trim());
	}

	private static String unique() {
		String s = System.currentTimeMillis() + Long.toString(System.nanoTime());
		return s.substring(s.length() - 8);
	}
}
