/*
 * Carries one record of text for a parent and a student together. It has shared location,
 * corporate account, school and class fields, then paired xxtS and xxtP fields for user id, login
 * name and password, and one mobile and one year for the pair. Every accessor stores or returns
 * its field as given, with no checks, so unset fields read as null.
 */
package app.br.bean;

/**
 * A parent and student queued for the partner platform (tmp_sync_jxq_user).
 */
public class ParentStudentInfo {
	private String provinceName;
	private String cityName;
	private String districtName;
	private String corpAccount;
	/**
	 * User ids are strings here, while UpDelUser keeps its userId as a long, so a value moved
	 * between them needs converting.
	 */
	private String xxtSUserId;
	private String xxtPUserId;
	private String xxtSLoginName;
	private String xxtPLoginName;
	private String xxtSPwd;
	private String xxtPPwd;
	/**
	 * There is only one mobile field for the pair, so the parent and the student of a record share
	 * it.
	 */
	private String mobile;
	private String schoolName;
	private String className;
	/**
	 * year is held as text, not a number, and no range check is made.
	 */
	private String year;
	/**
	 * The two names are separate fields; setting studentName leaves parentName unchanged.
	 */
	private String studentName;
	private String parentName;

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

	public String getXxtSUserId() {
		return xxtSUserId;
	}

	public void setXxtSUserId(String xxtSUserId) {
		this.xxtSUserId = xxtSUserId;
	}

	public String getXxtPUserId() {
		return xxtPUserId;
	}

	public void setXxtPUserId(String xxtPUserId) {
		this.xxtPUserId = xxtPUserId;
	}

	public String getXxtSLoginName() {
		return xxtSLoginName;
	}

	public void setXxtSLoginName(String xxtSLoginName) {
		this.xxtSLoginName = xxtSLoginName;
	}

	public String getXxtPLoginName() {
		return xxtPLoginName;
	}

	public void setXxtPLoginName(String xxtPLoginName) {
		this.xxtPLoginName = xxtPLoginName;
	}

	public String getXxtSPwd() {
		return xxtSPwd;
	}

	public void setXxtSPwd(String xxtSPwd) {
		this.xxtSPwd = xxtSPwd;
	}

	public String getXxtPPwd() {
		return xxtPPwd;
	}

	public void setXxtPPwd(String xxtPPwd) {
		this.xxtPPwd = xxtPPwd;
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

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
}
