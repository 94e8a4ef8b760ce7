/*
 * Groups up to four parts of one order message (a head, a staff account, a corporate record and a
 * result) and renders them as a single log line. Each part is set on its own through its setter,
 * and any of them may be null. toString walks the parts in a fixed order: head, staff, ec, result.
 */
package app.br.bean;

public class BusinessOrder {

	/**
	 * Each of these references starts null; toString skips a part that is null instead of failing
	 * on it.
	 */
	private AdcAccount staffOrder;
	private AdcEc ecOrder;
	private OrderReaultBean orderResult;
	private BusinessOrderHead businessOrderHead;

	@Override
	public String toString() {
		// Builds the line by appending label:value pairs joined by _; values come straight from
		// the getters, so a null string value prints as null.
		StringBuilder sb = new StringBuilder();
		// The head part, when present, opens the line with no leading separator.
		if (this.businessOrderHead != null) {
			sb.append("XML->head ").append("ActionCode:").append(businessOrderHead.getActionCode()).append("_")
					.append("ActivityCode:").append(businessOrderHead.getActivityCode()).append("_").append("BIPCode:")
					.append(businessOrderHead.getBIPCode()).append("_").append("BIPVer:")
					.append(businessOrderHead.getBIPVer()).append("_").append("ConvID:")
					.append(businessOrderHead.getConvID()).append("_").append("CutOffDay:")
					.append(businessOrderHead.getCutOffDay()).append("_").append("HomeDomain:")
					.append(businessOrderHead.getHomeDomain()).append("_").append("HSNDUNS:")
					.append(businessOrderHead.getHSNDUNS()).append("_").append("MsgReceiver:")
					.append(businessOrderHead.getMsgReceiver()).append("_").append("MsgSender:")
					.append(businessOrderHead.getMsgSender()).append("_").append("OrigDomain:")
					.append(businessOrderHead.getOrigDomain()).append("_").append("OSNDUNS:")
					.append(businessOrderHead.getOSNDUNS()).append("_").append("ProcessTime:")
					.append(businessOrderHead.getProcessTime()).append("_").append("ProcID:")
					.append(businessOrderHead.getProcID()).append("_").append("RouteType:")
					.append(businessOrderHead.getRouteType()).append("_").append("RouteValue:")
					.append(businessOrderHead.getRouteValue()).append("_").append("RspCode:")
					.append(businessOrderHead.getRspCode()).append("_").append("RspDesc:")
					.append(businessOrderHead.getRspDesc()).append("_").append("RspType:")
					.append(businessOrderHead.getRspType()).append("_").append("SvcContVer:")
					.append(businessOrderHead.getSvcContVer()).append("_").append("TestFlag:")
					.append(businessOrderHead.getTestFlag()).append("_").append("TransIDC:")
					.append(businessOrderHead.getTransIDC()).append("_").append("TransIDH:")
					.append(businessOrderHead.getTransIDH()).append("_").append("TransIDO:")
					.append(businessOrderHead.getTransIDO());
		}
		// Every later part starts with the separator $$$$ surrounded by spaces, even when the head
		// is absent. A line holding only a staff part therefore begins with a space, for example
		// with id 7 and opType 2: " $$$$ XML-->body(staff) ID:7_OpType:2_UserType:...".
		if (this.staffOrder != null) {
			// Prints only a subset of the AdcAccount fields, in this fixed order; the ClassID
			// value comes from getClas.
			sb.append(" $$$$ ").append("XML-->body(staff) ").append("ID:").append(staffOrder.getId()).append("_")
					.append("OpType:").append(staffOrder.getOpType()).append("_").append("UserType:")
					.append(staffOrder.getUserType()).append("_").append("BizCode:").append(staffOrder.getBizCode())
					.append("_").append("BizCodeProp:").append(staffOrder.getBizCodeProp()).append("_")
					.append("CardNumber:").append(staffOrder.getCardNumber()).append("_").append("CorpAccount:")
					.append(staffOrder.getCorpAccount()).append("_").append("EfftT:").append(staffOrder.getEfftT())
					.append("_").append("Grade:").append(staffOrder.getGrade()).append("_").append("ClassID:")
					.append(staffOrder.getClas()).append("_").append("OtherInfo:").append(staffOrder.getOtherInfo())
					.append("_").append("Productid:").append(staffOrder.getProductid()).append("_")
					.append("ServicesId:").append(staffOrder.getServicesId()).append("_").append("StaffId:")
					.append(staffOrder.getStaffId()).append("_").append("StaffMobile:")
					.append(staffOrder.getStaffMobile()).append("_").append("StaffName:")
					.append(staffOrder.getStaffName()).append("_").append("StudentNumber:")
					.append(staffOrder.getStudentNumber());
		}

		// The ec part prints every AdcEc field, with ID taken from getCorpId.
		if (this.ecOrder != null) {
			sb.append(" $$$$ ").append("XML-->body(ec) ").append("ID:").append(ecOrder.getCorpId()).append("_")
					.append("CorpArea:").append(ecOrder.getCorpArea()).append("_").append("CorpType:")
					.append(ecOrder.getCorpType()).append("_").append("OpType:").append(ecOrder.getOpType())
					.append("_").append("BaseServCode:").append(ecOrder.getBaseServCode()).append("_")
					.append("BaseServCodeProp:").append(ecOrder.getBaseServCodeProp()).append("_").append("BizCode:")
					.append(ecOrder.getBizCode()).append("_").append("CorpAccount:").append(ecOrder.getCorpAccount())
					.append("_").append("CorpCityarea:").append(ecOrder.getCorpCityarea()).append("_")
					.append("CorpKind:").append(ecOrder.getCorpKind()).append("_").append("CorpName:")
					.append(ecOrder.getCorpName()).append("_").append("FileSeq:").append(ecOrder.getFileSeq())
					.append("_").append("ManagerName:").append(ecOrder.getManagerName()).append("_").append("ManagerPhome:")
					.append(ecOrder.getManagerPhome()).append("_").append("OprSeq:").append(ecOrder.getOprSeq())
					.append("_").append("SaID:").append(ecOrder.getSaID()).append("_").append("ServicesId:")
					.append(ecOrder.getServicesId()).append("_").append("ServicesName:").append(ecOrder.getServicesName());
		}
		// The result part prints only OprNumb, PkgSeq1 and RspCode of the OrderReaultBean.
		if (this.orderResult != null) {
			sb.append(" $$$$ ").append("XML-->body(result) ").append("OprNumb:").append(orderResult.getOprNumb())
					.append("_").append("PkgSeq1:").append(orderResult.getPkgSeq1()).append("_")
					.append("RspCode:").append(orderResult.getRspCode());
		}
		// With all four parts null, the result is the empty string.
		return sb.toString();
	}

	public AdcAccount getStaffOrder() {
		return staffOrder;
	}

	/**
	 * Stores the reference as given, so later changes to the account object show in the next
	 * toString.
	 */
	public void setStaffOrder(AdcAccount staffOrder) {
		this.staffOrder = staffOrder;
	}

	public AdcEc getEcOrder() {
		return ecOrder;
	}

	public void setEcOrder(AdcEc ecOrder) {
		this.ecOrder = ecOrder;
	}

	public OrderReaultBean getOrderResult() {
		return orderResult;
	}

	public void setOrderResult(OrderReaultBean orderResult) {
		this.orderResult = orderResult;
	}

	public BusinessOrderHead getBusinessOrderHead() {
		return businessOrderHead;
	}

	/**
	 * Setting null here removes the head from the output, so the first remaining part then starts
	 * with the separator.
	 */
	public void setBusinessOrderHead(BusinessOrderHead businessOrderHead) {
		this.businessOrderHead = businessOrderHead;
	}

}
