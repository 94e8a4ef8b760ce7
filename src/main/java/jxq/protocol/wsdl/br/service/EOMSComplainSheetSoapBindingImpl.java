/*
 * Server-side implementation of TJEomsDeclarationSoapBindingImp, the interface whose client stubs
 * TJEomsDeclarationSoapBindingImpServiceLocator hands out. Every operation builds a fresh
 * TJ10086Service, passes its arguments on in the same order, and returns that service's String
 * reply unchanged. No state is kept between calls, and no argument is checked here, the caller
 * name and password included. Apart from isAlive, all operations start with sheetType, serialNo,
 * serSupplier, serCaller, callerPwd and callTime, and differ in the fields that follow.
 */
package jxq.protocol.wsdl.br.service;

import app.br.service.TJ10086Service;

public class EOMSComplainSheetSoapBindingImpl implements TJEomsDeclarationSoapBindingImp {
    
	public void main(String[] args) throws java.rmi.RemoteException {
	}

	/**
	 * Only the supplier and the call time are passed; the result is whatever
	 * TJ10086Service.isAlive returns for them.
	 */
	public String  isAlive(String serSupplier, String callTime) throws java.rmi.RemoteException {
		TJ10086Service tjs = new TJ10086Service();
		return tjs.isAlive(serSupplier, callTime);
	}

	/**
	 * Arguments are forwarded strictly by position, and almost all of them are Strings. Swapping
	 * two of them still compiles but puts the values into the wrong fields, so this order must
	 * match TJ10086Service.newWorkSheet exactly, including userType as the one int in the middle
	 * of the list.
	 */
	public String  newWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd, String callTime, String attachRef, String sendCorp, String sendPerson, String sendDepart, String sendContact, String sendTime, String acceptCorp, String coordCorp, String urgent, String deadline1, String deadline2, String crmSerialNo, String complainType, int userType, String userLevel, String faultTitle, String faultOccurTime, String customerName, String compCalling, String compCalled, String compLocation, String compDescription, String terminal, String recompNum, String handleNotes, String urgentDesc, String complainTypeDesc, String userTypeDesc, String acceptType, String acceptStaff, String userPhone1, String userPhone2, String managerNo, String faxNo, String contractName, String email, String contractType, String address, String userCity, String serviceCity, String complainRoute, String wsa, String serviceProvider) throws java.rmi.RemoteException {
		TJ10086Service tjs = new TJ10086Service();
		return tjs.newWorkSheet(sheetType, serialNo, serSupplier, serCaller, 
										 callerPwd, callTime, attachRef, 
										 sendCorp, sendPerson, sendDepart, 
								sendContact, sendTime, acceptCorp, 
								coordCorp, urgent, deadline1, 
								deadline2, crmSerialNo, complainType, 
								userType, userLevel, faultTitle, 
								faultOccurTime, customerName, compCalling, 
								compCalled, compLocation, compDescription, 
								terminal, recompNum, handleNotes, 
								urgentDesc, complainTypeDesc, userTypeDesc, 
								acceptType, acceptStaff, userPhone1, 
								userPhone2, managerNo, faxNo, 
								contractName, email, contractType, 
								address, userCity, serviceCity, 
								complainRoute, wsa, serviceProvider);
	}

	/**
	 * Forwards the same way as newWorkSheet, but the list differs. resendReason sits right after
	 * deadline2, and handleNotes and wsa are absent. Edits must therefore be made to each method
	 * separately, not copied from one to the other.
	 */
	public String  renewWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd, String callTime, String attachRef, String sendCorp, String sendPerson, String sendDepart, String sendContact, String sendTime, String acceptCorp, String coordCorp, String urgent, String deadline1, String deadline2, String resendReason, String crmSerialNo, String complainType, int userType, String userLevel, String faultTitle, String faultOccurTime, String customerName, String compCalling, String compCalled, String compLocation, String compDescription, String terminal, String recompNum, String urgentDesc, String complainTypeDesc, String userTypeDesc, String acceptType, String acceptStaff, String userPhone1, String userPhone2, String managerNo, String faxNo, String contractName, String email, String contractType, String address, String userCity, String serviceCity, String complainRoute, String serviceProvider) throws java.rmi.RemoteException {
		TJ10086Service tjs = new TJ10086Service();
		return tjs.renewWorkSheet(sheetType, serialNo, serSupplier, serCaller, 
										 callerPwd, callTime, attachRef, 
										 sendCorp, sendPerson, sendDepart, 
								sendContact, sendTime, acceptCorp, 
								coordCorp, urgent, deadline1, 
								deadline2, resendReason, crmSerialNo, 
								complainType, userType, userLevel, 
								faultTitle, faultOccurTime, customerName, 
								compCalling, compCalled, compLocation, 
								compDescription, terminal, recompNum, 
								urgentDesc, complainTypeDesc, userTypeDesc, 
								acceptType, acceptStaff, userPhone1, 
								userPhone2, managerNo, faxNo, 
								contractName, email, contractType, 
								address, userCity, serviceCity, 
								complainRoute, serviceProvider);
	}

	/**
	 * cancelWorkSheet, suggestWorkSheet and urgeWorkSheet take the same identity, attachRef and
	 * sender fields. They differ only in the final free-text argument, here cancelAdvice.
	 */
	public String  cancelWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd, String callTime, String attachRef, String sendCorp, String sendPerson, String sendDepart, String sendContact, String sendTime, String cancelAdvice) throws java.rmi.RemoteException {
		TJ10086Service tjs = new TJ10086Service();		
		return tjs.cancelWorkSheet(sheetType, serialNo, serSupplier, serCaller, 
										 callerPwd, callTime, attachRef, 
										 sendCorp, sendPerson, sendDepart, 
								sendContact, sendTime, cancelAdvice);
	}

	/**
	 * The trailing suggestion carries the text; everything before it lines up with
	 * cancelWorkSheet, position for position.
	 */
	public String  suggestWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd, String callTime, String attachRef, String sendCorp, String sendPerson, String sendDepart, String sendContact, String sendTime, String suggestion) throws java.rmi.RemoteException {
		TJ10086Service tjs = new TJ10086Service();		
		return tjs.suggestWorkSheet(sheetType, serialNo, serSupplier, serCaller, 
										 callerPwd, callTime, attachRef, 
										 sendCorp, sendPerson, sendDepart, 
								sendContact, sendTime, suggestion);
	}

	/**
	 * Same shape as cancelWorkSheet, with urgeAdvice as the last argument.
	 */
	public String  urgeWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd, String callTime, String attachRef, String sendCorp, String sendPerson, String sendDepart, String sendContact, String sendTime, String urgeAdvice) throws java.rmi.RemoteException {
		TJ10086Service tjs = new TJ10086Service();
		return tjs.urgeWorkSheet(sheetType, serialNo, serSupplier, serCaller, 
										 callerPwd, callTime, attachRef, 
										 sendCorp, sendPerson, sendDepart, 
								sendContact, sendTime, urgeAdvice);
	}

	/**
	 * Uses the closing party's corp, person, department, contact and time in place of the sender
	 * fields. It adds satisfaction as an int just before closeAdvice, so that slot must not be
	 * filled with a String.
	 */
	public String  checkinWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd, String callTime, String attachRef, String closeCorp, String closePerson, String closeDepart, String closeContact, String closeTime, int satisfaction, String closeAdvice) throws java.rmi.RemoteException {
		TJ10086Service tjs = new TJ10086Service();		
		return tjs.checkinWorkSheet(sheetType, serialNo, serSupplier, serCaller, 
										 callerPwd, callTime, attachRef, 
										 closeCorp, closePerson, closeDepart, 
								closeContact, closeTime, satisfaction, 
								closeAdvice);
	}

	/**
	 * Sends only the six leading identity fields; no sender, attachment or payload fields take
	 * part.
	 */
	public String  queryStatus(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd, String callTime) throws java.rmi.RemoteException {
		TJ10086Service tjs = new TJ10086Service();
		return tjs.queryStatus(sheetType, serialNo, serSupplier, serCaller, 
										 callerPwd, callTime);
	}

}
