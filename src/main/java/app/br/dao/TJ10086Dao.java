/*
 * Stores and changes complaint work sheets in core_complaint and writes an audit row to
 * log_complaint for each change. Every public operation takes a pooled core connection, runs its
 * statements on it, and hands it back in finally, also when a step fails. newWorkSheet inserts the
 * full sheet. The cancel, checkin, renew, suggest and urge operations first set a numeric status
 * by serial number through updateComplaint and log only when it answers true. Each operation
 * passes its own log type code to addLogComplaint, and queryStatus reads the stored status back.
 */
package app.br.dao;

import app.br.bean.WorkSheet;

import common.BaseDAO;
import common.ConnPoolHandler;
import common.DaoException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so one instance can serve many calls; each call fetches and frees its own
 * connection, and executeUpdate, executeQuery and freeCon come from BaseDAO.
 */
public class TJ10086Dao extends BaseDAO {
	
	/**
	 * 新增工单
	 * @param ws
	 * @return
	 */
	public String newWorkSheet(WorkSheet ws){
		// result is never assigned, so the method returns null on success and reports failure only
		// through the thrown exception.
		String result = null;
		Connection con = null;
		try {
			// The insert runs first; the log row is written only once the sheet is stored.
			con = ConnPoolHandler.getCoreConnection();
			// Only a DaoException from this insert keeps the log row from being written; its
			// boolean result plays no part here.
			addCoreComplaint(con, ws);
			// Log type 0 marks a new sheet.
			addLogComplaint(con, ws, 0);
		} catch (DaoException e) {
			// The failure reaches the caller; the SOAP service answers it with a fault.
			e.printStackTrace();
			// Wrapping the checked DaoException lets it leave a method that declares none, and the
			// finally block still releases the connection on the way out.
			throw new RuntimeException(e);
		}finally{
			// freeCon can itself throw DaoException; catching it here keeps that error from
			// replacing one already thrown in the try block, since an exception leaving finally
			// would hide it.
			try {
				freeCon(con);
			} catch (DaoException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 取消工单
	 * @param ws
	 * @return
	 */
	public String cancelWorkSheet(WorkSheet ws){
		String result = null;
		Connection con = null;
		try {
			con = ConnPoolHandler.getCoreConnection();
			// Status 6 is written first; when updateComplaint answers false the DaoException below
			// skips the log insert and is wrapped by the catch, so no type 3 log row is written.
			if (!updateComplaint(con, ws.getSerialNo(), 6)) {
				throw new DaoException("no work sheet " + ws.getSerialNo());
			}
			addLogComplaint(con, ws, 3);
		} catch (Exception e) {
			e.printStackTrace();
			// catch (Exception) also takes the DaoException thrown just above and any runtime
			// error, such as one from a null ws, and rethrows all of them unchecked.
			throw new RuntimeException(e);
		}finally{
			try {
				freeCon(con);
			} catch (DaoException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 退单
	 * @param ws
	 * @return
	 */
	public String checkinWorkSheet(WorkSheet ws){
		String result = null;
		Connection con = null;
		try {
			con = ConnPoolHandler.getCoreConnection();
			// Status 5 with log type 5; this is the only operation whose status and log codes
			// match.
			if (!updateComplaint(con, ws.getSerialNo(), 5)) {
				throw new DaoException("no work sheet " + ws.getSerialNo());
			}
			addLogComplaint(con, ws, 5);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}finally{
			try {
				freeCon(con);
			} catch (DaoException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 重发
	 * @param ws
	 * @return
	 */
	public String renewWorkSheet(WorkSheet ws){
		String result = null;
		Connection con = null;
		try {
			con = ConnPoolHandler.getCoreConnection();
			// Status and log codes are separate numberings: renew stores status 1 but logs type 2,
			// and suggestWorkSheet swaps them to 2 and 1.
			if (!updateComplaint(con, ws.getSerialNo(), 1)) {
				throw new DaoException("no work sheet " + ws.getSerialNo());
			}
			addLogComplaint(con, ws, 2);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}finally{
			try {
				freeCon(con);
			} catch (DaoException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 建议单
	 * @param ws
	 * @return
	 */
	public String suggestWorkSheet(WorkSheet ws){
		String result = null;
		Connection con = null;
		try {
			con = ConnPoolHandler.getCoreConnection();
			if (!updateComplaint(con, ws.getSerialNo(), 2)) {
				throw new DaoException("no work sheet " + ws.getSerialNo());
			}
			addLogComplaint(con, ws, 1);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}finally{
			try {
				freeCon(con);
			} catch (DaoException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 催单
	 * @param ws
	 * @return
	 */
	public String urgeWorkSheet(WorkSheet ws){
		String result = null;
		Connection con = null;
		try {
			con = ConnPoolHandler.getCoreConnection();
			// Status 3, then a log row of type 4.
			if (!updateComplaint(con, ws.getSerialNo(), 3)) {
				throw new DaoException("no work sheet " + ws.getSerialNo());
			}
			addLogComplaint(con, ws, 4);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}finally{
			try {
				freeCon(con);
			} catch (DaoException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 工单查询
	 * @return
	 */
	public String queryStatus(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd, String callTime){
		String result = null;
		Connection con = null;
		try {
			con = ConnPoolHandler.getCoreConnection();
			List<String> params = new ArrayList<String>();
			params.add(serialNo);
			// The status is the complainttype that each operation sets; null when there is no such sheet.
			List rows = executeQuery(con, "select complainttype from core_complaint where serialno=?", params);
			if (rows != null && !rows.isEmpty()) {
				// executeQuery gives a list of rows, each a list of column values; the cast
				// expects the single selected column as a String, and when several rows share the
				// serial number the first one is returned.
				result = (String) ((List) rows.get(0)).get(0);
			}
		} catch (DaoException e) {
			// Unlike the write operations, a query error is printed and swallowed, so the caller
			// gets the same null as for an unknown serial number.
			e.printStackTrace();
		} finally {
			try {
				freeCon(con);
			} catch (DaoException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Static and driven by the caller's connection, so the audit row goes through the same
	 * connection as the insert or update before it; it stores every sheet field plus the
	 * operation's type code.
	 */
	public static void addLogComplaint(Connection con, WorkSheet ws, int type) throws DaoException {
		// The id comes from the log_complaint_id sequence, so the params list below must hold
		// exactly one entry per placeholder, added in column order, because values bind by
		// position.
		String sql="insert into log_complaint(id, sheettype, serialno, sersupplier, sercaller, callerpwd, calltime, " +
				"attachref, sendcorp, sendperson, senddepart, sendcontact, sendtime, " +
				"acceptcorp, coordcorp, urgent, deadline1, deadline2, crmserialno, " +
				"complaintype, usertype, userlevel, faulttitle, faultoccurtime, " +
				"customername, compcalling, compcalled, complocation, compdescription, " +
				"terminal, recompnum, handlenotes, urgentdesc, complaintypedesc, "+
				"usertypedesc, accepttype, acceptstaff, userphone1, userphone2, "+
				"managerno, faxno, contractname, email, contracttype, "+
				"address, usercity, servicecity, complainroute, serviceprovider, resendreason, " +
				"canceladvice, suggestion, urgeadvice, closecorp, closeperson, closedepart, " +
				"closecontact, closetime, satisfaction, closeadvice, type)" +
				"values(log_complaint_id.nextval, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?," +
				"?)";
		List<String> params = new ArrayList<String>();
		// Concatenating with an empty string turns sheetType into text, as params is a
		// List<String>.
		params.add(ws.getSheetType() + "");
		params.add(ws.getSerialNo());
		params.add(ws.getSerSupplier());
		params.add(ws.getSerCaller());
		params.add(ws.getCallerPwd());
		params.add(ws.getCallTime());
		params.add(ws.getAttachRef());
		params.add(ws.getSendCorp());
		params.add(ws.getSendPerson());
		params.add(ws.getSendDepart());
		params.add(ws.getSendContact());
		params.add(ws.getSendTime());
		params.add(ws.getAcceptCorp());
		params.add(ws.getCoordCorp());
		// Urgent defaults to "0" here, while the core_complaint insert passes it through as given.
		params.add(isnull(ws.getUrgent(), "0"));
		params.add(ws.getDeadline1());
		params.add(ws.getDeadline2());
		params.add(ws.getCrmSerialNo());
		params.add(ws.getComplainType());
		// If getUserType returns null, the concatenation yields the text "null", which isnull maps
		// to "0"; a null user type is therefore logged as 0.
		params.add(isnull(ws.getUserType() + "", "0"));
		params.add(ws.getUserLevel());
		params.add(ws.getFaultTitle());
		params.add(ws.getFaultOccurTime());
		params.add(ws.getCustomerName());
		params.add(ws.getCompCalling());
		params.add(ws.getCompCalled());
		params.add(ws.getCompLocation());
		params.add(ws.getCompDescription());
		params.add(ws.getTerminal());
		params.add(ws.getRecompNum());
		params.add(ws.getHandleNotes());
		params.add(ws.getUrgentDesc());
		params.add(ws.getComplainTypeDesc());
		params.add(ws.getUserTypeDesc());
		params.add(ws.getAcceptType());
		params.add(ws.getAcceptStaff());
		params.add(ws.getUserPhone1());
		params.add(ws.getUserPhone2());
		params.add(ws.getManagerNo());
		params.add(ws.getFaxNo());
		params.add(ws.getContractName());
		params.add(ws.getEmail());
		params.add(ws.getContractType());
		params.add(ws.getAddress());
		params.add(ws.getUserCity());
		params.add(ws.getServiceCity());
		params.add(ws.getComplainRoute());
		params.add(ws.getServiceProvider());
		params.add(ws.getResendReason());
		params.add(ws.getCancelAdvice());
		params.add(ws.getSuggestion());
		params.add(ws.getUrgeAdvice());
		params.add(ws.getCloseCorp());
		params.add(ws.getClosePerson());
		params.add(ws.getCloseDepart());
		params.add(ws.getCloseContact());
		params.add(ws.getCloseTime());
		params.add(isnull(ws.getSatisfaction() + "", "0"));
		params.add(ws.getCloseAdvice());
		// Last comes the type code from the caller: 0 new, 3 cancel, 5 checkin, 2 renew, 1
		// suggest, 4 urge.
		params.add(type + "");
		
		executeUpdate(con, sql, params);
	}
	
	/**
	 * Treats null, the literal text "null" and the empty string alike and returns defaultValue for
	 * all three; any other text, spaces included, comes back unchanged.
	 */
	private static String isnull(String text, String defaultValue) {
		if (text == null || "null".equals(text) || "".equals(text)) {
			text = defaultValue;
		}
		return text;
	}
	
	/**
	 * Inserts the sheet with a sequence id and 48 bound fields, the same leading fields as the log
	 * row but without the resend, advice and close fields or a type code, and with no defaults
	 * applied; returns true when executeUpdate answers 0.
	 */
	private boolean addCoreComplaint(Connection con, WorkSheet ws) throws DaoException{
		String sql="insert into core_complaint " +
				" (id, sheettype, serialno, sersupplier, sercaller, callerpwd, calltime, " +
				"attachref, sendcorp, sendperson, senddepart, sendcontact, sendtime, " +
				"acceptcorp, coordcorp, urgent, deadline1, deadline2, crmserialno, " +
				"complaintype, usertype, userlevel, faulttitle, faultoccurtime, " +
				"customername, compcalling, compcalled, complocation, compdescription, " +
				"terminal, recompnum, handlenotes, urgentdesc, complaintypedesc, "+
				"usertypedesc, accepttype, acceptstaff, userphone1, userphone2, "+
				"managerno, faxno, contractname, email, contracttype, "+
				"address, usercity, servicecity, complainroute, serviceprovider" +
				")values " +
				" (core_complaint_id.nextval, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		List<String> params = new ArrayList<String>();
		boolean flag=false;
		params.add(ws.getSheetType() + "");
		params.add(ws.getSerialNo());
		params.add(ws.getSerSupplier());
		params.add(ws.getSerCaller());
		params.add(ws.getCallerPwd());
		params.add(ws.getCallTime());
		params.add(ws.getAttachRef());
		params.add(ws.getSendCorp());
		params.add(ws.getSendPerson());
		params.add(ws.getSendDepart());
		params.add(ws.getSendContact());
		params.add(ws.getSendTime());
		params.add(ws.getAcceptCorp());
		params.add(ws.getCoordCorp());
		params.add(ws.getUrgent());
		params.add(ws.getDeadline1());
		params.add(ws.getDeadline2());
		params.add(ws.getCrmSerialNo());
		params.add(ws.getComplainType());
		params.add(ws.getUserType() + "");
		params.add(ws.getUserLevel());
		params.add(ws.getFaultTitle());
		params.add(ws.getFaultOccurTime());
		params.add(ws.getCustomerName());
		params.add(ws.getCompCalling());
		params.add(ws.getCompCalled());
		params.add(ws.getCompLocation());
		params.add(ws.getCompDescription());
		params.add(ws.getTerminal());
		params.add(ws.getRecompNum());
		params.add(ws.getHandleNotes());
		params.add(ws.getUrgentDesc());
		params.add(ws.getComplainTypeDesc());
		params.add(ws.getUserTypeDesc());
		params.add(ws.getAcceptType());
		params.add(ws.getAcceptStaff());
		params.add(ws.getUserPhone1());
		params.add(ws.getUserPhone2());
		params.add(ws.getManagerNo());
		params.add(ws.getFaxNo());
		params.add(ws.getContractName());
		params.add(ws.getEmail());
		params.add(ws.getContractType());
		params.add(ws.getAddress());
		params.add(ws.getUserCity());
		params.add(ws.getServiceCity());
		params.add(ws.getComplainRoute());
		params.add(ws.getServiceProvider());
		flag=executeUpdate(con, sql, params)==0;
		return flag;
	}
	
	/**
	 * Sets the status on every core_complaint row with this serial number and stamps it with the
	 * database time and operator 'interface'. The int code is concatenated into the SQL, while the
	 * serial number is bound. Returns false when no row matches (executeUpdate answers 0 when rows
	 * changed).
	 */
	private boolean updateComplaint(Connection con, String serialNo,int complainttype) throws DaoException{
		boolean falg=false;
		// complainttype is an int, so the concatenated part can only be digits and a minus sign.
		String sql="update core_complaint set complainttype=" +complainttype+", op_time=sysdate, operator='interface' where serialno=?";
		List<String> params = new ArrayList<String>();
		params.add(serialNo);
		falg=executeUpdate(con, sql, params)==0;
		return falg;
	}
	
}
