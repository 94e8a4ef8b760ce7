/*
 * Axis client Service that creates KfComplainSheetServiceSoapBindingStub instances for the
 * KfServerImpl port. It keeps one mutable endpoint address and one port name. Each getter call
 * builds a new stub from the values current at that moment. Lookups by QName or by interface type,
 * and endpoint changes by port name, all route back to these fields, so this one port is the only
 * one the locator serves.
 */
package jxq.protocol.wsdl.br.service;

public class KfServerImplServiceLocator extends org.apache.axis.client.Service implements KfServerImplService {


    public KfServerImplServiceLocator() {
    }


    public KfServerImplServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public KfServerImplServiceLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    /**
     * The endpoint address given to new stubs; the setters replace it, and stubs made earlier keep
     * the URL they were built with.
     */
    private java.lang.String KfComplainSheetService_address = "http://10.142.70.81/csp/pbh/eoms/KfComplainSheetService";

    public java.lang.String getKfComplainSheetServiceAddress() {
        return KfComplainSheetService_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String KfComplainSheetServiceWSDDServiceName = "KfComplainSheetService";

    public java.lang.String getKfComplainSheetServiceWSDDServiceName() {
        return KfComplainSheetServiceWSDDServiceName;
    }

    /**
     * Affects only stubs created after this call.
     */
    public void setKfComplainSheetServiceWSDDServiceName(java.lang.String name) {
        KfComplainSheetServiceWSDDServiceName = name;
    }

    /**
     * A stored address that is not a valid URL surfaces here as a ServiceException wrapping the
     * MalformedURLException.
     */
    public KfServerImpl getKfComplainSheetService() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(KfComplainSheetService_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getKfComplainSheetService(endpoint);
    }

    public KfServerImpl getKfComplainSheetService(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            KfComplainSheetServiceSoapBindingStub _stub = new KfComplainSheetServiceSoapBindingStub(portAddress, this);
            _stub.setPortName(getKfComplainSheetServiceWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // An AxisFault while building the stub yields null instead of an exception, so callers
            // must check the result.
            return null;
        }
    }

    public void setKfComplainSheetServiceEndpointAddress(java.lang.String address) {
        KfComplainSheetService_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // True when the requested type is KfServerImpl or a subtype of it. A null type makes
            // isAssignableFrom throw, and the catch below wraps that.
            if (KfServerImpl.class.isAssignableFrom(serviceEndpointInterface)) {
                KfComplainSheetServiceSoapBindingStub _stub = new KfComplainSheetServiceSoapBindingStub(new java.net.URL(KfComplainSheetService_address), this);
                _stub.setPortName(getKfComplainSheetServiceWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Here every failure, including a bad stored URL or an AxisFault, becomes a
            // ServiceException rather than null.
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached only for a non-null type outside the KfServerImpl hierarchy.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // A null port name falls back to the lookup by interface type.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so any namespace is accepted; this branch ignores
        // serviceEndpointInterface and can return null.
        if ("KfComplainSheetService".equals(inputPortName)) {
            return getKfComplainSheetService();
        }
        else  {
            // For other names the interface decides. If it fits, the new stub is renamed to the
            // full requested QName; otherwise getPort throws before the cast.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        // A new QName is built on each call; its namespace is the one used for the port in
        // getPorts.
        return new javax.xml.namespace.QName("http://10.142.70.81/csp/pbh/eoms/KfComplainSheetService", "KfServerImplService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // The set is filled once, on first use, with the single port, and reused afterwards.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://10.142.70.81/csp/pbh/eoms/KfComplainSheetService", "KfComplainSheetService"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        
// Exact, case-sensitive match; any other name, null included, throws with the name appended to the
// message.
if ("KfComplainSheetService".equals(portName)) {
            setKfComplainSheetServiceEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // Delegates using the local part alone; a null QName throws NullPointerException here.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
