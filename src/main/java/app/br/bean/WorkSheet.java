/*
 * Holds one work order as plain fields and, when it is constructed, flattens a chosen subset of
 * them into the public ObjMsg string that toString returns. Three constructors pick the subset:
 * one takes all 49 dispatch and customer fields, one takes only the twelve header and sender
 * fields, and one takes the seven shared header fields plus seven close fields. Each private field
 * also has a getter and setter, but setters change only the field, so ObjMsg keeps showing the
 * values passed to the constructor. Fields a constructor does not take stay at their initial empty
 * string or zero.
 */
package app.br.bean;

/**
 * 
 * 客户端向物理管道公司发送工单类
 */

public class WorkSheet {

	/**
	 * Public and writable from outside. Whichever constructor runs fills it once as a run of
	 * _name:value pairs, and nothing else in the class rewrites it. There is no no-argument
	 * constructor, so every instance ends up with it assigned rather than left at the empty
	 * initializer.
	 */
	public String ObjMsg = "";

	/**
	 * Returns the cached ObjMsg rather than reading the fields. For example, calling
	 * setSerialNo("B2") after constructing with serialNo "A1" still prints _serialNo:A1.
	 */
	@Override
	public String toString() {
		return ObjMsg;
	}

	/**
	 * The header fields that all three constructors share start here and run through attachRef.
	 * These empty-string and zero initializers run before any constructor body, so a field a
	 * constructor skips reads as "" or 0, never null, unless a caller passes null explicitly.
	 */
	private int sheetType = 0;
	private String serialNo = "";
	private String serSupplier = "";
	private String serCaller = "";
	private String callerPwd = "";
	private String callTime = "";
	private String attachRef = "";
	private String sendCorp = "";
	private String sendPerson = "";
	private String sendDepart = "";
	private String sendContact = "";
	private String sendTime = "";
	private String acceptCorp = "";
	private String coordCorp = "";
	private String urgent = "";
	private String deadline1 = "";
	private String deadline2 = "";
	private String crmSerialNo = "";
	private String complainType = "";
	/**
	 * One of the two int fields taken by the full constructor. It is written into ObjMsg as
	 * decimal digits, so a value of 2 gives _userType:2.
	 */
	private int userType = 0;
	private String userLevel = "";

	// 客户
	private String faultTitle = "";
	private String faultOccurTime = "";
	private String customerName = "";
	private String compCalling = "";
	private String compCalled = "";
	private String compLocation = "";
	private String compDescription = "";
	private String terminal = "";
	private String recompNum = "";
	private String handleNotes = "";
	// 报文
	private String urgentDesc = "";
	private String complainTypeDesc = "";
	private String userTypeDesc = "";
	private String acceptType = "";
	private String acceptStaff = "";
	// 客户
	private String userPhone1 = "";
	private String userPhone2 = "";
	private String managerNo = "";
	private String faxNo = "";
	private String contractName = "";
	private String email = "";
	private String contractType = "";
	private String address = "";
	private String userCity = "";
	private String serviceCity = "";
	private String complainRoute = "";
	private String wsa = "";
	private String serviceProvider = "";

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

	public String getSendCorp() {
		return sendCorp;
	}

	public void setSendCorp(String sendCorp) {
		this.sendCorp = sendCorp;
	}

	public String getSendPerson() {
		return sendPerson;
	}

	public void setSendPerson(String sendPerson) {
		this.sendPerson = sendPerson;
	}

	public String getSendDepart() {
		return sendDepart;
	}

	public void setSendDepart(String sendDepart) {
		this.sendDepart = sendDepart;
	}

	public String getSendContact() {
		return sendContact;
	}

	public void setSendContact(String sendContact) {
		this.sendContact = sendContact;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getAcceptCorp() {
		return acceptCorp;
	}

	public void setAcceptCorp(String acceptCorp) {
		this.acceptCorp = acceptCorp;
	}

	public String getCoordCorp() {
		return coordCorp;
	}

	public void setCoordCorp(String coordCorp) {
		this.coordCorp = coordCorp;
	}

	public String getUrgent() {
		return urgent;
	}

	public void setUrgent(String urgent) {
		this.urgent = urgent;
	}

	public String getDeadline1() {
		return deadline1;
	}

	public void setDeadline1(String deadline1) {
		this.deadline1 = deadline1;
	}

	public String getDeadline2() {
		return deadline2;
	}

	public void setDeadline2(String deadline2) {
		this.deadline2 = deadline2;
	}

	public String getCrmSerialNo() {
		return crmSerialNo;
	}

	public void setCrmSerialNo(String crmSerialNo) {
		this.crmSerialNo = crmSerialNo;
	}

	public String getComplainType() {
		return complainType;
	}

	public void setComplainType(String complainType) {
		this.complainType = complainType;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public String getFaultTitle() {
		return faultTitle;
	}

	public void setFaultTitle(String faultTitle) {
		this.faultTitle = faultTitle;
	}

	public String getFaultOccurTime() {
		return faultOccurTime;
	}

	public void setFaultOccurTime(String faultOccurTime) {
		this.faultOccurTime = faultOccurTime;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCompCalling() {
		return compCalling;
	}

	public void setCompCalling(String compCalling) {
		this.compCalling = compCalling;
	}

	public String getCompCalled() {
		return compCalled;
	}

	public void setCompCalled(String compCalled) {
		this.compCalled = compCalled;
	}

	public String getCompLocation() {
		return compLocation;
	}

	public void setCompLocation(String compLocation) {
		this.compLocation = compLocation;
	}

	public String getCompDescription() {
		return compDescription;
	}

	public void setCompDescription(String compDescription) {
		this.compDescription = compDescription;
	}

	public String getTerminal() {
		return terminal;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	public String getRecompNum() {
		return recompNum;
	}

	public void setRecompNum(String recompNum) {
		this.recompNum = recompNum;
	}

	public String getHandleNotes() {
		return handleNotes;
	}

	public void setHandleNotes(String handleNotes) {
		this.handleNotes = handleNotes;
	}

	public String getUrgentDesc() {
		return urgentDesc;
	}

	public void setUrgentDesc(String urgentDesc) {
		this.urgentDesc = urgentDesc;
	}

	public String getComplainTypeDesc() {
		return complainTypeDesc;
	}

	public void setComplainTypeDesc(String complainTypeDesc) {
		this.complainTypeDesc = complainTypeDesc;
	}

	public String getUserTypeDesc() {
		return userTypeDesc;
	}

	public void setUserTypeDesc(String userTypeDesc) {
		this.userTypeDesc = userTypeDesc;
	}

	public String getAcceptType() {
		return acceptType;
	}

	public void setAcceptType(String acceptType) {
		this.acceptType = acceptType;
	}

	public String getAcceptStaff() {
		return acceptStaff;
	}

	public void setAcceptStaff(String acceptStaff) {
		this.acceptStaff = acceptStaff;
	}

	public String getUserPhone1() {
		return userPhone1;
	}

	public void setUserPhone1(String userPhone1) {
		this.userPhone1 = userPhone1;
	}

	public String getUserPhone2() {
		return userPhone2;
	}

	public void setUserPhone2(String userPhone2) {
		this.userPhone2 = userPhone2;
	}

	public String getManagerNo() {
		return managerNo;
	}

	public void setManagerNo(String managerNo) {
		this.managerNo = managerNo;
	}

	public String getFaxNo() {
		return faxNo;
	}

	public void setFaxNo(String faxNo) {
		this.faxNo = faxNo;
	}

	public String getContractName() {
		return contractName;
	}

	public void setContractName(String contractName) {
		this.contractName = contractName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getContractType() {
		return contractType;
	}

	public void setContractType(String contractType) {
		this.contractType = contractType;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getUserCity() {
		return userCity;
	}

	public void setUserCity(String userCity) {
		this.userCity = userCity;
	}

	public String getServiceCity() {
		return serviceCity;
	}

	public void setServiceCity(String serviceCity) {
		this.serviceCity = serviceCity;
	}

	public String getComplainRoute() {
		return complainRoute;
	}

	public void setComplainRoute(String complainRoute) {
		this.complainRoute = complainRoute;
	}

	public String getWsa() {
		return wsa;
	}

	public void setWsa(String wsa) {
		this.wsa = wsa;
	}

	public String getServiceProvider() {
		return serviceProvider;
	}

	public void setServiceProvider(String serviceProvider) {
		this.serviceProvider = serviceProvider;
	}

	/**
	 * Copies all 49 arguments in declaration order, then appends each one as _name:value in that
	 * same order, with only the leading underscore separating pairs. For example, sheetType 1 and
	 * serialNo "A1" make ObjMsg start with _sheetType:1_serialNo:A1_serSupplier:. It does not
	 * touch resendReason, cancelAdvice, suggestion, urgeAdvice or the close fields, which keep
	 * their empty defaults and are absent from ObjMsg.
	 */
	public WorkSheet(int sheetType, String serialNo, String serSupplier,
			String serCaller, String callerPwd, String callTime,
			String attachRef, String sendCorp, String sendPerson,
			String sendDepart, String sendContact, String sendTime,
			String acceptCorp, String coordCorp, String urgent,
			String deadline1, String deadline2, String crmSerialNo,
			String complainType, int userType, String userLevel,
			String faultTitle, String faultOccurTime, String customerName,
			String compCalling, String compCalled, String compLocation,
			String compDescription, String terminal, String recompNum,
			String handleNotes, String urgentDesc, String complainTypeDesc,
			String userTypeDesc, String acceptType, String acceptStaff,
			String userPhone1, String userPhone2, String managerNo,
			String faxNo, String contractName, String email,
			String contractType, String address, String userCity,
			String serviceCity, String complainRoute, String wsa,
			String serviceProvider) {
		this.sheetType = sheetType;
		this.serialNo = serialNo;
		this.serSupplier = serSupplier;
		this.serCaller = serCaller;
		this.callerPwd = callerPwd;
		this.callTime = callTime;
		this.attachRef = attachRef;
		this.sendCorp = sendCorp;
		this.sendPerson = sendPerson;
		this.sendDepart = sendDepart;
		this.sendContact = sendContact;
		this.sendTime = sendTime;
		this.acceptCorp = acceptCorp;
		this.coordCorp = coordCorp;
		this.urgent = urgent;
		this.deadline1 = deadline1;
		this.deadline2 = deadline2;
		this.crmSerialNo = crmSerialNo;
		this.complainType = complainType;
		this.userType = userType;
		this.userLevel = userLevel;
		this.faultTitle = faultTitle;
		this.faultOccurTime = faultOccurTime;
		this.customerName = customerName;
		this.compCalling = compCalling;
		this.compCalled = compCalled;
		this.compLocation = compLocation;
		this.compDescription = compDescription;
		this.terminal = terminal;
		this.recompNum = recompNum;
		this.handleNotes = handleNotes;
		this.urgentDesc = urgentDesc;
		this.complainTypeDesc = complainTypeDesc;
		this.userTypeDesc = userTypeDesc;
		this.acceptType = acceptType;
		this.acceptStaff = acceptStaff;
		this.userPhone1 = userPhone1;
		this.userPhone2 = userPhone2;
		this.managerNo = managerNo;
		this.faxNo = faxNo;
		this.contractName = contractName;
		this.email = email;
		this.contractType = contractType;
		this.address = address;
		this.userCity = userCity;
		this.serviceCity = serviceCity;
		this.complainRoute = complainRoute;
		this.wsa = wsa;
		this.serviceProvider = serviceProvider;
		// Values are appended exactly as given, with no escaping, so an underscore or colon inside
		// a value looks the same as a field boundary in ObjMsg. A null String argument is written
		// as the text null by StringBuilder.
		StringBuilder s_str = new StringBuilder();
		s_str.append("_sheetType:").append(sheetType)
				.append("_serialNo:").append(serialNo)
				.append("_serSupplier:").append(serSupplier)
				.append("_serCaller:").append(serCaller)
				.append("_callerPwd:").append(callerPwd)
				.append("_callTime:").append(callTime)
				.append("_attachRef:").append(attachRef)
				.append("_sendCorp:").append(sendCorp)
				.append("_sendPerson:").append(sendPerson)
				.append("_sendDepart:").append(sendDepart)
				.append("_sendContact:").append(sendContact)
				.append("_sendTime:").append(sendTime)
				.append("_acceptCorp:").append(acceptCorp)
				.append("_coordCorp:").append(coordCorp)
				.append("_urgent:").append(urgent)
				.append("_deadline1:").append(deadline1)
				.append("_deadline2:").append(deadline2)
				.append("_crmSerialNo:").append(crmSerialNo)
				.append("_complainType:").append(complainType)
				.append("_userType:").append(userType)
				.append("_userLevel:").append(userLevel)
				.append("_faultTitle:").append(faultTitle)
				.append("_faultOccurTime:").append(faultOccurTime)
				.append("_customerName:").append(customerName)
				.append("_compCalling:").append(compCalling)
				.append("_compCalled:").append(compCalled)
				.append("_compLocation:").append(compLocation)
				.append("_compDescription:").append(compDescription)
				.append("_terminal:").append(terminal)
				.append("_recompNum:").append(recompNum)
				.append("_handleNotes:").append(handleNotes)
				.append("_urgentDesc:").append(urgentDesc)
				.append("_complainTypeDesc:").append(complainTypeDesc)
				.append("_userTypeDesc:").append(userTypeDesc)
				.append("_acceptType:").append(acceptType)
				.append("_acceptStaff:").append(acceptStaff)
				.append("_userPhone1:").append(userPhone1)
				.append("_userPhone2:").append(userPhone2)
				.append("_managerNo:").append(managerNo)
				.append("_faxNo:").append(faxNo)
				.append("_contractName:").append(contractName)
				.append("_email:").append(email)
				.append("_contractType:").append(contractType)
				.append("_address:").append(address)
				.append("_userCity:").append(userCity)
				.append("_serviceCity:").append(serviceCity)
				.append("_complainRoute:").append(complainRoute)
				.append("_wsa:").append(wsa)
				.append("_serviceProvider:").append(serviceProvider);
		// The snapshot is taken only here, so later setter calls leave the message unchanged.
		ObjMsg = s_str.toString();

	}

	// 重发
	public String getResendReason() {
		return resendReason;
	}

	/**
	 * No constructor sets resendReason, so it is carried only through this setter and never
	 * appears in ObjMsg. Its field declaration sits below the accessors, which works because field
	 * initializers run before constructor bodies wherever they are placed.
	 */
	public void setResendReason(String resendReason) {
		this.resendReason = resendReason;
	}

	// 重发
	private String resendReason = "";

	// 撤销

	private String cancelAdvice = "";
	/**
	 * Like resendReason, cancelAdvice and suggestion are filled only through their setters and
	 * never appear in ObjMsg.
	 */
	private String suggestion = "";

	/**
	 * Sets the seven shared header fields plus the five sender fields and builds ObjMsg from those
	 * twelve alone, so it ends at _sendTime:. Every dispatch, customer and close field keeps its
	 * default, so a getter such as getFaultTitle returns "" on an object built here.
	 */
	public WorkSheet(int sheetType, String serialNo, String serSupplier,
			String serCaller, String callerPwd, String callTime,
			String attachRef, String sendCorp, String sendPerson,
			String sendDepart, String sendContact, String sendTime) {
		this.sheetType = sheetType;
		this.serialNo = serialNo;
		this.serSupplier = serSupplier;
		this.serCaller = serCaller;
		this.callerPwd = callerPwd;
		this.callTime = callTime;
		this.attachRef = attachRef;
		this.sendCorp = sendCorp;
		this.sendPerson = sendPerson;
		this.sendDepart = sendDepart;
		this.sendContact = sendContact;
		this.sendTime = sendTime;
		StringBuilder s_str = new StringBuilder();
		s_str.append("_sheetType:").append(sheetType)
				.append("_serialNo:").append(serialNo)
				.append("_serSupplier:").append(serSupplier)
				.append("_serCaller:").append(serCaller)
				.append("_callerPwd:").append(callerPwd)
				.append("_callTime:").append(callTime)
				.append("_attachRef:").append(attachRef)
				.append("_sendCorp:").append(sendCorp)
				.append("_sendPerson:").append(sendPerson)
				.append("_sendDepart:").append(sendDepart)
				.append("_sendContact:").append(sendContact)
				.append("_sendTime:").append(sendTime);
		// Only the twelve values above reach the message, even if other fields are set afterwards.
		ObjMsg = s_str.toString();

	}

	// 催单
	private String urgeAdvice = "";

	// 关闭
	private String closeCorp = "";
	private String closePerson = "";
	private String closeDepart = "";
	private String closeContact = "";
	private String closeTime = "";
	/**
	 * Has no initializer, so it is 0 unless the close constructor or setSatisfaction supplies a
	 * value. It is the only int among the close fields.
	 */
	private int satisfaction;
	private String closeAdvice = "";

	public String getCancelAdvice() {
		return cancelAdvice;
	}

	public void setCancelAdvice(String cancelAdvice) {
		this.cancelAdvice = cancelAdvice;
	}

	public String getSuggestion() {
		return suggestion;
	}

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}

	public String getUrgeAdvice() {
		return urgeAdvice;
	}

	/**
	 * urgeAdvice, like the resend and cancel fields, is filled only by this setter and is left out
	 * of ObjMsg.
	 */
	public void setUrgeAdvice(String urgeAdvice) {
		this.urgeAdvice = urgeAdvice;
	}

	public String getCloseCorp() {
		return closeCorp;
	}

	public void setCloseCorp(String closeCorp) {
		this.closeCorp = closeCorp;
	}

	public String getClosePerson() {
		return closePerson;
	}

	public void setClosePerson(String closePerson) {
		this.closePerson = closePerson;
	}

	public String getCloseDepart() {
		return closeDepart;
	}

	public void setCloseDepart(String closeDepart) {
		this.closeDepart = closeDepart;
	}

	public String getCloseContact() {
		return closeContact;
	}

	public void setCloseContact(String closeContact) {
		this.closeContact = closeContact;
	}

	public String getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	public int getSatisfaction() {
		return satisfaction;
	}

	public void setSatisfaction(int satisfaction) {
		this.satisfaction = satisfaction;
	}

	public String getCloseAdvice() {
		return closeAdvice;
	}

	public void setCloseAdvice(String closeAdvice) {
		this.closeAdvice = closeAdvice;
	}

	/**
	 * Shares only the first seven header fields with the other constructors and then takes the
	 * close fields instead of the sender fields, so ObjMsg jumps from _attachRef: straight to
	 * _closeCorp:. For example, satisfaction 3 with closeAdvice "ok" ends ObjMsg with
	 * _satisfaction:3_closeAdvice:ok. The sender, dispatch and customer fields stay empty. The
	 * twelve-argument and fourteen-argument constructors differ in length, so each call matches
	 * one of them by its argument count.
	 */
	public WorkSheet(int sheetType, String serialNo, String serSupplier,
			String serCaller, String callerPwd, String callTime,
			String attachRef, String closeCorp, String closePerson,
			String closeDepart, String closeContact, String closeTime,
			int satisfaction, String closeAdvice) {
		this.sheetType = sheetType;
		this.serialNo = serialNo;
		this.serSupplier = serSupplier;
		this.serCaller = serCaller;
		this.callerPwd = callerPwd;
		this.callTime = callTime;
		this.attachRef = attachRef;
		this.closeCorp = closeCorp;
		this.closePerson = closePerson;
		this.closeDepart = closeDepart;
		this.closeContact = closeContact;
		this.closeTime = closeTime;
		this.satisfaction = satisfaction;
		this.closeAdvice = closeAdvice;
		StringBuilder s_str = new StringBuilder();
		s_str.append("_sheetType:").append(sheetType)
				.append("_serialNo:").append(serialNo)
				.append("_serSupplier:").append(serSupplier)
				.append("_serCaller:").append(serCaller)
				.append("_callerPwd:").append(callerPwd)
				.append("_callTime:").append(callTime)
				.append("_attachRef:").append(attachRef)
				.append("_closeCorp:").append(closeCorp)
				.append("_closePerson:").append(closePerson)
				.append("_closeDepart:").append(closeDepart)
				.append("_closeContact:").append(closeContact)
				.append("_closeTime:").append(closeTime)
				.append("_satisfaction:").append(satisfaction)
				.append("_closeAdvice:").append(closeAdvice);
		// The message stops at closeAdvice, and setters called later do not add to it.
		ObjMsg = s_str.toString();

	}

}
