package app.br.service;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The BOSS order receiver: hands each request to BusinessOrderServer.
 */
public class BusinessOrderServlet extends HttpServlet {

	protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
		new BusinessOrderServer().BusinessOrder(request, response);
	}
}
