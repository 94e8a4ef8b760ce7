package jxq.protocol.obj.common;

/**
 * SOAP 请求的Header对象，实现SOAP协议服务的系统认证
 *
 */
public class ReqSOAPHeader {
	
	/**
	 * DecodeSOAPHeaderHelper fills this from an incoming header. SetSOAPHeaderHelper sends only
	 * serviceCode and servicePwd, so ip is never sent and is only taken from the servlet request.
	 */
	private String serviceCode;						//系统认证标识必选
	private String servicePwd;						//系统认证口令必选
	private String ip;								//远程客户端的IP 
	/**
	 * 创建一个新的实例 ReqSOAPHeader.
	 *
	 */
	public ReqSOAPHeader() {
		super();
	}
	/**
	 * @return Returns the 系统认证标识.
	 */
	public String getServiceCode() {
		return serviceCode;
	}
	/**
	 * @param serviceCode The 系统认证标识 to set.
	 */
	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}
	/**
	 * @return Returns the 系统认证口令.
	 */
	public String getServicePwd() {
		return servicePwd;
	}
	/**
	 * @param servicePwd The 系统认证口令 to set.
	 */
	public void setServicePwd(String servicePwd) {
		this.servicePwd = servicePwd;
	}
	/**
	 * @return Returns the 远程客户端的IP.
	 */
	public String getIp() {
		return ip;
	}
	/**
	 * @param ip The 远程客户端的IP to set.
	 */
	public void setIp(String ip) {
		this.ip = ip;
	}
	
}
