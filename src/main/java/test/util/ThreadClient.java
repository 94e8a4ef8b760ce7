package test.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import util.Constant;

/**
 * One request of the concurrent HTTP run: posts its content to the partner platform
 * (NOTIFY_JXQ_URL), as test.TestHttpReq does, and counts it in MainHttpTest: a success when it is
 * answered with HTTP 200, a failure otherwise.
 */
public class ThreadClient extends Thread {

	private String content;

	public ThreadClient(String content) {
		this.content = content;
	}

	public void run() {
		boolean succeed = false;
		try {
			HttpURLConnection httpConn = (HttpURLConnection) new URL(Constant.getConstant().NOTIFY_JXQ_URL).openConnection();
			httpConn.setRequestMethod("POST");
			httpConn.setDoOutput(true);
			OutputStream out = httpConn.getOutputStream();
			out.write(content.getBytes(Constant.getConstant().CHARSET));
			out.close();
			succeed = httpConn.getResponseCode() == HttpURLConnection.HTTP_OK;
			InputStream in = httpConn.getInputStream();
			while (in.read() != -1) {
			}
			in.close();
		} catch (Exception e) {
			Log.outInfo("Http请求出现异常：" + e.getMessage());
		}
		synchronized (MainHttpTest.class) {
			if (succeed) {
				MainHttpTest.suceessCount++;
			} else {
				MainHttpTest.failCount++;
			}
		}
	}
}
