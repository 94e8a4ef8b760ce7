/*
 * Calls a remote complaint work sheet web service through the KfServerImpl interface. A static
 * initializer gets a proxy from KfServerImplServiceLocator for the configured address, and all
 * instances share that proxy. Each forwarding method logs its request with the caller password
 * masked, passes every argument unchanged to the proxy, logs the returned string and hands it
 * back. A RemoteException from the proxy reaches the caller uncaught.
 */
package app.br.service;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import jxq.protocol.wsdl.br.service.KfServerImpl;
import jxq.protocol.wsdl.br.service.KfServerImplServiceLocator;

import util.Constant;
import util.Log;

public class TJ10086Client implements KfServerImpl{
	
	/**
	 * Parsed from COMPLAINT_10086_URl once, when the class loads.
	 */
	static URL url = null;
	/**
	 * Locator that builds the proxy for the parsed address.
	 */
	static KfServerImplServiceLocator sisl = new KfServerImplServiceLocator();
	/**
	 * Shared proxy that every forwarding method calls. It is assigned only when both the URL parse
	 * and the service lookup succeed, and stays null otherwise.
	 */
	static KfServerImpl ksi = null;
	
	static {
		// Failures here are only printed to standard error, and class loading still completes.
		try {
			url = new URL(Constant.getConstant().COMPLAINT_10086_URl);
			ksi = sisl.getKfComplainSheetService(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: confirmWorkSheet</p>
	 * @see jxq.protocol.wsdl.br.service.KfServerImpl#confirmWorkSheet(int, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, int, java.lang.String)
	 */
	public String confirmWorkSheet(int sheetType, String serialNo,
			String serSupplier, String serCaller, String callerPwd,
			String callTime, String attachRef, String replyCorp,
			String replyPerson, String replyDepart, String replyContact,
			String replyTime, int urgent, String deadline)
			throws RemoteException {
		// callerPwd is never written to the log. The literal "******" takes its place, so the log
		// line keeps the same field layout.
		Log.serviceInfo("确认受理服务接口（confirmWorkSheet）Request _sheetType:" + sheetType + "_serialNo:" + serialNo + "_serSupplier:" + serSupplier + "_serCaller:" + serCaller + "_callerPwd:" + "******" + "_callTime:" + callTime + "_attachRef:" + attachRef + "_replyCorp:" + replyCorp + "_replyPerson:" + replyPerson + "_replyDepart:" + replyDepart + "_replyContact:" + replyContact + "_replyTime:" + replyTime + "_urgent:" + urgent + "_deadline:" + deadline);
		// Arguments are passed in the order they were received. The proxy's string is returned as
		// is, with no check of what it reports.
		String resultMsg = ksi.confirmWorkSheet(sheetType, serialNo, serSupplier, 
				serCaller, callerPwd, callTime, attachRef, replyCorp, 
				replyPerson, replyDepart, replyContact, replyTime, urgent, deadline);
		Log.serviceInfo("确认受理服务接口（confirmWorkSheet）Response ："+resultMsg);
		return resultMsg;
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: isAlive</p>
	 * @see jxq.protocol.wsdl.br.service.KfServerImpl#isAlive(java.lang.String, java.lang.String)
	 */
	public String isAlive(String in0, String in1) throws RemoteException {
		return null;
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: notifyWorkSheet</p>
	 * @see jxq.protocol.wsdl.br.service.KfServerImpl#notifyWorkSheet(int, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public String notifyWorkSheet(int sheetType, String serialNo,
			String serSupplier, String serCaller, String callerPwd,
			String callTime, String attachRef, String replyCorp,
			String replyPerson, String replyDepart, String replyContact,
			String replyTime, String stepResult) throws RemoteException {
		// Same log, forward and return pattern as confirmWorkSheet, with stepResult in place of
		// urgent and deadline.
		Log.serviceInfo("阶段通知服务接口（notifyWorkSheet）Request _sheetType:" + sheetType + "_serialNo:" + serialNo + "_serSupplier:" + serSupplier + "_serCaller:" + serCaller + "_callerPwd:" + "******" + "_callTime:" + callTime + "_attachRef:" + attachRef + "_replyCorp:" + replyCorp + "_replyPerson:" + replyPerson + "_replyDepart:" + replyDepart + "_replyContact:" + replyContact + "_replyTime:" + replyTime + "_stepResult:" + stepResult);
		String resultMsg = ksi.notifyWorkSheet(sheetType, serialNo, serSupplier, 
				serCaller, callerPwd, callTime, attachRef, replyCorp, 
				replyPerson, replyDepart, replyContact, replyTime, stepResult);
		Log.serviceInfo("阶段通知服务接口（notifyWorkSheet）Response ："+resultMsg);
		return resultMsg;
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: replyWorkSheet</p>
	 * @see jxq.protocol.wsdl.br.service.KfServerImpl#replyWorkSheet(int, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, int, int, java.lang.String, java.lang.String)
	 */
	public String replyWorkSheet(int sheetType, String serialNo,
			String serSupplier, String serCaller, String callTime,
			String callerPwd, String attachRef, String replyCorp,
			String replyPerson, String replyDepart, String replyContact,
			String replyTime, String recoverTime, String outOfServiceTime,
			int networkType, int serviceType, String endResult, String Records)
			throws RemoteException {
		// Unlike confirmWorkSheet and notifyWorkSheet, this operation takes callTime before
		// callerPwd. Both the log and the forwarded call keep that order, so swapping the two here
		// would send the password in the time slot.
		Log.serviceInfo("回复工单服务接口（replyWorkSheet）Request _sheetType:" + sheetType + "_serialNo:" + serialNo + "_serSupplier:" + serSupplier + "_serCaller:" + serCaller + "_callTime:" + callTime + "_callerPwd:" + "******" + "_attachRef:" + attachRef + "_replyCorp:" + replyCorp + "_replyPerson:" + replyPerson + "_replyDepart:" + replyDepart + "_replyContact:" + replyContact + "_replyTime:" + replyTime + "_recoverTime:" + recoverTime + "_outOfServiceTime:" + outOfServiceTime + "_networkType:" + networkType + "_serviceType:" + serviceType + "_endResult:" + endResult + "_Records:" + Records);
		// recoverTime and outOfServiceTime are passed through as plain strings, with no format
		// check on this side.
		String resultMsg = ksi.replyWorkSheet(sheetType, serialNo, serSupplier, 
				serCaller, callTime, callerPwd, attachRef, replyCorp, 
				replyPerson, replyDepart, replyContact, replyTime, recoverTime, 
				outOfServiceTime, networkType, serviceType, endResult, Records);
		Log.serviceInfo("回复工单服务接口（replyWorkSheet）Response ："+resultMsg);
		return resultMsg;
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: withdrawWorkSheet</p>
	 * @see jxq.protocol.wsdl.br.service.KfServerImpl#withdrawWorkSheet(int, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public String withdrawWorkSheet(int sheetType, String serialNo,
			String serSupplier, String serCaller, String callTime,
			String callerPwd, String attachRef, String replyCorp,
			String replyPerson, String replyDepart, String replyContact,
			String replyTime, String withdrawReason) throws RemoteException {
		// Uses the same callTime-before-callerPwd order as replyWorkSheet. withdrawReason is
		// logged and sent unchanged.
		Log.serviceInfo("退回工单服务接口（withdrawWorkSheet）Request _sheetType:" + sheetType + "_serialNo:" + serialNo + "_serSupplier:" + serSupplier + "_serCaller:" + serCaller + "_callTime:" + callTime + "_callerPwd:" + "******" + "_attachRef:" + attachRef + "_replyCorp:" + replyCorp + "_replyPerson:" + replyPerson + "_replyDepart:" + replyDepart + "_replyContact:" + replyContact + "_replyTime:" + replyTime + "_withdrawReason:" + withdrawReason);
		String resultMsg = ksi.withdrawWorkSheet(sheetType, serialNo, serSupplier, 
				serCaller, callTime, callerPwd, attachRef, replyCorp, replyPerson, 
				replyDepart, replyContact, replyTime, withdrawReason);
		// The response is logged before returning, so each withdrawal leaves a request and
		// response pair in the service log.
		Log.serviceInfo("退回工单服务接口（withdrawWorkSheet）Response ："+resultMsg);
		return resultMsg;
	}
}
