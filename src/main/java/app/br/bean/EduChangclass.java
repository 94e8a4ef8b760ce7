/*
 * Records one class change for a student as a serializable bean: who made it, the student, old and
 * new class ids, when, why and the school. Its three constructors differ only in how many fields
 * they fill, and the rest stay null.
 */
package app.br.bean;

import java.io.Serializable;
import java.sql.Timestamp;

public class EduChangclass implements Serializable {

	/**
	 * The id is a Short, so it holds values only up to 32767; it is set by setChangclassId, not by
	 * any constructor.
	 */
	private Short changclassId;
	private Long operUserId;
	private Long studentUserId;
	private Integer oldClassId;
	private Integer newClassId;
	private Timestamp operTime;
	private String operReason;
	private Integer schoolId;

	/** default constructor */
	public EduChangclass() {
	}

	/**
	 * Fills only the student, old class and school; operUserId, newClassId, operTime and
	 * operReason stay null until their setters run.
	 */
	public EduChangclass(Long studentUserId, Integer oldClassId, Integer schoolId) {
		this.studentUserId = studentUserId;
		this.oldClassId = oldClassId;
		this.schoolId = schoolId;
	}

	/** full constructor */
	public EduChangclass(Long operUserId, Long studentUserId, Integer oldClassId, Integer newClassId, Timestamp operTime,
			String operReason, Integer schoolId) {
		// The full constructor sets every field but changclassId.
		this.operUserId = operUserId;
		this.studentUserId = studentUserId;
		this.oldClassId = oldClassId;
		this.newClassId = newClassId;
		this.operTime = operTime;
		this.operReason = operReason;
		this.schoolId = schoolId;
	}

	public Short getChangclassId() {
		return this.changclassId;
	}

	public void setChangclassId(Short changclassId) {
		this.changclassId = changclassId;
	}

	public Long getOperUserId() {
		return this.operUserId;
	}

	public void setOperUserId(Long operUserId) {
		this.operUserId = operUserId;
	}

	public Long getStudentUserId() {
		return this.studentUserId;
	}

	public void setStudentUserId(Long studentUserId) {
		this.studentUserId = studentUserId;
	}

	public Integer getOldClassId() {
		return this.oldClassId;
	}

	public void setOldClassId(Integer oldClassId) {
		this.oldClassId = oldClassId;
	}

	public Integer getNewClassId() {
		return this.newClassId;
	}

	public void setNewClassId(Integer newClassId) {
		this.newClassId = newClassId;
	}

	public Timestamp getOperTime() {
		return this.operTime;
	}

	public void setOperTime(Timestamp operTime) {
		this.operTime = operTime;
	}

	public String getOperReason() {
		return this.operReason;
	}

	public void setOperReason(String operReason) {
		this.operReason = operReason;
	}

	public Integer getSchoolId() {
		return this.schoolId;
	}

	public void setSchoolId(Integer schoolId) {
		this.schoolId = schoolId;
	}

}
