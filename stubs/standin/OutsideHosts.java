// Stand-in for the three outside hosts the project calls: the operator's BOSS receiver, the
// partner platform's StaffAPService and the 10086 KfComplainSheetService, all on one localhost port.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import util.Constant;

/**
 * Starts the stand-ins on http://localhost:8080 (or the port given as first argument or as system
 * property standin.port):
 * /XMLReceiver, /LnxxtService/StaffAPService and /KfComplainSheetService.
 */
public class OutsideHosts {

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("standin.port", "8080"));
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/XMLReceiver", new BossReceiver());
		server.createContext("/LnxxtService/StaffAPService", new StaffAPService());
		server.createContext("/KfComplainSheetService", new KfSoapHandler());
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		String base = "http://localhost:" + port;
		log("main", "BOSS receiver     " + base + "/XMLReceiver");
		log("main", "TjUser.add        " + base + "/LnxxtService/StaffAPService");
		log("main", "10086 SOAP port   " + base + "/KfComplainSheetService (WSDL: ?wsdl)");
		log("main", "charset " + charset() + ", stop with Ctrl-C");
	}

	/** The settings' CHARSET, which both sides use for bodies; UTF-8 when it is not set. */
	static String charset() {
		String charset = Constant.getConstant().CHARSET;
		return charset == null || charset.trim().length() == 0 ? "UTF-8" : charset.trim();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) != -1) {
			buf.write(b, 0, n);
		}
		return buf.toByteArray();
	}

	static void reply(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	static synchronized void log(String host, String message) {
		System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " [" + host + "] " + message);
	}
}
