/*
 * Holds a parent id, a fun code and a mobile number, which the sole constructor sets together. The
 * fields are package-private, so other classes in app.br.bean can access them directly.
 */
package app.br.bean;

public class UserFunBean {
	long parentId;
	int fun;
	String mobile;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public int getFun() {
		return fun;
	}

	public void setFun(int fun) {
		this.fun = fun;
	}

	public UserFunBean(long parentId, int fun ,String mobile) {
		super();
		this.parentId = parentId;
		this.fun = fun;
		this.mobile = mobile;
	}

}
