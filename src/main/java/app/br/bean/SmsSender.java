/*
 * Carries the fields of one outgoing SMS record, covering fee fields, source and destination
 * identifiers, message content, a link id, timestamps, send counters and state values. Every field
 * is a String, a Timestamp or a boxed number, so an unset value reads as null rather than zero.
 * The two full constructors fill every field except msgFmt and differ only in whether senddatetime
 * is supplied. msgFmt can be assigned only through setMsgFmt. The class implements Serializable,
 * and every field type is serializable as well.
 */
package app.br.bean;

import java.io.Serializable;
import java.sql.Timestamp;

public class SmsSender implements Serializable {

	/**
	 * Not a parameter of either constructor, so it stays null until setMsgFmt runs.
	 */
	private Short msgFmt;
	private String feetype;
	private String feecode;
	private String srcId;
	private Short destusrTl;
	private String destTerminalId;
	private Short destTerminalType;
	private String msgContent;
	private String linkid;
	private Timestamp insertdatetime;
	private Short sendflag;
	private Short sendcount;
	private Timestamp senddatetime;
	private Long ismgrencode;
	private Short proviter;
	private Short msgstate;

	/**
	 * Leaves every field null, so callers fill the record through setters.
	 */
	public SmsSender() {
	}

	/**
	 * Sets the fourteen given fields, leaving msgFmt and senddatetime null until their setters
	 * run.
	 */
	public SmsSender(String feetype, String feecode,
			 String srcId,
			Short destusrTl, String destTerminalId, Short destTerminalType,
			String msgContent, String linkid, Timestamp insertdatetime,
			Short sendflag, Short sendcount,
			Long ismgrencode, Short proviter, Short msgstate) {
		this.feetype = feetype;
		this.feecode = feecode;
		this.srcId = srcId;
		this.destusrTl = destusrTl;
		this.destTerminalId = destTerminalId;
		this.destTerminalType = destTerminalType;
		this.msgContent = msgContent;
		this.linkid = linkid;
		this.insertdatetime = insertdatetime;
		this.sendflag = sendflag;
		this.sendcount = sendcount;
		this.ismgrencode = ismgrencode;
		this.proviter = proviter;
		this.msgstate = msgstate;
	}

	/**
	 * Identical to the fourteen-argument constructor except that senddatetime is inserted between
	 * sendcount and ismgrencode. Since both signatures are positional and repeat the types Short
	 * and String, arguments must follow this exact order; swapping two Short values still compiles
	 * and silently stores them in the wrong fields.
	 */
	public SmsSender(String feetype, String feecode,
			 String srcId,
			Short destusrTl, String destTerminalId, Short destTerminalType,
			String msgContent, String linkid, Timestamp insertdatetime,
			Short sendflag, Short sendcount,
			Timestamp senddatetime, Long ismgrencode, Short proviter, Short msgstate) {
		this.feetype = feetype;
		this.feecode = feecode;
		this.srcId = srcId;
		this.destusrTl = destusrTl;
		this.destTerminalId = destTerminalId;
		this.destTerminalType = destTerminalType;
		this.msgContent = msgContent;
		this.linkid = linkid;
		this.insertdatetime = insertdatetime;
		this.sendflag = sendflag;
		this.sendcount = sendcount;
		this.senddatetime = senddatetime;
		this.ismgrencode = ismgrencode;
		this.proviter = proviter;
		this.msgstate = msgstate;
	}

	public Short getMsgFmt() {
		return msgFmt;
	}

	public void setMsgFmt(Short msgFmt) {
		this.msgFmt = msgFmt;
	}

	public String getFeetype() {
		return this.feetype;
	}

	public void setFeetype(String feetype) {
		this.feetype = feetype;
	}

	public String getFeecode() {
		return this.feecode;
	}

	public void setFeecode(String feecode) {
		this.feecode = feecode;
	}

	public String getSrcId() {
		return this.srcId;
	}

	public void setSrcId(String srcId) {
		this.srcId = srcId;
	}

	public Short getDestusrTl() {
		return this.destusrTl;
	}

	public void setDestusrTl(Short destusrTl) {
		this.destusrTl = destusrTl;
	}

	public String getDestTerminalId() {
		return this.destTerminalId;
	}

	public void setDestTerminalId(String destTerminalId) {
		this.destTerminalId = destTerminalId;
	}

	public Short getDestTerminalType() {
		return this.destTerminalType;
	}

	public void setDestTerminalType(Short destTerminalType) {
		this.destTerminalType = destTerminalType;
	}

	public String getMsgContent() {
		return this.msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getLinkid() {
		return this.linkid;
	}

	public void setLinkid(String linkid) {
		this.linkid = linkid;
	}

	public Timestamp getInsertdatetime() {
		return this.insertdatetime;
	}

	public void setInsertdatetime(Timestamp insertdatetime) {
		this.insertdatetime = insertdatetime;
	}

	public Short getSendflag() {
		return this.sendflag;
	}

	public void setSendflag(Short sendflag) {
		this.sendflag = sendflag;
	}

	public Short getSendcount() {
		return this.sendcount;
	}

	/**
	 * The setter takes a Short, so an int such as a count plus one needs a cast, and doing
	 * arithmetic on a null sendcount throws NullPointerException on unboxing.
	 */
	public void setSendcount(Short sendcount) {
		this.sendcount = sendcount;
	}

	public Timestamp getSenddatetime() {
		return this.senddatetime;
	}

	public void setSenddatetime(Timestamp senddatetime) {
		this.senddatetime = senddatetime;
	}

	public Long getIsmgrencode() {
		return this.ismgrencode;
	}

	public void setIsmgrencode(Long ismgrencode) {
		this.ismgrencode = ismgrencode;
	}

	public Short getProviter() {
		return this.proviter;
	}

	public void setProviter(Short proviter) {
		this.proviter = proviter;
	}

	public Short getMsgstate() {
		return this.msgstate;
	}

	public void setMsgstate(Short msgstate) {
		this.msgstate = msgstate;
	}

}
