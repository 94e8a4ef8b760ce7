/*
 * Declares the five operations of the port. Each takes its fields positionally and returns a reply
 * string. As a java.rmi.Remote type, every method declares RemoteException, so callers must handle
 * a failed call.
 */
package jxq.protocol.wsdl.br.service;

/**
 * Port type of the 10086 complaint system's KfComplainSheetService: TJ10086Client and
 * KfComplainSheetServiceSoapBindingStub implement it.
 */
public interface KfServerImpl extends java.rmi.Remote {
    /**
     * The parameter order here fixes the wire slots in0, in1 and so on that the stub uses, so
     * implementers must keep it.
     */
    public String confirmWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd, String callTime, String attachRef, String replyCorp, String replyPerson, String replyDepart, String replyContact, String replyTime, int urgent, String deadline) throws java.rmi.RemoteException;
    public String isAlive(String in0, String in1) throws java.rmi.RemoteException;
    public String notifyWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd, String callTime, String attachRef, String replyCorp, String replyPerson, String replyDepart, String replyContact, String replyTime, String stepResult) throws java.rmi.RemoteException;
    /**
     * callTime comes before callerPwd here and in withdrawWorkSheet, unlike the other three
     * operations.
     */
    public String replyWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callTime, String callerPwd, String attachRef, String replyCorp, String replyPerson, String replyDepart, String replyContact, String replyTime, String recoverTime, String outOfServiceTime, int networkType, int serviceType, String endResult, String Records) throws java.rmi.RemoteException;
    public String withdrawWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callTime, String callerPwd, String attachRef, String replyCorp, String replyPerson, String replyDepart, String replyContact, String replyTime, String withdrawReason) throws java.rmi.RemoteException;
}
