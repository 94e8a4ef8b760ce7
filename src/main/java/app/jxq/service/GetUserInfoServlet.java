package app.jxq.service;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The partner user API: hands each request to GetUserInfo.
 */
public class GetUserInfoServlet extends HttpServlet {

	protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
		new GetUserInfo().userInfo(request, response);
	}
}
