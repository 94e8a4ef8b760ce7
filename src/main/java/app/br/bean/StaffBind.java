/*
 * Holds one staff binding: enterprise and user identifiers, name, mobile, user type, a list of
 * parameter maps and two int operation fields, plus resultCode and resultMsg. toString joins most
 * of these into a single line.
 */
package app.br.bean;

import java.util.List;
import java.util.Map;

public class StaffBind {
	private String ecCode;
	private String ufId;
	private String staffName;
	private String staffMobile;
	private String userType;
	private List<Map<String, String>> userInfoParam;
	/**
	 * Primitive ints, so an unset value is 0, whereas the String and List fields default to null.
	 */
	private int opType;
	private int opnote;

	private String resultCode;
	private String resultMsg;
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		StringBuilder sb1 = new StringBuilder();
		// userInfoParam must be non-null here, or the loop throws NullPointerException, while an
		// empty list adds nothing. Each map is appended after three spaces using its own toString,
		// so a single map {k=v} adds "   {k=v}".
		for(Map<String, String> map:userInfoParam){
			sb1.append("   ").append(map);
		}
		// resultCode and resultMsg are not included in the text, and opType and opnote print as 0
		// when never set.
		sb.append("eccode:").append(this.ecCode).append("   ufId:")
			.append(this.ufId).append("   Name:").append(this.staffName)
			.append("   Mobile:").append(this.staffMobile).append("   type:").append(this.userType)
			.append(sb1.toString())
			.append("   opType:").append(this.opType).append("   opnote:").append(this.opnote);
		return sb.toString();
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

	public String getEcCode() {
		return ecCode;
	}

	public void setEcCode(String ecCode) {
		this.ecCode = ecCode;
	}

	public String getUfId() {
		return ufId;
	}

	public void setUfId(String ufId) {
		this.ufId = ufId;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	public String getStaffMobile() {
		return staffMobile;
	}

	public void setStaffMobile(String staffMobile) {
		this.staffMobile = staffMobile;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public int getOpType() {
		return opType;
	}

	public void setOpType(int opType) {
		this.opType = opType;
	}

	public int getOpnote() {
		return opnote;
	}

	public void setOpnote(int opnote) {
		this.opnote = opnote;
	}

	public List<Map<String, String>> getUserInfoParam() {
		return userInfoParam;
	}

	public void setUserInfoParam(List<Map<String, String>> userInfoParam) {
		this.userInfoParam = userInfoParam;
	}
}
