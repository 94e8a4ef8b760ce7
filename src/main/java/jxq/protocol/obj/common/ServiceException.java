package jxq.protocol.obj.common;

/**
 * A service error: one of the ServiceExpDefine codes and its text.
 */
public class ServiceException extends Exception {

	public ServiceException(String id, String text) {
		super(id + ":" + text);
	}
}
