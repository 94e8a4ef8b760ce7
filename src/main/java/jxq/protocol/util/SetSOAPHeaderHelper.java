/*
 * Adds the serviceCode and servicePwd of a ReqSOAPHeader to an outgoing Axis Call as one SOAP
 * header element; the ip field is not sent.
 */
package jxq.protocol.util;

import javax.xml.soap.SOAPElement;

import jxq.protocol.obj.common.ReqSOAPHeader;

import org.apache.axis.client.Call;
import org.apache.axis.message.PrefixedQName;
import org.apache.axis.message.SOAPHeaderElement;

/**
 * 辅助组件，进行SOAP的Header参数设置
 *
 */
public class SetSOAPHeaderHelper {
    private ReqSOAPHeader soapHeader;

    public SetSOAPHeaderHelper(ReqSOAPHeader soapHeader) {
        this.soapHeader = soapHeader;
    }

    public void setSoapHeader(Call _call) {
        try {
        	
        	// The namespace and name must stay equal to the lookup in DecodeSOAPHeaderHelper, or
        	// the decoding side finds no header.
        	PrefixedQName qName = new PrefixedQName("http://common.v2_0.obj.protocol.jxq","ReqSOAPHeader","");
            SOAPHeaderElement header = new SOAPHeaderElement(qName);
            
            SOAPElement provideCode = header.addChildElement("serviceCode");
            provideCode.addTextNode(soapHeader.getServiceCode()); //系统认证标识
            
            SOAPElement providePwd = header.addChildElement("servicePwd");
            providePwd.addTextNode(soapHeader.getServicePwd()); //密码

            _call.addHeader(header);
        } catch (Exception ex) {
            // On any failure the header is not added, and the Call is left without it.
            ex.printStackTrace();
        }
    }

}
