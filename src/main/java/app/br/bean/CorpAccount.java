/*
 * Holds a corporate account entry with name, ecCode, license, opType, opnote, a list of string
 * maps in param, and the resultCode and resultMsg. Its toString builds a one-line summary for
 * output.
 */
package app.br.bean;

import java.util.List;
import java.util.Map;

public class CorpAccount {

	private String corpName;

	private String ecCode;

	private List<Map<String, String>> param;

	private int license;

	private int opType;

	private String opnote;

	private String resultCode;

	private String resultMsg;

	@Override
	public String toString() {
		// Collects the param maps first; each is appended with three leading spaces using the
		// map's own toString, and a null list adds nothing. For example, one map {k=v} ends the
		// line with "   {k=v}".
		StringBuilder sb = new StringBuilder();
		if (param != null) {
			for (Map<String, String> map : param) {
				sb.append("   ").append(map);
			}
		}
		// Prints corpName under the label schoolName; resultCode and resultMsg are left out.
		return "schoolName:" + corpName + "  ecCode:" + ecCode + "   license:" + license + "   optype:" + opType
				+ "   opnote:" + opnote + sb.toString();
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getCorpName() {
		return corpName;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public String getEcCode() {
		return ecCode;
	}

	public void setEcCode(String ecCode) {
		this.ecCode = ecCode;
	}

	public int getLicense() {
		return license;
	}

	public void setLicense(int license) {
		this.license = license;
	}

	public int getOpType() {
		return opType;
	}

	public void setOpType(int opType) {
		this.opType = opType;
	}

	public String getOpnote() {
		return opnote;
	}

	public void setOpnote(String opnote) {
		this.opnote = opnote;
	}

	public List<Map<String, String>> getParam() {
		return param;
	}

	public void setParam(List<Map<String, String>> param) {
		this.param = param;
	}

}
