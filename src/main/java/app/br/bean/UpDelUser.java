/*
 * Holds one user's id, names, password, mobile and role as plain fields behind unchecked
 * accessors.
 */
package app.br.bean;

/**
 * A changed or removed user queued for the partner platform (tmp_sync_jxq_user).
 */
public class UpDelUser {
	/**
	 * The id is a primitive long, so an unset id reads as 0, not null, unlike the String fields. A
	 * 0 here cannot be told apart from a real id of 0.
	 */
	private long userId;
	private String userName;
	private String loginName;
	private String loginPwd;
	private String mobile;
	private String role;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getLoginPwd() {
		return loginPwd;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}
}
