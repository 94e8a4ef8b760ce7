/*
 * Builds InterBOSS XML messages with dom4j: a header of fixed literals, values from the order head
 * and DateUtil output, plus a SvcCont body whose content ends up wrapped in CDATA. orderXMLInsrall
 * serializes an EC block or a staff registration block as its own document and splices that text
 * into the empty SvcCont of the already serialized header. ResponseXMLInsrall and
 * RequestXMLInsrall instead add the result block as children of SvcCont and then rewrite the
 * SvcCont tags as text into CDATA. All serialization goes through getXMLStr, and no state is kept
 * between calls.
 */
package util;

import app.br.bean.AdcAccount;
import app.br.bean.AdcEc;
import app.br.bean.BusinessOrder;
import app.br.bean.BusinessOrderHead;
import app.br.bean.OrderReaultBean;
import app.br.dao.SyncCoreUserDao;

import java.io.StringWriter;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

import xxt.ice.ServiceLogCenterClient;

public class ReqADCInstall {
	
	/**
	 * @desc 组装保存bossXML 的接口请求
	 * @param type 表示: 1 集团客户  2 派单用户
	 * @return
	 * @throws Exception
	 */
	public static  String orderXMLInsrall(int type,BusinessOrder bo) throws Exception{
		// Returned as is when type is neither 1 nor 2, so SvcCont stays empty in that case.
		String xml = "";
		try {
			BusinessOrderHead boh = bo.getBusinessOrderHead();
			Document document = DocumentHelper.createDocument();
			Element head = document.addElement("InterBOSS");
			head.addElement("OrigDomain").addText("XXTP");
			head.addElement("HomeDomain").addText("BOSS");
			head.addElement("BIPCode").addText(boh.getBIPCode()); 
			head.addElement("BIPVer").addText("0100");
			head.addElement("ActivityCode").addText(boh.getActivityCode()); 
			head.addElement("ActionCode").addText(boh.getActionCode()); 
			Element Routing = head.addElement("Routing");
			Routing.addElement("RouteType").addText("00"); 
			Routing.addElement("RouteValue").addText("000"); 
			head.addElement("ProcID").addText(boh.getProcID()); 
			head.addElement("TransIDO").addText(boh.getTransIDO()); 
			head.addElement("ProcessTime").addText(DateUtil.getDateStrCompacts(null)); 
			head.addElement("TestFlag").addText("0");
			head.addElement("MsgSender").addText("2201");
			head.addElement("MsgReceiver").addText("2200");
			head.addElement("SvcContVer").addText("0100");
			Element body = head.addElement("SvcCont");
			// The splice below looks for the literal text <SvcCont></SvcCont>; String.replace
			// finds nothing if the serialized form differs, and the body would then silently stay
			// empty.
			body.setText("");
			// The header is serialized first and the body is inserted afterwards as plain text, so
			// the spliced text is the whole getXMLStr output of the inner document.
			xml = getXMLStr(document);
			String ecXml = "";
			String staffXml = "";
			if (type == 1) {
				ecXml = ReqADCInstall.ecOrderRequestXMLInsrall(body,bo.getEcOrder());
				xml = replaceXml(xml, "<SvcCont></SvcCont>",new StringBuilder("<SvcCont><![CDATA[").append(ecXml).append("]]></SvcCont>").toString());
			} else if (type == 2) {
				 staffXml  =ReqADCInstall.staffOrderRequestXMLInsrall(body,bo.getStaffOrder());
				 xml = replaceXml(xml, "<SvcCont></SvcCont>",new StringBuilder("<SvcCont><![CDATA[").append(staffXml).append("]]></SvcCont>").toString());
			} 	
			// Also covers an EC or staff block that serialized to "", e.g.
			// <SvcCont><![CDATA[]]></SvcCont> becomes <SvcCont></SvcCont>; if the outer
			// serialization itself returned "", every replace finds nothing and "" is returned.
			xml = replaceXml(xml, "<SvcCont><![CDATA[]]></SvcCont>", "<SvcCont></SvcCont>");
			return xml;
			
		} catch (Exception e) {
			xml = "";
			e.printStackTrace();
			// Only the message survives: the original exception type and stack are dropped, and
			// the message may be null.
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Literal, not regex, replacement of every occurrence of val in xml.
	 */
	private static String replaceXml(String xml,String val,String str){
		return xml.replace(val, str);
	}
	
	private static String staffOrderRequestXMLInsrall(Element body,AdcAccount aa) throws Exception{
		try {
			Document document = DocumentHelper.createDocument();
			Element BizRegReq = document.addElement("BizRegReq");
			 // PkgSeq is the literal prefix, then the DateUtil text, then "0001"; for a DateUtil
			 // result D the value is "TJXXT" + D + "0001".
			 BizRegReq.addElement("PkgSeq").addText(new StringBuilder("TJXXT").append(DateUtil.getDateStrCompacts(null)).append("0001").toString());
			 Element UReg = BizRegReq.addElement("UReg");
			 UReg.addElement("ECID").addText(aa.getCorpAccount());
			 UReg.addElement("DISCNTCODE").addText(aa.getProductid());
			 UReg.addElement("MobNum").addText(aa.getStaffMobile());
			 UReg.addElement("ServCode").addText(aa.getBizCode());
			 UReg.addElement("ServCodeProp").addText(aa.getBizCodeProp());
			 UReg.addElement("BizCode").addText(aa.getServicesId());
			// 业务操作序列号
			 UReg.addElement("OprSeq").addText(aa.getOprseq());
			 String opr = "";
			 //查询手机是否已被短信帐号详情表绑定
		     String mobile = aa.getStaffMobile();
		     String corpAccount = aa.getCorpAccount();
		     SyncCoreUserDao scud = new SyncCoreUserDao();
		     // Count of existing rows for this mobile under this corp account; it only affects the
		     // OprCode chosen for op types 1 and 5.
		     long staffCount = scud.getStaffCount(mobile, corpAccount);
		     
			 // Op type 1 gives "07" when at least one row exists, else "01"; type 5 gives "08"
			 // only when more than one exists, so a count of 1 gives "02" and 2 gives "08"; types
			 // 2, 3, 4 give "03", "04", "05"; any other type leaves OprCode empty.
			 if (aa.getOpType() == 1) {
				 if (staffCount >= 1) {
					opr = "07";
				} else {
					opr = "01"; 
				}
			} else if (aa.getOpType() == 5) {
				if (staffCount > 1) {
					opr = "08";
				} else {
					opr = "02";
				}
			} else if(aa.getOpType() == 2) {
				opr = "03";
			}else if(aa.getOpType() == 3){
				opr = "04";
			}else if(aa.getOpType() == 4){
				opr = "05";
			}
			 UReg.addElement("OprCode").addText(opr);
			 UReg.addElement("EfftT").addText(aa.getEfftT());
			 UReg.addElement("STAFF_ID").addText(aa.getStaffId());
			 UReg.addElement("STAFF_MOBILE").addText(aa.getStaffMobile());
			 UReg.addElement("STAFF_NAME").addText(aa.getStaffName());
			 // String concatenation turns the user type into text whatever its declared type.
			 UReg.addElement("STAFF_USERTYPE").addText(aa.getUserType() + "");
			 //以下参数仅在有值时写入
			 if (aa.getCardNumber() != null && !"".equals(aa.getCardNumber())) {
				 UReg.addElement("CARDNUMBER").addText(aa.getCardNumber());
			}
			 if (aa.getGrade() != null && !"".equals(aa.getGrade())) {
				 UReg.addElement("GRADE").addText(aa.getGrade());
			}
			 if (aa.getClas() != null && !"".equals(aa.getClas())) {
				 UReg.addElement("CLASS").addText(aa.getClas());
			}
			
			 UReg.addElement("STUDENTNUMBER").addText(aa.getStudentNumber());
			 UReg.addElement("OtherInfo").addText(aa.getOtherInfo());
			return getXMLStr(document);
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
	}	
	
	private static String ecOrderRequestXMLInsrall(Element body,AdcEc ae) throws Exception{
		try {
			Document document = DocumentHelper.createDocument();
			 Element SyncInfo = document.addElement("SyncInfo");
			 SyncInfo.addElement("FileSeq").addText(ae.getFileSeq());
			 Element ECBizInfo = SyncInfo.addElement("ECBizInfo");
			 ECBizInfo.addElement("ECID").addText(ae.getCorpAccount());
			 ECBizInfo.addElement("ECNAME").addText(ae.getCorpName());
			 Element BizInfo = ECBizInfo.addElement("BizInfo");
			 
			 String opr = "";
			 // Same code table as the staff path, but without the existing-row check: 1→"01",
			 // 5→"02", 2→"03", 3→"04", 4→"05", anything else empty.
			 if (ae.getOpType() == 1) {
				 
				opr = "01";
			} else if (ae.getOpType() == 5) {
				opr = "02";
			} else if(ae.getOpType() == 2) {
				opr = "03";
			}else if(ae.getOpType() == 3){
				opr = "04";
			}else if(ae.getOpType() == 4){
				opr = "05";
			}
			 
			 BizInfo.addElement("OprCode").addText(opr);
			 BizInfo.addElement("OprSeq").addText(ae.getOprSeq());
			 Element ECBaseServCode = BizInfo.addElement("ECBaseServCode");
			 ECBaseServCode .addElement("BaseServCode").addText(ae.getBaseServCode());
			 ECBaseServCode .addElement("BaseServCodeProp").addText(ae.getBaseServCodeProp());
			 BizInfo.addElement("BizServCode").addText(ae.getBizCode());
			 BizInfo.addElement("BizCode").addText(ae.getServicesId());
			 BizInfo.addElement("BizName").addText(ae.getServicesName());
			 // EC_COUNT is a fixed literal and never taken from the input.
			 BizInfo.addElement("EC_COUNT").addText("022");
			 BizInfo.addElement("EC_KIND").addText(ae.getCorpKind());
			 BizInfo.addElement("EC_AREA").addText(ae.getCorpCityarea());
			 BizInfo.addElement("ADMIN_MOBILE").addText(ae.getManagerPhome());
			 BizInfo.addElement("ADMIN_NAME").addText(ae.getManagerName());
			 BizInfo.addElement("SA_ID").addText(ae.getSaID());
			return getXMLStr(document);
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
	}

	
	
	/**
	 * Unlike the request builders, this header carries Response and SPReserve blocks and a
	 * different sender and receiver, and the body is built as real child elements of SvcCont
	 * instead of spliced text.
	 */
	public static String ResponseXMLInsrall(int type,BusinessOrder bo) throws Exception{
		String xml = "";
		try {
			BusinessOrderHead boh = bo.getBusinessOrderHead();
			Document document = DocumentHelper.createDocument();
			Element head = document.addElement("InterBOSS");
			head.addElement("OrigDomain").addText("XXTP");
			head.addElement("HomeDomain").addText("BOSS");
			head.addElement("BIPCode").addText(boh.getBIPCode()); 
			head.addElement("BIPVer").addText("0100");
			head.addElement("ActivityCode").addText(boh.getActivityCode()); 
			head.addElement("ActionCode").addText(boh.getActionCode()); 
			Element Routing = head.addElement("Routing");
			Routing.addElement("RouteType").addText("00"); 
			Routing.addElement("RouteValue").addText("000"); 
			head.addElement("ProcID").addText(boh.getProcID()); 
			head.addElement("TransIDO").addText(boh.getTransIDO()); 
			head.addElement("ProcessTime").addText(DateUtil.getDateStrCompacts(null)); 
			Element Response = head.addElement("Response");
			Response.addElement("RspType").addText(boh.getRspType());
			Response.addElement("RspCode").addText(boh.getRspCode());
			Response.addElement("RspDesc").addText(boh.getRspDesc()); 
			Element SPReserve = head.addElement("SPReserve");
			SPReserve.addElement("TransIDC").addText(boh.getTransIDC()); 
			// CutOffDay uses getDateStrCompact, a different DateUtil call from the
			// getDateStrCompacts used for ProcessTime.
			SPReserve.addElement("CutOffDay").addText(DateUtil.getDateStrCompact(null)); 
			SPReserve.addElement("OSNDUNS").addText("2200");
			SPReserve.addElement("HSNDUNS").addText("0000"); 
			SPReserve.addElement("ConvID").addText(boh.getConvID()); 
			head.addElement("TestFlag").addText("0");
			head.addElement("MsgSender").addText("2200"); 
			head.addElement("MsgReceiver").addText("BOSS");
			head.addElement("SvcContVer").addText("0100"); 
			Element body = head.addElement("SvcCont");
			if (type == 1) {
				responseECXMLInsrall(body,bo.getOrderResult());
			} else if (type == 2) {
				responseStaffXMLInsrall(body,bo.getOrderResult());
			} else {
				// Gives SvcCont an empty text node, so its serialized tags become an empty CDATA
				// pair after the replacements below.
				body.addText("");	
			}
			xml = getXMLStr(document);
			// The children are already serialized with their text escaped, and only then wrapped
			// in CDATA. A value such as "a&b" therefore reaches the receiver as "a&amp;b". Every
			// SvcCont tag in the output is replaced, so no value may contain one.
			xml = replaceXml(xml, "<SvcCont>", "<SvcCont><![CDATA[");
			xml = replaceXml(xml, "</SvcCont>", "]]></SvcCont>");
			// Undoes the wrapping for an empty body: <SvcCont></SvcCont> becomes
			// <SvcCont><![CDATA[]]></SvcCont> after the two replaces above and is then restored
			// here.
			xml = replaceXml(xml, "<SvcCont><![CDATA[]]></SvcCont>", "<SvcCont></SvcCont>");
			return xml;
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Same header as orderXMLInsrall (sender "2201", receiver "2200"), but the body is the order
	 * result block from getOrderResult, built and CDATA-wrapped the same way as in
	 * ResponseXMLInsrall.
	 */
	public static String RequestXMLInsrall(int type,BusinessOrder bo) throws Exception{
		String xml = "";
		try {
			BusinessOrderHead boh = bo.getBusinessOrderHead();
			Document document = DocumentHelper.createDocument();
			
			Element head = document.addElement("InterBOSS");
			head.addElement("OrigDomain").addText("XXTP");
			head.addElement("HomeDomain").addText("BOSS");
			head.addElement("BIPCode").addText(boh.getBIPCode()); 
			head.addElement("BIPVer").addText("0100");
			head.addElement("ActivityCode").addText(boh.getActivityCode()); 
			head.addElement("ActionCode").addText(boh.getActionCode()); 
			Element Routing = head.addElement("Routing");
			Routing.addElement("RouteType").addText("00"); 
			Routing.addElement("RouteValue").addText("000"); 
			head.addElement("ProcID").addText(boh.getProcID()); 
			head.addElement("TransIDO").addText(boh.getTransIDO()); 
			head.addElement("ProcessTime").addText(DateUtil.getDateStrCompacts(null)); 
			head.addElement("TestFlag").addText("0");
			head.addElement("MsgSender").addText("2201");
			head.addElement("MsgReceiver").addText("2200");
			head.addElement("SvcContVer").addText("0100");
			Element body = head.addElement("SvcCont");
			if (type == 1) {
				responseECXMLInsrall(body,bo.getOrderResult());
			} else if (type == 2) {
				responseStaffXMLInsrall(body,bo.getOrderResult());
			} else {
				body.addText("");	
			}
			xml = getXMLStr(document);
			xml = replaceXml(xml, "<SvcCont>", "<SvcCont><![CDATA[");
			xml = replaceXml(xml, "</SvcCont>", "]]></SvcCont>");
			xml = replaceXml(xml, "<SvcCont><![CDATA[]]></SvcCont>", "<SvcCont></SvcCont>");
			return xml;
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Nests OprNumb and RspCode inside a BizInfoRsp element under Rslt; the staff variant below
	 * places them directly under Rslt, and that nesting is the only difference.
	 */
	private static void responseECXMLInsrall(Element body,OrderReaultBean orb) throws Exception{
		try {
			Element BizRegRsp = body.addElement("BizRegRsp");
			BizRegRsp.addElement("PkgSeq1").addText(orb.getPkgSeq1());
			Element Rslt = BizRegRsp.addElement("Rslt");
			Element BizInfoRsp = Rslt.addElement("BizInfoRsp");
			BizInfoRsp.addElement("OprNumb").addText(orb.getOprNumb());
			BizInfoRsp.addElement("RspCode").addText(orb.getRspCode());
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Elements are added to the caller's SvcCont element, so the caller's document is changed in
	 * place and nothing is returned.
	 */
	private static void responseStaffXMLInsrall(Element body,OrderReaultBean  orb) throws Exception{
		try {
			Element BizRegRsp = body.addElement("BizRegRsp");
			BizRegRsp.addElement("PkgSeq1").addText(orb.getPkgSeq1());
			Element Rslt = BizRegRsp.addElement("Rslt");
			Rslt.addElement("OprNumb").addText(orb.getOprNumb());
			Rslt.addElement("RspCode").addText(orb.getRspCode());
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
	}
	
	
	 /**
	  * Pretty-printing indents the output and puts each element on its own line, so CDATA bodies
	  * spliced from this output carry that layout. Because output goes to a StringWriter, the
	  * configured charset only affects the encoding named in the declaration.
	  */
	 private static String getXMLStr(Document document){
	    	 try {
	        	 OutputFormat format = OutputFormat.createPrettyPrint();
	     		 format.setEncoding(Constant.getConstant().CHARSET);
	     		 format.setNewlines(true);//设置是否换行
	     		 format.setTrimText(true);//设置是不是要去重空格
	     		 StringWriter sw = new StringWriter();
	     		 XMLWriter xmlWriter = new XMLWriter(sw, format);
				 xmlWriter.write(document);
				 xmlWriter.close();
				 return sw.getBuffer().toString();
			} catch (Exception e) {
				// The error is written both to the local service log (charset name followed by the
				// message) and to the remote log client.
				Log.serviceErr(new StringBuilder(String.valueOf(Constant.getConstant().CHARSET)).
	     				append(" 编码 ").append(e.getMessage()).toString());
				//发生错误写入服务日志
				ServiceLogCenterClient.LogInterface(
		   				1, 1, "adc-139",
		   				2, e.getMessage(), "组装xml异常", "");
				// Failures never propagate; callers get "" and the replace steps in the builders
				// then work on an empty string.
				return "";
			}
	    }
}
