/*
 * Carries one teacher's record as text. It has the same location, corporate account, school,
 * class, year and mobile fields as ParentStudentInfo. In place of the student and parent pair it
 * has a single set of xxtT id, login name and password fields and a teacherName. Accessors store
 * and return values unchanged, so unset fields are null.
 */
package app.br.bean;

/**
 * A teacher queued for the partner platform (tmp_sync_jxq_user).
 */
public class TeacherInfo {
	private String provinceName;
	private String cityName;
	private String districtName;
	private String corpAccount;
	/**
	 * The user id is a string, as in ParentStudentInfo, so callers that need a number must convert
	 * it.
	 */
	private String xxtTUserId;
	private String xxtTLoginName;
	private String xxtTPwd;
	private String mobile;
	private String schoolName;
	/**
	 * className and year are free text, and nothing ties them to schoolName.
	 */
	private String className;
	private String year;
	private String teacherName;

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getCorpAccount() {
		return corpAccount;
	}

	public void setCorpAccount(String corpAccount) {
		this.corpAccount = corpAccount;
	}

	public String getXxtTUserId() {
		return xxtTUserId;
	}

	public void setXxtTUserId(String xxtTUserId) {
		this.xxtTUserId = xxtTUserId;
	}

	public String getXxtTLoginName() {
		return xxtTLoginName;
	}

	public void setXxtTLoginName(String xxtTLoginName) {
		this.xxtTLoginName = xxtTLoginName;
	}

	public String getXxtTPwd() {
		return xxtTPwd;
	}

	public void setXxtTPwd(String xxtTPwd) {
		this.xxtTPwd = xxtTPwd;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
}
