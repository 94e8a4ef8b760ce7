/*
 * Receives work sheet operations through the TJEomsDeclarationSoapBindingImp interface and hands
 * each one to TJ10086Dao, returning the DAO's string as the reply. Every operation except
 * queryStatus first packs its parameters into a WorkSheet, using one of three constructor shapes.
 * Any field the chosen constructor lacks is set afterwards, and ws.ObjMsg is logged before the DAO
 * call. queryStatus skips the WorkSheet and the logging and passes its raw parameters straight
 * through. A new TJ10086Dao is created for every request, so no DAO instance is shared between
 * calls.
 */
package app.br.service;

import app.br.bean.WorkSheet;
import app.br.dao.TJ10086Dao;

import java.rmi.RemoteException;

import jxq.protocol.wsdl.br.service.TJEomsDeclarationSoapBindingImp;

import util.Log;

public class TJ10086Service implements TJEomsDeclarationSoapBindingImp{
	public void main(String[] args) throws RemoteException {
	}
	
	/*
	 * (非 Javadoc)
	 * <p>Title: isAlive</p>
	 * @see jxq.protocol.wsdl.br.service.TJEomsDeclarationSoapBindingImp#isAlive(java.lang.String, java.lang.String)
	 */
	public String isAlive(String serSupplier, String callTime) throws RemoteException {
		return null;
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: newWorkSheet(派发工单)</p>
	 */
	public String newWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd,
			String callTime, String attachRef, String sendCorp, String sendPerson, String sendDepart,
			String sendContact, String sendTime, String acceptCorp, String coordCorp, String urgent, String deadline1,
			String deadline2, String crmSerialNo, String complainType, int userType, String userLevel,
			String faultTitle, String faultOccurTime, String customerName, String compCalling, String compCalled,
			String compLocation, String compDescription, String terminal, String recompNum, String handleNotes,
			String urgentDesc, String complainTypeDesc, String userTypeDesc, String acceptType, String acceptStaff,
			String userPhone1, String userPhone2, String managerNo, String faxNo, String contractName, String email,
			String contractType, String address, String userCity, String serviceCity, String complainRoute, String wsa,
			String serviceProvider) throws RemoteException {
		// The full constructor receives all 49 parameters in their declared order, including
		// handleNotes and wsa, which renewWorkSheet does not receive.
		WorkSheet ws = new WorkSheet(sheetType, serialNo, serSupplier, serCaller, callerPwd, callTime, attachRef,
				sendCorp, sendPerson, sendDepart, sendContact, sendTime, acceptCorp, coordCorp, urgent, deadline1,
				deadline2, crmSerialNo, complainType, userType, userLevel, faultTitle, faultOccurTime, customerName,
				compCalling, compCalled, compLocation, compDescription, terminal, recompNum, handleNotes, urgentDesc,
				complainTypeDesc, userTypeDesc, acceptType, acceptStaff, userPhone1, userPhone2, managerNo, faxNo,
				contractName, email, contractType, address, userCity, serviceCity, complainRoute, wsa, serviceProvider);
		// The request is logged before the DAO runs, so it is recorded even when the DAO call then
		// fails.
		Log.serviceInfo("newWorkSheet(派发工单) Request Data :"+ws.ObjMsg);
		String result = null;
		TJ10086Dao td = new TJ10086Dao();
		// The DAO's string is returned unchanged as the web service reply, and nothing here
		// catches an exception from the DAO.
		result = td.newWorkSheet(ws);
		return result;
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: cancelWorkSheet(撤销工单)</p>
	 * @see jxq.protocol.wsdl.br.service.TJEomsDeclarationSoapBindingImp#cancelWorkSheet(int, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public String cancelWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller,
			String callerPwd, String callTime, String attachRef, String sendCorp, String sendPerson, String sendDepart,
			String sendContact, String sendTime, String cancelAdvice) throws RemoteException {
		// The twelve-argument constructor covers only the shared header fields up to sendTime, so
		// cancelAdvice is set separately afterwards.
		WorkSheet ws = new WorkSheet(sheetType, serialNo, serSupplier, serCaller, callerPwd, callTime, attachRef,
				sendCorp, sendPerson, sendDepart, sendContact, sendTime);
		ws.setCancelAdvice(cancelAdvice);
		// cancelAdvice is concatenated to the log explicitly, after ObjMsg.
		Log.serviceInfo("cancelWorkSheet(撤销工单) Request Data :"+ws.ObjMsg+"_cancelAdvice:"+cancelAdvice);
		String result = null;
		TJ10086Dao td = new TJ10086Dao();
		result = td.cancelWorkSheet(ws);
		return result;
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: checkinWorkSheet(归档工单)</p>
	 * @see jxq.protocol.wsdl.br.service.TJEomsDeclarationSoapBindingImp#checkinWorkSheet(int, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, int, java.lang.String)
	 */
	public String checkinWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller,
			String callerPwd, String callTime, String attachRef, String closeCorp, String closePerson,
			String closeDepart, String closeContact, String closeTime, int satisfaction, String closeAdvice)
			throws RemoteException {
		// The fourteen-argument form takes the close values where the twelve-argument form takes
		// the send values, plus satisfaction and closeAdvice, so no setter call is needed.
		WorkSheet ws = new WorkSheet(sheetType, serialNo, serSupplier, serCaller, callerPwd, callTime, attachRef,
				closeCorp, closePerson, closeDepart, closeContact, closeTime, satisfaction, closeAdvice);
		Log.serviceInfo("checkinWorkSheet(归档工单) Request Data :"+ws.ObjMsg+"_closeAdvice:"+closeAdvice);
		String result = null;
		TJ10086Dao td = new TJ10086Dao();
		// satisfaction reaches the DAO inside the WorkSheet as the int received, without range
		// checks here.
		result = td.checkinWorkSheet(ws);
		return result;
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: renewWorkSheet(重派工单)</p>
	 */
	public String renewWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd,
			String callTime, String attachRef, String sendCorp, String sendPerson, String sendDepart,
			String sendContact, String sendTime, String acceptCorp, String coordCorp, String urgent, String deadline1,
			String deadline2, String resendReason, String crmSerialNo, String complainType, int userType,
			String userLevel, String faultTitle, String faultOccurTime, String customerName, String compCalling,
			String compCalled, String compLocation, String compDescription, String terminal, String recompNum,
			String urgentDesc, String complainTypeDesc, String userTypeDesc, String acceptType, String acceptStaff,
			String userPhone1, String userPhone2, String managerNo, String faxNo, String contractName, String email,
			String contractType, String address, String userCity, String serviceCity, String complainRoute,
			String serviceProvider) throws RemoteException {
		// Built with the same full constructor as newWorkSheet. An empty string fills the
		// handleNotes and wsa slots because this operation does not receive those values.
		// resendReason sits between deadline2 and crmSerialNo in the parameter list but is not a
		// constructor argument, so it must be set after construction.
		WorkSheet ws = new WorkSheet(sheetType, serialNo, serSupplier, serCaller, callerPwd, callTime, attachRef,
				sendCorp, sendPerson, sendDepart, sendContact, sendTime, acceptCorp, coordCorp, urgent, deadline1,
				deadline2, crmSerialNo, complainType, userType, userLevel, faultTitle, faultOccurTime, customerName,
				compCalling, compCalled, compLocation, compDescription, terminal, recompNum, "", urgentDesc,
				complainTypeDesc, userTypeDesc, acceptType, acceptStaff, userPhone1, userPhone2, managerNo, faxNo,
				contractName, email, contractType, address, userCity, serviceCity, complainRoute, "", serviceProvider);
		ws.setResendReason(resendReason);
		Log.serviceInfo("renewWorkSheet(重派工单) Request Data :"+ws.ObjMsg+"_resendReason:"+resendReason);
		String result = null;
		TJ10086Dao td = new TJ10086Dao();
		result = td.renewWorkSheet(ws);
		return result;
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: suggestWorkSheet(阶段建议)</p>
	 * @see jxq.protocol.wsdl.br.service.TJEomsDeclarationSoapBindingImp#suggestWorkSheet(int, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public String suggestWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller,
			String callerPwd, String callTime, String attachRef, String sendCorp, String sendPerson, String sendDepart,
			String sendContact, String sendTime, String suggestion) throws RemoteException {
		WorkSheet ws = new WorkSheet(sheetType, serialNo, serSupplier, serCaller, callerPwd, callTime, attachRef,
				sendCorp, sendPerson, sendDepart, sendContact, sendTime);
		// Same pattern as cancelWorkSheet, with the suggestion text as the one extra field.
		ws.setSuggestion(suggestion);
		Log.serviceInfo("suggestWorkSheet(阶段建议) Request Data :"+ws.ObjMsg+"_suggestion:"+suggestion);
		String result = null;
		TJ10086Dao td = new TJ10086Dao();
		result = td.suggestWorkSheet(ws);
		return result;
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: urgeWorkSheet(催办工单)</p>
	 * @see jxq.protocol.wsdl.br.service.TJEomsDeclarationSoapBindingImp#urgeWorkSheet(int, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public String urgeWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd,
			String callTime, String attachRef, String sendCorp, String sendPerson, String sendDepart,
			String sendContact, String sendTime, String urgeAdvice) throws RemoteException {
		WorkSheet ws = new WorkSheet(sheetType, serialNo, serSupplier, serCaller, callerPwd, callTime, attachRef,
				sendCorp, sendPerson, sendDepart, sendContact, sendTime);
		// Same pattern again, with urgeAdvice as the only field beyond the shared header.
		ws.setUrgeAdvice(urgeAdvice);
		Log.serviceInfo("urgeWorkSheet(催办工单) Request Data :"+ws.ObjMsg+"_urgeAdvice:"+urgeAdvice);
		String result = null;
		TJ10086Dao td = new TJ10086Dao();
		result = td.urgeWorkSheet(ws);
		return result;
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: queryStatus</p>
	 * @see jxq.protocol.wsdl.br.service.TJEomsDeclarationSoapBindingImp#queryStatus(int, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public String queryStatus(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd,
			String callTime) throws RemoteException {
		// No WorkSheet is built and nothing is logged. The six identifying parameters, callerPwd
		// among them, go straight to the DAO.
		String result = null;
		TJ10086Dao td = new TJ10086Dao();
		result = td.queryStatus(sheetType, serialNo, serSupplier, serCaller, callerPwd, callTime);
		return result;
	}

}
