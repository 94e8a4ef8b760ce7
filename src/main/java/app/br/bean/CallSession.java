/*
 * Holds one call session as a serializable bean, with a user id, card code, telpos and telcode
 * strings, a start Timestamp and a Short sessonTime, all stored and returned unchanged.
 */
package app.br.bean;

import java.io.Serializable;
import java.sql.Timestamp;

public class CallSession implements Serializable {

	// Fields

	private Long sessionId;
	private String telpos;
	private Long userId;
	private String cardCode;
	private String telcode;
	private Timestamp beginTime;
	private Short sessonTime;

	// Constructors

	/** default constructor */
	public CallSession() {
	}

	/** full constructor */
	public CallSession(String telpos, Long userId, String cardCode,
			String telcode, Timestamp beginTime, Short sessonTime) {
		// The full constructor sets every field except sessionId, which stays null until
		// setSessionId is called.
		this.telpos = telpos;
		this.userId = userId;
		this.cardCode = cardCode;
		this.telcode = telcode;
		this.beginTime = beginTime;
		this.sessonTime = sessonTime;
	}

	// Property accessors

	public Long getSessionId() {
		// Fields are wrapper types, so any of them, this id included, can be null when read.
		return this.sessionId;
	}

	public void setSessionId(Long sessionId) {
		this.sessionId = sessionId;
	}

	public String getTelpos() {
		return this.telpos;
	}

	public void setTelpos(String telpos) {
		this.telpos = telpos;
	}

	public Long getUserId() {
		return this.userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getCardCode() {
		return this.cardCode;
	}

	public void setCardCode(String cardCode) {
		this.cardCode = cardCode;
	}

	public String getTelcode() {
		return this.telcode;
	}

	public void setTelcode(String telcode) {
		this.telcode = telcode;
	}

	public Timestamp getBeginTime() {
		return this.beginTime;
	}

	public void setBeginTime(Timestamp beginTime) {
		this.beginTime = beginTime;
	}

	public Short getSessonTime() {
		return this.sessonTime;
	}

	/**
	 * sessonTime is a Short, so it holds values from -32768 to 32767.
	 */
	public void setSessonTime(Short sessonTime) {
		this.sessonTime = sessonTime;
	}

}
