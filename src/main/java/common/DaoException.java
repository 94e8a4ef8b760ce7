/*
 * Checked exception for the DAO helpers; errMsg is set only by the String constructor.
 */
package common;

public class DaoException extends Exception{
	public String errMsg;
	public DaoException(String errMsg){
		super(errMsg);
		this.errMsg=errMsg;
	}
	public DaoException(Exception e) {
		super(e);
	}
}
