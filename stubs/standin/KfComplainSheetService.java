// Stand-in for the 10086 complaint system's side of KfComplainSheetService (port type
// jxq.protocol.wsdl.br.service.KfServerImpl): keeps each work sheet it is told of, by serialNo.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import jxq.protocol.wsdl.br.service.KfServerImpl;

/**
 * A sheet is known once it is confirmed (or withdrawn straight away); notify and reply need a
 * confirmed sheet that is still open. Every answer is "0|..." when it was recorded and "1|..."
 * when it was refused, followed by what happened.
 */
public class KfComplainSheetService implements KfServerImpl {

	/** serialNo to the sheet's state, last operation and note. */
	private static final Map<String, String[]> SHEETS = new LinkedHashMap<String, String[]>();

	public String confirmWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd, String callTime, String attachRef, String replyCorp, String replyPerson, String replyDepart, String replyContact, String replyTime, int urgent, String deadline) {
		return record("confirmWorkSheet", serialNo, "confirmed", false, "type " + sheetType + ", by " + replyCorp + "/" + replyPerson + ", urgent " + urgent + ", deadline " + deadline);
	}

	public String notifyWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callerPwd, String callTime, String attachRef, String replyCorp, String replyPerson, String replyDepart, String replyContact, String replyTime, String stepResult) {
		return record("notifyWorkSheet", serialNo, "in progress", true, "step: " + stepResult);
	}

	public String replyWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callTime, String callerPwd, String attachRef, String replyCorp, String replyPerson, String replyDepart, String replyContact, String replyTime, String recoverTime, String outOfServiceTime, int networkType, int serviceType, String endResult, String Records) {
		return record("replyWorkSheet", serialNo, "replied", true, "result: " + endResult + ", recovered " + recoverTime);
	}

	public String withdrawWorkSheet(int sheetType, String serialNo, String serSupplier, String serCaller, String callTime, String callerPwd, String attachRef, String replyCorp, String replyPerson, String replyDepart, String replyContact, String replyTime, String withdrawReason) {
		return record("withdrawWorkSheet", serialNo, "withdrawn", false, "reason: " + withdrawReason);
	}

	public String isAlive(String in0, String in1) {
		synchronized (SHEETS) {
			OutsideHosts.log("10086", "isAlive(" + in0 + ", " + in1 + ")");
			return "0|alive, " + SHEETS.size() + " sheets held";
		}
	}

	/**
	 * Moves the sheet to newState. Notify and reply need a sheet confirmed before; replied and
	 * withdrawn sheets are closed to every operation.
	 */
	private static String record(String op, String serialNo, String newState, boolean confirmedFirst, String note) {
		String answer;
		synchronized (SHEETS) {
			String[] sheet = serialNo == null ? null : SHEETS.get(serialNo);
			String state = sheet == null ? null : sheet[0];
			if (serialNo == null || serialNo.trim().length() == 0) {
				answer = "1|" + op + " refused: serialNo missing";
			} else if ("replied".equals(state) || "withdrawn".equals(state)) {
				answer = "1|" + op + " refused: sheet " + serialNo + " is already " + state + " (" + sheet[1] + ")";
			} else if (state == null && confirmedFirst) {
				answer = "1|" + op + " refused: sheet " + serialNo + " is unknown, confirm it first";
			} else if ("confirmWorkSheet".equals(op) && state != null) {
				answer = "0|sheet " + serialNo + " was already confirmed, state " + state;
			} else {
				SHEETS.put(serialNo, new String[] {newState, op, note});
				answer = "0|sheet " + serialNo + " " + newState + " (" + note + "), " + SHEETS.size() + " sheets held";
			}
		}
		OutsideHosts.log("10086", op + "(" + serialNo + ") -> " + answer);
		return answer;
	}
}
