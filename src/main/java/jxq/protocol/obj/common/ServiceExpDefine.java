/*
 * Fault codes of the SOAP service, kept as pairs of constants. Each _ID constant is a short SEV_
 * code, and its matching _TEXT constant holds the English message for that code.
 */
package jxq.protocol.obj.common;

/**
 * 服务异常的定义
 *
 */
public class ServiceExpDefine {
    /**
     * When adding or changing a code, keep its _ID and _TEXT under the same number. Nothing in
     * this class links the two except their names, so a mismatched pair would go unnoticed here.
     */
    public final static String EXP_SEV_0001_ID = "SEV_0001"; //系统认证错误
    public final static String EXP_SEV_0001_TEXT = "serviceCode/ servicePwd ERR"; //系统认证错误

    public final static String EXP_SEV_0002_ID = "SEV_0002"; //IP限制
    public final static String EXP_SEV_0002_TEXT = "ip address refuse";

    public final static String EXP_SEV_0003_ID = "SEV_0003"; //SOAP错误
    public final static String EXP_SEV_0003_TEXT = "SoapHeader is null";

    public final static String EXP_SEV_0004_ID = "SEV_0004"; //JSON数据格式错误
    public final static String EXP_SEV_0004_TEXT = "JSON DATA FORMAT ERR";

    public final static String EXP_SEV_0005_ID = "SEV_0005"; //业务无法处理 
    public final static String EXP_SEV_0005_TEXT = "Business Processing ERR";

    public final static String EXP_SEV_0006_ID = "SEV_0006"; //服务停止
    public final static String EXP_SEV_0006_TEXT = "SERVICES STOP";

    public final static String EXP_SEV_0008_ID = "SEV_0008"; //业务数据为空
    public final static String EXP_SEV_0008_TEXT = "DATA NULL";

    public final static String EXP_SEV_9999_ID = "SEV_9999"; //未知异常
    public final static String EXP_SEV_9999_TEXT = "Unknown ERR";

    public final static String EXP_SEV_0012_ID = "SEV_0012"; //数据不合法
    public final static String EXP_SEV_0012_TEXT = "Data is not legitimate";
}
