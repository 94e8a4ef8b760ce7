/*
 * Posts one signed form request that adds the users held in a NotifyJXQBean to a remote service,
 * then logs the reply. The target URL is parsed once when the class loads, and every call to
 * notifyJXQ opens a fresh connection on it. The request parameters are first put into a map for
 * SignPlus.getSign and then written out again as an encoded body with the resulting Sign appended,
 * so both places must carry the same values.
 */
package app.br.service;

import app.br.bean.NotifyJXQBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import util.Constant;
import util.Log;
import util.SignPlus;

public class NotifyJXQHttpClient {
	private static URL url = null;
	/**
	 * Read from Constant once when the class loads, so a later change to the configured address is
	 * not seen here.
	 */
	private static String NOTIFY_JXQ_URL = Constant.getConstant().NOTIFY_JXQ_URL;
	
	static {
		Log.serviceInfo("NOTIFY_JXQ_URL:" + NOTIFY_JXQ_URL);
		// When the address cannot be parsed, the error is logged and url stays null.
		try {
			url = new URL(NOTIFY_JXQ_URL);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Log.serviceErr("MalformedURLException:" + e.getMessage());
		}
	}
	
	public static void notifyJXQ(NotifyJXQBean jxq, String sessionID) {
		HttpURLConnection httpURLCon = null;
		OutputStream output = null;
		InputStream input = null;
		try {
			httpURLCon = (HttpURLConnection) url.openConnection();
			httpURLCon.setDoOutput(true);
			httpURLCon.setRequestMethod("POST");
			
			output = httpURLCon.getOutputStream();

			// Unix time in whole seconds, so 1700000000123 ms becomes 1700000000. The same
			// variable feeds the signed map and the body, so both carry the same Time.
			long time = System.currentTimeMillis()/1000;
			HashMap<String, String> keys = new HashMap<String, String>();
			keys.put("API_KEY",Constant.getConstant().API_KEY);
			keys.put("Operate","TjUser.add");
			keys.put("SessionID", sessionID);
			keys.put("Time", time + "");
			keys.put("Version", "1.0");
			keys.put("tjUser", jxq.objToJson());

			String sign = SignPlus.getSign(keys,Constant.getConstant().KEY);
			
			System.out.println(time);
			// The values are URL-encoded in CHARSET, so a "+" or "&" in them reaches the partner as
			// it was signed.
			String charset = Constant.getConstant().CHARSET;
			// The JSON is produced a second time here, so objToJson must return the same text it
			// gave for keys or the Sign will not match. The Sign itself is appended without
			// encoding.
			String content = "API_KEY=" + URLEncoder.encode(Constant.getConstant().API_KEY, charset) + "&Operate=TjUser.add&SessionID=" + URLEncoder.encode(sessionID, charset) + "&Time=" + time + "&Version=1.0&tjUser=" + URLEncoder.encode(jxq.objToJson(), charset) + "&Sign=" + sign;

			output.write(content.getBytes(Constant.getConstant().CHARSET));
			output.flush();
			
			// 获取返回信息
			// 获取服务器访问的返回流
			input = httpURLCon.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					input, Constant.getConstant().CHARSET));
			String line = "";
			String buffer = "";

			// readLine drops line breaks, so a reply of "ok\nyes" is logged as "okyes".
			while ((line = rd.readLine()) != null) {
				buffer += line;
			}
			Log.serviceInfo("家校圈响应报文------" + buffer);

		} catch (IOException e) {
			Log.mainErr("NotifyJXQHttpClient," + e.getMessage());
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			Log.mainErr("NotifyJXQHttpClient," + e.getMessage());
			e.printStackTrace();
		} finally {
			// Each resource is checked for null because an exception can end the try block before
			// that resource was opened.
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
				if (httpURLCon != null) {
					httpURLCon.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
				Log.serviceErr("IOException:" + e.getMessage());
			}
		}
	}
	
	/**
	 * Sends a sample request with two users. TjUser is created with ro.new because it is an inner
	 * class that needs an enclosing NotifyJXQBean instance.
	 */
	public static void main(String[] args) {
		NotifyJXQBean ro = new NotifyJXQBean();
		NotifyJXQBean.TjUser[] us = new NotifyJXQBean.TjUser[2];
		us[0] = ro.new TjUser();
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
		notifyJXQ(ro, "222323232d232");
	}
}
