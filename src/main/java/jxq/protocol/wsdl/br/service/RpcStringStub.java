/*
 * Gives the stubs one invoke path. Each call gets a fresh Axis Call, aimed at the cached endpoint,
 * typed from its arguments and read back as a string.
 */
package jxq.protocol.wsdl.br.service;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.encoding.XMLType;

/**
 * Shared part of the Axis client stubs: one RPC call per operation, arguments in order (in0, in1,
 * ...), in the namespace of the locator's service name, answered by a string.
 */
public abstract class RpcStringStub extends org.apache.axis.client.Stub {

    protected RpcStringStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super.cachedEndpoint = endpointURL;
        // After this line service is never null, which invoke relies on for createCall and for the
        // namespace.
        super.service = service == null ? new org.apache.axis.client.Service() : service;
    }

    protected String invoke(String operation, Object[] args) throws java.rmi.RemoteException {
        try {
            Call call = (Call) service.createCall();
            call.setTargetEndpointAddress(cachedEndpoint);
            // The timeout is applied only when one was set on the stub; otherwise the Call keeps
            // its own default.
            if (cachedTimeout != null) {
                call.setTimeout(cachedTimeout);
            }
            call.setOperationName(new QName(service.getServiceName().getNamespaceURI(), operation));
            for (int i = 0; i < args.length; i++) {
                // A null argument fails the instanceof test and is declared xsd:string. For args
                // {3, "x"} this adds in0 as xsd:int and in1 as xsd:string.
                call.addParameter("in" + i, args[i] instanceof Integer ? XMLType.XSD_INT : XMLType.XSD_STRING, ParameterMode.IN);
            }
            call.setReturnType(XMLType.XSD_STRING);
            setRequestHeaders(call);
            return (String) call.invoke(args);
        } catch (javax.xml.rpc.ServiceException e) {
            // A failure to create the Call is rethrown as AxisFault, which is a RemoteException,
            // so callers see one exception type.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", e);
        }
    }
}
