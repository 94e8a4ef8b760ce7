/*
 * Sends one POST to a local HTTP service and prints the whole response body. The same URL-encoded
 * parameter string is sent twice, once as the query string and once as the request body. The body
 * is encoded and the response decoded with the CHARSET from Constant. Malformed-URL and I/O errors
 * are printed, and the response collected so far, possibly empty, is still printed.
 */
package test;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import util.Constant;

public class TestHttpReq {
	static URL url = null;
	
	public static void main(String[] args) throws IOException {
		String inputLine = "";
		String content = "API_KEY=YOUR_API_KEY&Operate=TjUser.add&SessionID=YOUR_SESSION_ID&Time=1303450273.6739&Version=1.0&tjUser=%7B%22tjUser%22%3A%5B%7B%22mobile%22%3A%2213000000000%22%2C%22serviceid%22%3A1%2C%22servicename%22%3A%22%5Cu8d44%5Cu6e90%5Cu5e73%5Cu53f0%22%7D%2C%7B%22mobile%22%3A%2213000000000%22%2C%22serviceid%22%3A1%2C%22servicename%22%3A%22%5Cu8d44%5Cu6e90%5Cu5e73%5Cu53f0%22%7D%2C%7B%22mobile%22%3A%2213000000000%22%2C%22serviceid%22%3A1%2C%22servicename%22%3A%22%5Cu8d44%5Cu6e90%5Cu5e73%5Cu53f0%22%7D%2C%7B%22mobile%22%3A%2213000000000%22%2C%22serviceid%22%3A1%2C%22servicename%22%3A%22%5Cu8d44%5Cu6e90%5Cu5e73%5Cu53f0%22%7D%5D%7D&Sign=YOUR_SIGN";
		StringBuffer result = new StringBuffer();
		try {
			// This local url shadows the static field, which is never assigned.
			URL url = new URL("http://localhost:8080/LnxxtService/StaffAPService?" + content);
			HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();

			// Prepare the connection
			httpConn.setRequestMethod("POST");
			httpConn.setRequestProperty("Accept-Charset", "utf-8");
			httpConn.setRequestProperty("content-type", "text/html");
			// getOutputStream below needs doOutput set to true, or it throws a ProtocolException.
			httpConn.setDoOutput(true);
			httpConn.setDoInput(true); 
			
			// Write the request
			OutputStream out = httpConn.getOutputStream();
			out.write(content.getBytes(Constant.getConstant().CHARSET));
			out.flush();
			// Read the response
			
			InputStreamReader isr = new InputStreamReader(httpConn.getInputStream(),Constant.getConstant().CHARSET);
			BufferedReader  in = new BufferedReader(isr);
			// readLine drops line terminators, so a multi-line response is printed as one joined
			// line.
			while ((inputLine = in.readLine()) != null) {
				result.append(inputLine);
	   	   	}
			in.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		System.out.println(result.toString());
	}
}
