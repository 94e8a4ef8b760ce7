package app.br.bean;

/**
 * The ids of one adc_staff binding: the row, its user and its parent.
 */
public class UserBind {
	private long id;
	private long userId;
	private long parentId;

	public UserBind() {
	}

	public UserBind(long id, long userId, long parentId) {
		this.id = id;
		this.userId = userId;
		this.parentId = parentId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}
}
