/*
 * Holds one staff account record as a serializable bean of plain fields with getters and setters.
 * The fields cover school details such as grade, class, student and teacher, order identifiers,
 * and the result fields code and result. BusinessOrder keeps one instance as its staff part, and
 * its toString prints a subset of these fields. No method checks or converts a value, so any
 * string, null included, is stored as given.
 */
package app.br.bean;

import java.io.Serializable;

/**
 * Numeric fields are primitives, so one that is never set reads as 0 (or false for isAdmin) rather
 * than null; a caller cannot tell an unset userId from a userId of 0.
 */
public class AdcAccount implements Serializable {
	private String staffId;
	private String corpAccount;
	private long userId;
	private String staffName;
	private String staffMobile;
	private int function;
	private int userType;
	private String grade;
	private String clas;
	private String studnetName;
	private String studentNumber;
	private int operbusiType;
	private String noncmccNumber;
	private String teacherName;
	private String cardNumber;
	private int opType;
	private String role;
	private String servicesId;
	private long parentId;
	private int staffType;
	private long teacherId;
	private String result;
	private int code;
	/**
	 * Starts at 1 on every new instance, so an account that never calls setOpSource reports 1 from
	 * getOpSource.
	 */
	private int opSource = 1;
	/**
	 * Starts as the string interface on every new instance and keeps that value until setOperator
	 * replaces it, even with null.
	 */
	private String operator = "interface";
	private String productid;
	private int operbusitype;
	/**
	 * Exposed through getIsAdmin and setIsAdmin rather than isAdmin(), so bean tools that derive
	 * names from accessors see a property called isAdmin.
	 */
	private boolean isAdmin;
	private String bizCode;
	private String bizCodeProp;
	private String efftT;
	private String otherInfo;
	/**
	 * Printed first, under the label ID, in the staff part of BusinessOrder.toString; as a long it
	 * shows 0 when never set.
	 */
	private long id;
	private String serviceName;
	private String pkgSeq1;
	private String oprseq;
	private String pkgSeq;// 服务定购关系ID
	private String gjstaffid;// 集团orderid
	private int optStatus;
	
	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getOtherInfo() {
		return otherInfo;
	}

	public void setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
	}

	public boolean getIsAdmin() {
		return isAdmin;
	}

	public void setIsAdmin(boolean isAdmin) {
		this.isAdmin = isAdmin;
	}

	public long getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(long teacherId) {
		this.teacherId = teacherId;
	}

	public String getServicesId() {
		return servicesId;
	}

	public void setServicesId(String servicesId) {
		this.servicesId = servicesId;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getStaffId() {
		return staffId;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public String getCorpAccount() {
		return corpAccount;
	}

	public void setCorpAccount(String corpAccount) {
		this.corpAccount = corpAccount;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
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

	public int getFunction() {
		return function;
	}

	public void setFunction(int function) {
		this.function = function;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	/**
	 * Backs the ClassID label in BusinessOrder.toString.
	 */
	public String getClas() {
		return clas;
	}

	public void setClas(String clas) {
		this.clas = clas;
	}

	/**
	 * Keeps the member spelling studnetName, so any code that finds this property by name must use
	 * that spelling.
	 */
	public String getStudnetName() {
		return studnetName;
	}

	public void setStudnetName(String studnetName) {
		this.studnetName = studnetName;
	}

	public String getStudentNumber() {
		return studentNumber;
	}

	public void setStudentNumber(String studentNumber) {
		this.studentNumber = studentNumber;
	}

	/**
	 * Reads and writes go through operbusitype, the all-lowercase field, not through operbusiType;
	 * a value set with setOperbusiType reads back here.
	 */
	public int getOperbusiType() {
		return operbusitype;
	}

	public void setOperbusiType(int operbusitype) {
		this.operbusitype = operbusitype;
	}

	public String getNoncmccNumber() {
		return noncmccNumber;
	}

	public void setNoncmccNumber(String noncmccNumber) {
		this.noncmccNumber = noncmccNumber;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public int getOpType() {
		return opType;
	}

	public void setOpType(int opType) {
		this.opType = opType;
	}

	public int getStaffType() {
		return staffType;
	}

	public void setStaffType(int staffType) {
		this.staffType = staffType;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getOpSource() {
		return opSource;
	}

	public void setOpSource(int opSource) {
		this.opSource = opSource;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getBizCode() {
		return bizCode;
	}

	public void setBizCode(String bizCode) {
		this.bizCode = bizCode;
	}

	public String getBizCodeProp() {
		return bizCodeProp;
	}

	public void setBizCodeProp(String bizCodeProp) {
		this.bizCodeProp = bizCodeProp;
	}

	public String getEfftT() {
		return efftT;
	}

	public void setEfftT(String efftT) {
		this.efftT = efftT;
	}

	public String getPkgSeq1() {
		return pkgSeq1;
	}

	public void setPkgSeq1(String pkgSeq1) {
		this.pkgSeq1 = pkgSeq1;
	}

	public String getOprseq() {
		return oprseq;
	}

	public void setOprseq(String oprseq) {
		this.oprseq = oprseq;
	}

	public String getPkgSeq() {
		return pkgSeq;
	}

	public void setPkgSeq(String pkgSeq) {
		this.pkgSeq = pkgSeq;
	}

	public void setGjstaffid(String gjstaffid) {
		this.gjstaffid = gjstaffid;
	}

	public String getGjstaffid() {
		return gjstaffid;
	}

	/**
	 * optStatus, like code, result and opSource, is not among the fields BusinessOrder.toString
	 * prints, so its value does not show in that log line.
	 */
	public void setOptStatus(int optStatus) {
        this.optStatus = optStatus;
    }

    public int getOptStatus() {
        return optStatus;
    }

}
