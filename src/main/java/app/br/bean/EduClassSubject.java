/*
 * Links a user to a subject in one class of a school for a term, as a serializable bean that also
 * carries smsMark and a Short useFlag; accessors store and return values unchanged.
 */
package app.br.bean;

import java.io.Serializable;

public class EduClassSubject implements Serializable {

	// Fields

	private Long classSubjectId;
	private Integer schoolId;
	private Integer classId;
	private Long userId;
	private Short subjectId;
	private Short termId;
	private String smsMark;
	private Short useFlag;

	// Constructors

	/** default constructor */
	public EduClassSubject() {
	}

	/** full constructor */
	public EduClassSubject(Integer schoolId, Integer classId, Long userId,
			Short subjectId, Short termId, String smsMark, Short useFlag) {
		// The full constructor sets every field except classSubjectId, which stays null until
		// setClassSubjectId is called.
		this.schoolId = schoolId;
		this.classId = classId;
		this.userId = userId;
		this.subjectId = subjectId;
		this.termId = termId;
		this.smsMark = smsMark;
		this.useFlag = useFlag;
	}

	// Property accessors

	public Long getClassSubjectId() {
		return this.classSubjectId;
	}

	public void setClassSubjectId(Long classSubjectId) {
		this.classSubjectId = classSubjectId;
	}

	public Integer getSchoolId() {
		return this.schoolId;
	}

	public void setSchoolId(Integer schoolId) {
		this.schoolId = schoolId;
	}

	public Integer getClassId() {
		return this.classId;
	}

	public void setClassId(Integer classId) {
		this.classId = classId;
	}

	public Long getUserId() {
		return this.userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Short getSubjectId() {
		// subjectId, termId and useFlag are Short wrappers, so they may be null and range from
		// -32768 to 32767.
		return this.subjectId;
	}

	public void setSubjectId(Short subjectId) {
		this.subjectId = subjectId;
	}

	public Short getTermId() {
		return this.termId;
	}

	public void setTermId(Short termId) {
		this.termId = termId;
	}

	public String getSmsMark() {
		return this.smsMark;
	}

	public void setSmsMark(String smsMark) {
		this.smsMark = smsMark;
	}

	public Short getUseFlag() {
		// useFlag is returned as stored; no method here gives its values a meaning.
		return this.useFlag;
	}

	public void setUseFlag(Short useFlag) {
		this.useFlag = useFlag;
	}

}
