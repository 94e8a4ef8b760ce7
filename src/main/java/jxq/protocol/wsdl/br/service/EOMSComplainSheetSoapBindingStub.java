/*
 * Sends each complaint-sheet operation of this port as one remote call. Every method packs its
 * arguments, in declared order, into an Object array and passes it with the operation name to
 * RpcStringStub.invoke. invoke names the arguments in0, in1 and so on by position and returns the
 * reply string. int parameters are autoboxed to Integer and go out as xsd:int, and all others go
 * as xsd:string. Nothing is validated or transformed locally, and only positions, not the Java
 * parameter names, reach the wire.
 */
package jxq.protocol.wsdl.br.service;

/**
 * Axis client stub of the EOMSComplainSheet port: each operation is one SOAP call.
 */
public class EOMSComplainSheetSoapBindingStub extends RpcStringStub implements TJEomsDeclarationSoapBindingImp {

    /**
     * RpcStringStub replaces a null service with a new Axis service, so the stub can be built with
     * only an endpoint URL.
     */
    public EOMSComplainSheetSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service);
    }

    /**
     * Two string arguments are sent: serSupplier as in0 and callTime as in1.
     */
    public String isAlive(String serSupplier, String callTime) throws java.rmi.RemoteException {
        return invoke("isAlive", new Object[] {serSupplier, callTime});
    }

    /**
     * Forty-nine arguments are sent, in0 to in48. sheetType goes as in0 and userType as in19, both
     * xsd:int. urgent is a String here, so it goes as xsd:string. Reordering these parameters
     * changes which slot the server reads each value from.
     */
    public String newWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd, String callTime, String attachRef, String sendCorp, String sendPerson, String sendDepart, String sendContact, String sendTime, String acceptCorp, String coordCorp, String urgent, String deadline1, String deadline2, String crmSerialNo, String complainType, int userType, String userLevel, String faultTitle, String faultOccurTime, String customerName, String compCalling, String compCalled, String compLocation, String compDescription, String terminal, String recompNum, String handleNotes, String urgentDesc, String complainTypeDesc, String userTypeDesc, String acceptType, String acceptStaff, String userPhone1, String userPhone2, String managerNo, String faxNo, String contractName, String email, String contractType, String address, String userCity, String serviceCity, String complainRoute, String wsa, String serviceProvider) throws java.rmi.RemoteException {
        return invoke("newWorkSheet", new Object[] {sheetType, serialNo, serSupplier, serCaller, callerPwd, callTime, attachRef, sendCorp, sendPerson, sendDepart, sendContact, sendTime, acceptCorp, coordCorp, urgent, deadline1, deadline2, crmSerialNo, complainType, userType, userLevel, faultTitle, faultOccurTime, customerName, compCalling, compCalled, compLocation, compDescription, terminal, recompNum, handleNotes, urgentDesc, complainTypeDesc, userTypeDesc, acceptType, acceptStaff, userPhone1, userPhone2, managerNo, faxNo, contractName, email, contractType, address, userCity, serviceCity, complainRoute, wsa, serviceProvider});
    }

    /**
     * Forty-eight arguments are sent. resendReason is inserted after deadline2, and handleNotes
     * and wsa are absent, so positions shift against newWorkSheet. For example, userType is in20
     * here, not in19.
     */
    public String renewWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd, String callTime, String attachRef, String sendCorp, String sendPerson, String sendDepart, String sendContact, String sendTime, String acceptCorp, String coordCorp, String urgent, String deadline1, String deadline2, String resendReason, String crmSerialNo, String complainType, int userType, String userLevel, String faultTitle, String faultOccurTime, String customerName, String compCalling, String compCalled, String compLocation, String compDescription, String terminal, String recompNum, String urgentDesc, String complainTypeDesc, String userTypeDesc, String acceptType, String acceptStaff, String userPhone1, String userPhone2, String managerNo, String faxNo, String contractName, String email, String contractType, String address, String userCity, String serviceCity, String complainRoute, String serviceProvider) throws java.rmi.RemoteException {
        return invoke("renewWorkSheet", new Object[] {sheetType, serialNo, serSupplier, serCaller, callerPwd, callTime, attachRef, sendCorp, sendPerson, sendDepart, sendContact, sendTime, acceptCorp, coordCorp, urgent, deadline1, deadline2, resendReason, crmSerialNo, complainType, userType, userLevel, faultTitle, faultOccurTime, customerName, compCalling, compCalled, compLocation, compDescription, terminal, recompNum, urgentDesc, complainTypeDesc, userTypeDesc, acceptType, acceptStaff, userPhone1, userPhone2, managerNo, faxNo, contractName, email, contractType, address, userCity, serviceCity, complainRoute, serviceProvider});
    }

    /**
     * Thirteen arguments are sent. cancelAdvice is in12, and sheetType is the only xsd:int.
     */
    public String cancelWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd, String callTime, String attachRef, String sendCorp, String sendPerson, String sendDepart, String sendContact, String sendTime, String cancelAdvice) throws java.rmi.RemoteException {
        return invoke("cancelWorkSheet", new Object[] {sheetType, serialNo, serSupplier, serCaller, callerPwd, callTime, attachRef, sendCorp, sendPerson, sendDepart, sendContact, sendTime, cancelAdvice});
    }

    /**
     * Uses the same thirteen-slot layout as cancelWorkSheet, with suggestion in in12.
     */
    public String suggestWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd, String callTime, String attachRef, String sendCorp, String sendPerson, String sendDepart, String sendContact, String sendTime, String suggestion) throws java.rmi.RemoteException {
        return invoke("suggestWorkSheet", new Object[] {sheetType, serialNo, serSupplier, serCaller, callerPwd, callTime, attachRef, sendCorp, sendPerson, sendDepart, sendContact, sendTime, suggestion});
    }

    /**
     * Uses the same layout again, with urgeAdvice in in12.
     */
    public String urgeWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd, String callTime, String attachRef, String sendCorp, String sendPerson, String sendDepart, String sendContact, String sendTime, String urgeAdvice) throws java.rmi.RemoteException {
        return invoke("urgeWorkSheet", new Object[] {sheetType, serialNo, serSupplier, serCaller, callerPwd, callTime, attachRef, sendCorp, sendPerson, sendDepart, sendContact, sendTime, urgeAdvice});
    }

    /**
     * Fourteen arguments are sent, and the close fields take the send fields' slots. satisfaction
     * goes as in12 with type xsd:int, and closeAdvice as in13.
     */
    public String checkinWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd, String callTime, String attachRef, String closeCorp, String closePerson, String closeDepart, String closeContact, String closeTime, int satisfaction, String closeAdvice) throws java.rmi.RemoteException {
        return invoke("checkinWorkSheet", new Object[] {sheetType, serialNo, serSupplier, serCaller, callerPwd, callTime, attachRef, closeCorp, closePerson, closeDepart, closeContact, closeTime, satisfaction, closeAdvice});
    }

    /**
     * Sends only the six leading fields common to every sheet call, in0 to in5.
     */
    public String queryStatus(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd, String callTime) throws java.rmi.RemoteException {
        return invoke("queryStatus", new Object[] {sheetType, serialNo, serSupplier, serCaller, callerPwd, callTime});
    }
}
