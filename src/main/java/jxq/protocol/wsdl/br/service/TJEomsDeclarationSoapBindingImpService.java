/*
 * Declares how clients obtain the EOMSComplainSheet port: its endpoint address and a
 * TJEomsDeclarationSoapBindingImp stub for the stored or a given URL.
 */
package jxq.protocol.wsdl.br.service;

public interface TJEomsDeclarationSoapBindingImpService extends javax.xml.rpc.Service {
    public java.lang.String getEOMSComplainSheetAddress();

    public TJEomsDeclarationSoapBindingImp getEOMSComplainSheet() throws javax.xml.rpc.ServiceException;

    public TJEomsDeclarationSoapBindingImp getEOMSComplainSheet(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
