// Stand-in for the 10086 complaint system's SOAP endpoint KfComplainSheetService: an Axis server
// engine deployed from a small in-memory WSDD, behind a JDK HttpHandler.
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.configuration.FileProvider;
import org.apache.axis.server.AxisServer;
import org.apache.axis.utils.XMLUtils;
import org.w3c.dom.Document;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * POST: the request is handed to the engine, which calls KfComplainSheetService (RPC, operations
 * in the namespace below). GET ?wsdl: the WSDL Axis generates for it.
 */
public class KfSoapHandler implements HttpHandler {

	static final String NS = "http://10.142.70.81/csp/pbh/eoms/KfComplainSheetService";
	private static final String WSDD = "<deployment xmlns='http://xml.apache.org/axis/wsdd/'"
			+ " xmlns:java='http://xml.apache.org/axis/wsdd/providers/java'>"
			+ "<service name='KfComplainSheetService' provider='java:RPC'>"
			+ "<namespace>" + NS + "</namespace>"
			+ "<parameter name='className' value='standin.KfComplainSheetService'/>"
			+ "<parameter name='allowedMethods' value='confirmWorkSheet notifyWorkSheet replyWorkSheet withdrawWorkSheet isAlive'/>"
			+ "<parameter name='scope' value='Application'/>"
			+ "</service></deployment>";

	private final AxisServer engine;

	public KfSoapHandler() throws IOException {
		engine = new AxisServer(new FileProvider(new ByteArrayInputStream(WSDD.getBytes("UTF-8"))));
	}

	public void handle(HttpExchange ex) throws IOException {
		MessageContext mc = new MessageContext(engine);
		mc.setProperty(MessageContext.TRANS_URL, "http://" + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI().getPath());
		int status = 200;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String contentType;
		try {
			mc.setTargetService("KfComplainSheetService");
			if ("GET".equals(ex.getRequestMethod())) {
				engine.generateWSDL(mc);
				XMLUtils.DocumentToStream((Document) mc.getProperty("WSDL"), out);
				contentType = "text/xml; charset=UTF-8";
			} else {
				mc.setRequestMessage(new Message(ex.getRequestBody(), false,
						ex.getRequestHeaders().getFirst("Content-Type"), null));
				engine.invoke(mc);
				Message rsp = mc.getResponseMessage();
				rsp.writeTo(out);
				contentType = rsp.getContentType(mc.getSOAPConstants());
			}
		} catch (Exception e) {
			OutsideHosts.log("10086", "fault: " + e);
			Message fault = new Message(AxisFault.makeFault(e));
			out.reset();
			try {
				fault.writeTo(out);
			} catch (Exception e2) {
				throw new IOException(e2.toString());
			}
			contentType = fault.getContentType(mc.getSOAPConstants());
			status = 500;
		}
		OutsideHosts.reply(ex, status, contentType, out.toByteArray());
	}
}
