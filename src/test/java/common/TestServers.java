package common;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

import standin.OutsideHosts;

/**
 * Starts, once a test run, the stand-ins and the web application (on src/main/webapp and its
 * web.xml) at the ports of the surefire settings.
 */
public class TestServers {
	public static final String WEB_APP = "http://localhost:19002";
	private static boolean standIns;
	private static Server webApp;

	public static synchronized void startStandIns() throws Exception {
		if (!standIns) {
			OutsideHosts.main(new String[0]);
			standIns = true;
		}
	}

	public static synchronized void startWebApp() throws Exception {
		if (webApp == null) {
			startStandIns();
			webApp = new Server(19002);
			WebAppContext context = new WebAppContext("src/main/webapp", "/");
			context.setParentLoaderPriority(true);
			webApp.setHandler(context);
			webApp.start();
		}
	}
}
