/*
 * Sets a header on an Axis call with SetSOAPHeaderHelper, then decodes it inside a client handler
 * with DecodeSOAPHeaderHelper, as a server would. The handler throws to end the call before any
 * transport, so the port-1 endpoint is never contacted.
 */
package jxq.protocol.util;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;

import jxq.protocol.obj.common.ReqSOAPHeader;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.handlers.BasicHandler;
import org.apache.axis.transport.http.HTTPConstants;
import org.junit.Test;

/** The header that SetSOAPHeaderHelper puts on a call, as DecodeSOAPHeaderHelper reads it. */
public class SoapHeaderHelpersTest {

	/**
	 * Written by the handler during invoke and read after it.
	 */
	private ReqSOAPHeader received;

	@Test
	public void headerSetOnACallIsDecodedWithTheCallersAddress() throws Exception {
		ReqSOAPHeader sent = new ReqSOAPHeader();
		sent.setServiceCode("XXT");
		sent.setServicePwd("secret");
		Call call = (Call) new Service().createCall();
		call.setTargetEndpointAddress("http://localhost:1/none");
		call.setOperationName("isAlive");
		new SetSOAPHeaderHelper(sent).setSoapHeader(call);
		// read the outgoing request as the server would, then stop before any transport
		call.setClientHandlers(new BasicHandler() {
			public void invoke(MessageContext mc) throws AxisFault {
				mc.setProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST, Proxy.newProxyInstance(
						getClass().getClassLoader(), new Class[] { HttpServletRequest.class },
						(proxy, method, args) -> "getRemoteAddr".equals(method.getName()) ? "127.0.0.7" : null));
				received = new DecodeSOAPHeaderHelper(mc).DecodeSoapHeader();
				// The fault ends the call here, before any connection is opened.
				throw new AxisFault("stop");
			}
		}, null);
		try {
			// The AxisFault thrown by the handler is expected and ignored.
			call.invoke(new Object[0]);
		} catch (AxisFault expected) {
		}

		assertEquals("XXT", received.getServiceCode());
		assertEquals("secret", received.getServicePwd());
		assertEquals("127.0.0.7", received.getIp());
	}
}
