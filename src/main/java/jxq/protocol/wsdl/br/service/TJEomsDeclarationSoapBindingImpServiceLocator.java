/*
 * Axis client Service that hands out EOMSComplainSheetSoapBindingStub objects typed as
 * TJEomsDeclarationSoapBindingImp, the interface EOMSComplainSheetSoapBindingImpl implements on
 * the server side. Its state is one endpoint address and one port name, both settable. Each getter
 * call creates a fresh stub from the current values. QName-based and interface-based lookups, and
 * setEndpointAddress, all resolve to this single EOMSComplainSheet port.
 */
package jxq.protocol.wsdl.br.service;

public class TJEomsDeclarationSoapBindingImpServiceLocator extends org.apache.axis.client.Service implements TJEomsDeclarationSoapBindingImpService {

    public TJEomsDeclarationSoapBindingImpServiceLocator() {
    }


    public TJEomsDeclarationSoapBindingImpServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public TJEomsDeclarationSoapBindingImpServiceLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for EOMSComplainSheet
    private java.lang.String EOMSComplainSheet_address = "http://10.142.13.230/tjinterface/services/EOMSComplainSheet";

    /**
     * Returns the address new stubs will use; it changes through
     * setEOMSComplainSheetEndpointAddress or setEndpointAddress with this port name.
     */
    public java.lang.String getEOMSComplainSheetAddress() {
        return EOMSComplainSheet_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String EOMSComplainSheetWSDDServiceName = "EOMSComplainSheet";

    public java.lang.String getEOMSComplainSheetWSDDServiceName() {
        return EOMSComplainSheetWSDDServiceName;
    }

    /**
     * Only stubs created afterwards see the new name, since each stub receives the name when it is
     * built.
     */
    public void setEOMSComplainSheetWSDDServiceName(java.lang.String name) {
        EOMSComplainSheetWSDDServiceName = name;
    }

    public TJEomsDeclarationSoapBindingImp getEOMSComplainSheet() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // A stored address that is not a valid URL makes this getter throw a ServiceException
            // wrapping the MalformedURLException.
            endpoint = new java.net.URL(EOMSComplainSheet_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getEOMSComplainSheet(endpoint);
    }

    public TJEomsDeclarationSoapBindingImp getEOMSComplainSheet(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            EOMSComplainSheetSoapBindingStub _stub = new EOMSComplainSheetSoapBindingStub(portAddress, this);
            _stub.setPortName(getEOMSComplainSheetWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // If stub construction fails with AxisFault, this returns null rather than throwing;
            // check the result before use.
            return null;
        }
    }

    /**
     * Existing stubs keep the URL they were built with.
     */
    public void setEOMSComplainSheetEndpointAddress(java.lang.String address) {
        EOMSComplainSheet_address = address;
    }


    // Use to get a proxy class for EOMSComplainSheet
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Accepts TJEomsDeclarationSoapBindingImp itself or any subtype. A null Class throws
            // inside isAssignableFrom and is wrapped below as a ServiceException.
            if (TJEomsDeclarationSoapBindingImp.class.isAssignableFrom(serviceEndpointInterface)) {
                EOMSComplainSheetSoapBindingStub _stub = new EOMSComplainSheetSoapBindingStub(new java.net.URL(EOMSComplainSheet_address), this);
                _stub.setPortName(getEOMSComplainSheetWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Unlike getEOMSComplainSheet(URL), every failure here, a bad URL or an AxisFault
            // included, becomes a ServiceException rather than null.
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // With no port name, the interface type alone selects the stub.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Matches on the local part only; this path builds the stub from the stored address and
        // may yield null on AxisFault.
        if ("EOMSComplainSheet".equals(inputPortName)) {
            return getEOMSComplainSheet();
        }
        else  {
            // Other names need a matching interface type, and the stub then carries the caller's
            // full QName as its port name.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        // The service QName shares its namespace with the port QName in getPorts.
        return new javax.xml.namespace.QName("http://10.142.13.230/tjinterface/services/EOMSComplainSheet", "TJEomsDeclarationSoapBindingImpService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Created once on first use, then reused; it holds the one port.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://10.142.13.230/tjinterface/services/EOMSComplainSheet", "EOMSComplainSheet"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        
// Exact, case-sensitive match; any other name throws a ServiceException with that name appended.
if ("EOMSComplainSheet".equals(portName)) {
            setEOMSComplainSheetEndpointAddress(address);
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
        // Only the local part is passed on; a null portName throws NullPointerException.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
