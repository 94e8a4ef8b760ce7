/*
 * Holds the four header fields as unchecked strings; unset fields read as null.
 */
package util;

/**
 * Message header of an ADC request, as ValidationParameterService checks it.
 */
public class ReqADCHeader {
	private String newsCode;
	private String newsSid;
	private String timeStamp;
	private String serviceId;

	public String getNewsCode() {
		return newsCode;
	}

	public void setNewsCode(String newsCode) {
		this.newsCode = newsCode;
	}

	public String getNewsSid() {
		return newsSid;
	}

	public void setNewsSid(String newsSid) {
		this.newsSid = newsSid;
	}

	/**
	 * The time stamp is kept as text, so no parsing or format check happens here.
	 */
	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
}
