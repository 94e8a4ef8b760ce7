/*
 * Declares how clients obtain the complaint-sheet port: its endpoint address and a KfServerImpl
 * stub for the stored or a supplied URL.
 */
package jxq.protocol.wsdl.br.service;

/**
 * SOAP接口服务，服务提供者所需要实现的接口要素在此声明
 *
 */
public interface KfServerImplService extends javax.xml.rpc.Service {
    
    public java.lang.String getKfComplainSheetServiceAddress();

    public KfServerImpl getKfComplainSheetService() throws javax.xml.rpc.ServiceException;

    public KfServerImpl getKfComplainSheetService(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
