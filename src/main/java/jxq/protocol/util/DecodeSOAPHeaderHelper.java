/*
 * Reads the authentication header of a SOAP message into a ReqSOAPHeader. A constructor captures
 * the envelope once. DecodeSoapHeader then copies serviceCode and servicePwd from the
 * ReqSOAPHeader header element and adds the client IP taken from the context. Errors in either
 * step are swallowed, so callers get whatever fields were filled before the failure.
 */
package jxq.protocol.util;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.xml.soap.SOAPElement;

import jxq.protocol.obj.common.ReqSOAPHeader;

import org.apache.axis.MessageContext;
import org.apache.axis.client.Call;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.message.SOAPHeaderElement;
import org.apache.axis.transport.http.HTTPConstants;

/**
 * 辅助组件，获取Header成员变量
 *
 */
public class DecodeSOAPHeaderHelper {

	 private MessageContext context = null;
     private SOAPEnvelope requestEnvelope = null;

     /**
      * If the context has no request message, the exception is swallowed and requestEnvelope stays
      * null, so DecodeSoapHeader returns a header with every field null.
      */
     public DecodeSOAPHeaderHelper(MessageContext context) {
         try {
             this.context = context;
             requestEnvelope = context.getRequestMessage().getSOAPEnvelope();
         } catch (Exception e) {
        	 
         }
     }

     /**
      * Takes the envelope of the call's response message and keeps no context, so ip stays unset
      * when decoding from an instance built this way.
      */
     public DecodeSOAPHeaderHelper(Call call) {
         try {
             requestEnvelope = call.getResponseMessage().getSOAPEnvelope();
         } catch (Exception e) {
             
         }
     }


     public ReqSOAPHeader DecodeSoapHeader() {

         ReqSOAPHeader soapHeader = new ReqSOAPHeader();
         try {
             // The namespace and name must equal those written by SetSOAPHeaderHelper; when no
             // such header is found, every field stays null.
             SOAPHeaderElement headerElement = requestEnvelope.getHeaderByName("http://common.v2_0.obj.protocol.jxq", "ReqSOAPHeader");

             Iterator iterator = headerElement.getChildElements();
             while (iterator.hasNext()) {
                 SOAPElement element = (SOAPElement) iterator.next();
                 String elementName = element.getElementName().getLocalName();
                 // Local names are matched exactly, other children are skipped, and a repeated
                 // name keeps its last value.
                 if (elementName.equals("serviceCode")) {
                     soapHeader.setServiceCode(element.getValue());
                 } else if (elementName.equals("servicePwd")) {
                     soapHeader.setServicePwd(element.getValue());
                 }
             }
             // ip is set only after the loop, so any earlier failure also leaves it null.
             soapHeader.setIp(getIP());
         } catch (Exception e) {
             //解析异常，返回已解析的部分
          }
          
         return soapHeader;
     }

    /**
     * 获取远程客户端地址
     */
    public String getIP() {
        HttpServletRequest request = (HttpServletRequest) context.getProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST);
        return request.getRemoteAddr();
    }
}
