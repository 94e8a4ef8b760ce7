/*
 * Holds the head of one message as twenty-four text fields. Each field sits behind a getter and
 * setter that store and return the value as given, with no checks or defaults, so every field
 * stays null until it is set. Nothing here ties fields together. Code that fills the response
 * block or the transaction ids must set each one itself, and code that builds a reply reads them
 * back one by one.
 */
package app.br.bean;

/**
 * Head of an InterBOSS message: routing, transaction ids and the response block.
 */
public class BusinessOrderHead {
	private String origDomain;
	private String homeDomain;
	/**
	 * The getter and setter name the bean property BIPCode, not bIPCode, because under JavaBeans
	 * rules a name whose first two letters are capitals keeps its case. The field's casing matches
	 * that, so the property name and the field name agree.
	 */
	private String BIPCode;
	private String BIPVer;
	private String activityCode;
	private String actionCode;
	private String routeType;
	private String routeValue;
	/**
	 * procID and the transIDO, transIDH and transIDC fields below are separate slots; setting one
	 * never fills another.
	 */
	private String procID;
	private String transIDO;
	private String transIDH;
	/**
	 * processTime is kept as text as received or set; no date parsing or format check happens
	 * here.
	 */
	private String processTime;
	/**
	 * The response block is three independent strings: rspType, rspCode and rspDesc. None is
	 * derived from another, so rspDesc is not filled from rspCode here.
	 */
	private String rspType;
	private String rspCode;
	private String rspDesc;
	private String transIDC;
	private String cutOffDay;
	/**
	 * The same case rule as BIPCode applies: getOSNDUNS gives the property OSNDUNS, and getHSNDUNS
	 * gives HSNDUNS.
	 */
	private String OSNDUNS;
	private String HSNDUNS;
	private String convID;
	private String testFlag;
	private String msgSender;
	private String msgReceiver;
	private String svcContVer;

	public String getOrigDomain() {
		return origDomain;
	}

	public void setOrigDomain(String origDomain) {
		this.origDomain = origDomain;
	}

	public String getHomeDomain() {
		return homeDomain;
	}

	public void setHomeDomain(String homeDomain) {
		this.homeDomain = homeDomain;
	}

	public String getBIPCode() {
		return BIPCode;
	}

	public void setBIPCode(String BIPCode) {
		this.BIPCode = BIPCode;
	}

	public String getBIPVer() {
		return BIPVer;
	}

	public void setBIPVer(String BIPVer) {
		this.BIPVer = BIPVer;
	}

	public String getActivityCode() {
		return activityCode;
	}

	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}

	public String getActionCode() {
		return actionCode;
	}

	public void setActionCode(String actionCode) {
		this.actionCode = actionCode;
	}

	public String getRouteType() {
		return routeType;
	}

	public void setRouteType(String routeType) {
		this.routeType = routeType;
	}

	public String getRouteValue() {
		return routeValue;
	}

	public void setRouteValue(String routeValue) {
		this.routeValue = routeValue;
	}

	public String getProcID() {
		return procID;
	}

	public void setProcID(String procID) {
		this.procID = procID;
	}

	public String getTransIDO() {
		return transIDO;
	}

	public void setTransIDO(String transIDO) {
		this.transIDO = transIDO;
	}

	public String getTransIDH() {
		return transIDH;
	}

	public void setTransIDH(String transIDH) {
		this.transIDH = transIDH;
	}

	public String getProcessTime() {
		return processTime;
	}

	public void setProcessTime(String processTime) {
		this.processTime = processTime;
	}

	public String getRspType() {
		return rspType;
	}

	public void setRspType(String rspType) {
		this.rspType = rspType;
	}

	public String getRspCode() {
		return rspCode;
	}

	public void setRspCode(String rspCode) {
		this.rspCode = rspCode;
	}

	public String getRspDesc() {
		return rspDesc;
	}

	public void setRspDesc(String rspDesc) {
		this.rspDesc = rspDesc;
	}

	public String getTransIDC() {
		return transIDC;
	}

	public void setTransIDC(String transIDC) {
		this.transIDC = transIDC;
	}

	public String getCutOffDay() {
		return cutOffDay;
	}

	public void setCutOffDay(String cutOffDay) {
		this.cutOffDay = cutOffDay;
	}

	public String getOSNDUNS() {
		return OSNDUNS;
	}

	public void setOSNDUNS(String OSNDUNS) {
		this.OSNDUNS = OSNDUNS;
	}

	public String getHSNDUNS() {
		return HSNDUNS;
	}

	public void setHSNDUNS(String HSNDUNS) {
		this.HSNDUNS = HSNDUNS;
	}

	public String getConvID() {
		return convID;
	}

	public void setConvID(String convID) {
		this.convID = convID;
	}

	public String getTestFlag() {
		return testFlag;
	}

	public void setTestFlag(String testFlag) {
		this.testFlag = testFlag;
	}

	public String getMsgSender() {
		return msgSender;
	}

	public void setMsgSender(String msgSender) {
		this.msgSender = msgSender;
	}

	public String getMsgReceiver() {
		return msgReceiver;
	}

	public void setMsgReceiver(String msgReceiver) {
		this.msgReceiver = msgReceiver;
	}

	public String getSvcContVer() {
		return svcContVer;
	}

	public void setSvcContVer(String svcContVer) {
		this.svcContVer = svcContVer;
	}
}
