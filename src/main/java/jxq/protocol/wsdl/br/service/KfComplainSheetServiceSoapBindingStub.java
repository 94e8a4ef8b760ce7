/*
 * Calls each operation of the KfServerImpl port through RpcStringStub.invoke and returns the reply
 * string. Arguments go positionally as in0, in1 and so on. int parameters go as xsd:int and the
 * rest as xsd:string.
 */
package jxq.protocol.wsdl.br.service;

/**
 * Axis client stub of the KfComplainSheetService port: each operation is one SOAP call.
 */
public class KfComplainSheetServiceSoapBindingStub extends RpcStringStub implements KfServerImpl {

    public KfComplainSheetServiceSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service);
    }

    /**
     * urgent is an int here, so in12 goes as xsd:int, and deadline goes as in13.
     */
    public String confirmWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd, String callTime, String attachRef, String replyCorp, String replyPerson, String replyDepart, String replyContact, String replyTime, int urgent, String deadline) throws java.rmi.RemoteException {
        return invoke("confirmWorkSheet", new Object[] {sheetType, serialNo, serSupplier, serCaller, callerPwd, callTime, attachRef, replyCorp, replyPerson, replyDepart, replyContact, replyTime, urgent, deadline});
    }

    /**
     * in0 and in1 are sent as they are, both as strings.
     */
    public String isAlive(String in0, String in1) throws java.rmi.RemoteException {
        return invoke("isAlive", new Object[] {in0, in1});
    }

    /**
     * Thirteen arguments are sent, with stepResult in in12; only sheetType is an int.
     */
    public String notifyWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd, String callTime, String attachRef, String replyCorp, String replyPerson, String replyDepart, String replyContact, String replyTime, String stepResult) throws java.rmi.RemoteException {
        return invoke("notifyWorkSheet", new Object[] {sheetType, serialNo, serSupplier, serCaller, callerPwd, callTime, attachRef, replyCorp, replyPerson, replyDepart, replyContact, replyTime, stepResult});
    }

    /**
     * callTime comes before callerPwd in this signature, so in4 carries callTime and in5
     * callerPwd, the reverse of confirmWorkSheet. networkType (in14) and serviceType (in15) go as
     * xsd:int.
     */
    public String replyWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callTime, String callerPwd, String attachRef, String replyCorp, String replyPerson, String replyDepart, String replyContact, String replyTime, String recoverTime, String outOfServiceTime, int networkType, int serviceType, String endResult, String Records) throws java.rmi.RemoteException {
        return invoke("replyWorkSheet", new Object[] {sheetType, serialNo, serSupplier, serCaller, callTime, callerPwd, attachRef, replyCorp, replyPerson, replyDepart, replyContact, replyTime, recoverTime, outOfServiceTime, networkType, serviceType, endResult, Records});
    }

    /**
     * Uses the same callTime-then-callerPwd order as replyWorkSheet, with withdrawReason in in12.
     */
    public String withdrawWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callTime, String callerPwd, String attachRef, String replyCorp, String replyPerson, String replyDepart, String replyContact, String replyTime, String withdrawReason) throws java.rmi.RemoteException {
        return invoke("withdrawWorkSheet", new Object[] {sheetType, serialNo, serSupplier, serCaller, callTime, callerPwd, attachRef, replyCorp, replyPerson, replyDepart, replyContact, replyTime, withdrawReason});
    }
}
