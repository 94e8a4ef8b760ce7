/*
 * Holds the fields of one reply-side work order as plain mutable properties, with a getter and
 * setter for each and no other behaviour. It declares no constructor, so instances come from the
 * implicit no-argument one, with every String null and every int 0 until setters fill them. Unlike
 * WorkSheet, it keeps no prebuilt message string and does not override toString.
 */
package app.br.bean;

/**
 * 
 *  物理管道公司向 客户端 发送的  工单类
 *
 */

public class WorkSheetClient {
	
	        private int    sheetType ;       //工单类型
			private String serialNo ;        //流水号
			private String serSupplier ;     //服务提供商
			private String serCaller ;       //申告方名称
			private String callerPwd ;       //申告方密码
			private String callTime ;        //申告受理时间
			private String attachRef ;       //附注信息
			private String replyCorp ;       //接收方全称
			private String replyPerson ;     //接收方联系人
			private String replyDepart ;     //接收方联系部门
			private String replyContact ;    //接收方联系电话
			private String replyTime ;       //接收时间
			/**
			 * Held as an int here, while WorkSheet stores urgent as a String, so moving the value
			 * between the two classes needs a conversion.
			 */
			private int    urgent ;          //紧急程度
			/**
			 * A single deadline, where WorkSheet carries two deadline fields.
			 */
			private String deadline ;        //处理时限
			private String stepResult ;      //下一步处理结果
			private String recoverTime ;     //故障恢复时间
			private String outOfServiceTime ;//故障停机时间
			private int    networkType ;     //网络类型
			private int    serviceType ;     //业务类型
			private String endResult ;       //终结处理结果
			/**
			 * The capitalised name is used as-is. setRecords assigns it without this because its
			 * parameter is the lower-case records, so the two names do not clash.
			 */
			private String   Records ;       //处理记录
			private String withdrawReason ;          //撤销理由
			
			/**
			 * Any String getter returns null until its setter has been called, because none of
			 * these fields has an initializer.
			 */
			public int getSheetType() {
				return sheetType;
			}
			public void setSheetType(int sheetType) {
				this.sheetType = sheetType;
			}
			public String getSerialNo() {
				return serialNo;
			}
			public void setSerialNo(String serialNo) {
				this.serialNo = serialNo;
			}
			public String getSerSupplier() {
				return serSupplier;
			}
			public void setSerSupplier(String serSupplier) {
				this.serSupplier = serSupplier;
			}
			public String getSerCaller() {
				return serCaller;
			}
			public void setSerCaller(String serCaller) {
				this.serCaller = serCaller;
			}
			public String getCallerPwd() {
				return callerPwd;
			}
			public void setCallerPwd(String callerPwd) {
				this.callerPwd = callerPwd;
			}
			public String getCallTime() {
				return callTime;
			}
			public void setCallTime(String callTime) {
				this.callTime = callTime;
			}
			public String getAttachRef() {
				return attachRef;
			}
			public void setAttachRef(String attachRef) {
				this.attachRef = attachRef;
			}
			public String getReplyCorp() {
				return replyCorp;
			}
			public void setReplyCorp(String replyCorp) {
				this.replyCorp = replyCorp;
			}
			public String getReplyPerson() {
				return replyPerson;
			}
			public void setReplyPerson(String replyPerson) {
				this.replyPerson = replyPerson;
			}
			public String getReplyDepart() {
				return replyDepart;
			}
			public void setReplyDepart(String replyDepart) {
				this.replyDepart = replyDepart;
			}
			public String getReplyContact() {
				return replyContact;
			}
			public void setReplyContact(String replyContact) {
				this.replyContact = replyContact;
			}
			public String getReplyTime() {
				return replyTime;
			}
			public void setReplyTime(String replyTime) {
				this.replyTime = replyTime;
			}
			public int getUrgent() {
				return urgent;
			}
			public void setUrgent(int urgent) {
				this.urgent = urgent;
			}
			public String getDeadline() {
				return deadline;
			}
			public void setDeadline(String deadline) {
				this.deadline = deadline;
			}
			public String getStepResult() {
				return stepResult;
			}
			public void setStepResult(String stepResult) {
				this.stepResult = stepResult;
			}
			public String getRecoverTime() {
				return recoverTime;
			}
			public void setRecoverTime(String recoverTime) {
				this.recoverTime = recoverTime;
			}
			public String getOutOfServiceTime() {
				return outOfServiceTime;
			}
			public void setOutOfServiceTime(String outOfServiceTime) {
				this.outOfServiceTime = outOfServiceTime;
			}
			public int getNetworkType() {
				return networkType;
			}
			public void setNetworkType(int networkType) {
				this.networkType = networkType;
			}
			public int getServiceType() {
				return serviceType;
			}
			public void setServiceType(int serviceType) {
				this.serviceType = serviceType;
			}
			public String getEndResult() {
				return endResult;
			}
			public void setEndResult(String endResult) {
				this.endResult = endResult;
			}
			public String getRecords() {
				return Records;
			}
			public void setRecords(String records) {
				Records = records;
			}
			public String getWithdrawReason() {
				return withdrawReason;
			}
			public void setWithdrawReason(String withdrawReason) {
				this.withdrawReason = withdrawReason;
			}
			
			

	
	
	
}
