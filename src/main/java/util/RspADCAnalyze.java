/*
 * Turns an XML message string into a BusinessOrder in several passes. First it copies header
 * fields from the root's direct children and from the optional Routing, Response and SPReserve
 * groups. Then it treats the text of the root's SvcCont child as a second XML document and parses
 * it twice: once as a SyncInfo company record and once as a BizRegReq staff record. Last, it reads
 * a result, picked by the caller's type and by the BIPCode/ActivityCode pair. Every XML parse goes
 * through parseXml, which turns off external entities and external DTD loading.
 */
package util;

import app.br.bean.AdcAccount;
import app.br.bean.AdcEc;
import app.br.bean.BusinessOrder;
import app.br.bean.BusinessOrderHead;
import app.br.bean.OrderReaultBean;

import java.io.StringReader;
import java.util.regex.Pattern;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 *类描述：解释ADC返回的同步指令和状态报告
 *
 */
public class RspADCAnalyze {
	
   /**
    * Returns defaultVal when val is null, empty or the literal text "null"; for example,
    * isnull("null","") gives "" and isnull("8613","x") gives "8613".
    */
   private static String isnull (String val,String defaultVal) {
		return val==null||"null".equals(val)||"".equals(val) ? defaultVal : val;
	}   
	
   /*将字符串转为XML，不加载外部实体*/
   private static Document parseXml(String text) throws DocumentException {
		// All three features are set before read is called, so they apply to the outer envelope
		// and to every nested SvcCont body. A SAXException from setFeature is rethrown as
		// DocumentException, so callers handle only one exception type.
		SAXReader reader=new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			throw new DocumentException(e.getMessage(), e);
		}
		return reader.read(new StringReader(text));
	}
	
  /**
   * Sub-parsers read SvcCont in different ways. The company and staff order parsers parse its
   * trimmed text as XML. The company result reads a child element. The staff result parses its
   * full string value.
   */
  public static BusinessOrder ResquestXMLAnalyze(int type,String xml) throws DocumentException {
	   	
	   	BusinessOrder bo=new BusinessOrder();
		BusinessOrderHead boh=new BusinessOrderHead();
		Document document=parseXml(xml);// 将字符串转为XML
		// Direct children are looked up by name. A missing one gives a null field, not an error.
		Element InterBOSS=document.getRootElement();// 获取根节点
		boh.setOrigDomain(InterBOSS.elementTextTrim("OrigDomain"));
		boh.setHomeDomain(InterBOSS.elementTextTrim("HomeDomain"));
		boh.setBIPCode(InterBOSS.elementTextTrim("BIPCode"));
		boh.setBIPVer(InterBOSS.elementTextTrim("BIPVer"));
		boh.setActivityCode(InterBOSS.elementTextTrim("ActivityCode"));
		boh.setActionCode(InterBOSS.elementTextTrim("ActionCode"));
		Element routing=document.getRootElement().element("Routing");
		if ( routing!=null){
			boh.setRouteType(routing.elementTextTrim("RouteType"));
			boh.setRouteValue(routing.elementTextTrim("RouteValue"));
		}
		boh.setProcID(InterBOSS.elementTextTrim("ProcID"));
		boh.setTransIDO(InterBOSS.elementTextTrim("TransIDO"));
		boh.setTransIDH(InterBOSS.elementTextTrim("TransIDH"));
		boh.setProcessTime(InterBOSS.elementTextTrim("ProcessTime"));
		Element response=document.getRootElement().element("Response");
		if (response!=null){
			boh.setRspType(response.elementTextTrim("RspType"));
			boh.setRspCode(response.elementTextTrim("RspCode"));
			boh.setRspDesc(response.elementTextTrim("RspDesc"));
		}
		Element sPReserve=document.getRootElement().element("SPReserve");
		if (sPReserve!=null){
			boh.setTransIDC(sPReserve.elementTextTrim("TransIDC"));
			boh.setCutOffDay(sPReserve.elementTextTrim("CutOffDay"));
			boh.setOSNDUNS(sPReserve.elementTextTrim("OSNDUNS"));
			boh.setHSNDUNS(sPReserve.elementTextTrim("HSNDUNS"));
			boh.setConvID(sPReserve.elementTextTrim("ConvID"));
		}
		boh.setTestFlag(InterBOSS.elementTextTrim("TestFlag"));
		boh.setMsgSender(InterBOSS.elementTextTrim("MsgSender"));
		boh.setMsgReceiver(InterBOSS.elementTextTrim("MsgReceiver"));
		boh.setSvcContVer(InterBOSS.elementTextTrim("SvcContVer"));
		bo.setBusinessOrderHead(boh);	
		bo.setEcOrder(ECOrderXMLAnalyze(document));
		// For the pair FTC00002/ACT00004, staff type 2 is used. That type only logs and returns a
		// null staff record. Every other pair parses a full BizRegReq.
		if(boh.getBIPCode().equals("FTC00002") && boh.getActivityCode().equals("ACT00004")){
			bo.setStaffOrder(StaffOrderXMLAnalyze(2,document));
		}else{
			bo.setStaffOrder(StaffOrderXMLAnalyze(1,document));
		}
		// Type 1 reads the company result, and type 2 reads the staff result. Any other type gets
		// a staff result only for the FTC00002/ACT00004 pair; otherwise the order result is never
		// set.
		if(type==1){//type==1 ADC同步张企订单
			bo.setOrderResult(ECRspXMLAnalyze(document));
		}else if (type==2){//type==2 ADC同步订单
			bo.setOrderResult(StaffRspXMLAnalyze(document));
	    }else if(boh.getBIPCode().equals("FTC00002") && boh.getActivityCode().equals("ACT00004")){
			bo.setOrderResult(StaffRspXMLAnalyze(document));
		}
	   return bo;	
	}
  /*解释张企同步订单指令*/
	private static AdcEc ECOrderXMLAnalyze(Document document) throws DocumentException{
		// Returns null when SvcCont has no text, or when the nested root is not named SyncInfo.
		AdcEc ae=null;
		Element svcCont=document.getRootElement().element("SvcCont");
	    String temp=svcCont.getTextTrim();
		if (temp!=null&&!"".equals(temp)){
		    Document documentBody = parseXml(temp);// 将字符串转为XML
			Element syncInfo=documentBody.getRootElement();//SyncInfo
			if(!syncInfo.getName().equals("SyncInfo"))return null;
			ae=new AdcEc();
		    ae.setFileSeq(syncInfo.elementTextTrim("FileSeq"));
		    Element eCBizInfo=syncInfo.element("ECBizInfo");
		    if(eCBizInfo!=null){
		        ae.setCorpAccount(eCBizInfo.elementTextTrim("ECID"));
		        ae.setCorpName(eCBizInfo.elementTextTrim("ECNAME"));
		     }
		    Element bizInfo=eCBizInfo.element("BizInfo");
		    if(bizInfo!=null){
		    	String optype=bizInfo.elementTextTrim("OprCode");
		    	// OprCode maps as 01→1, 02→5, 03→2, 04→3, 05→4. Any other code leaves opType at
		    	// its default.
		    	if("01".equals(optype)){
		    		ae.setOpType(1);
		    	}else if("02".equals(optype)){
		    		ae.setOpType(5);
		    	}else if("03".equals(optype)){
		    		ae.setOpType(2);
		    	}else if("04".equals(optype)){
		    		ae.setOpType(3);
		    	}else if("05".equals(optype)){
		    		ae.setOpType(4);
		    	}
		    	ae.setOprSeq(bizInfo.elementTextTrim("OprSeq"));
		    }
		    Element eCBaseServCode=bizInfo.element("ECBaseServCode");
		    if(eCBaseServCode!=null){
		    	ae.setBaseServCode(eCBaseServCode.elementTextTrim("BaseServCode"));
		    	ae.setBaseServCodeProp(eCBaseServCode.elementTextTrim("BaseServCodeProp"));
		    }
		    ae.setBizCode(bizInfo.elementTextTrim("BizServCode"));
		    ae.setServicesId(bizInfo.elementTextTrim("BizCode"));
		    ae.setServicesName(bizInfo.elementTextTrim("BizName"));
		    // Non-digit or empty area and kind values fall back to "02201" and "2". For example,
		    // "22a" becomes "02201".
		    ae.setCorpCityarea(isNumeric(bizInfo.elementTextTrim("EC_AREA"),"02201"));
		    ae.setCorpKind(isNumeric(bizInfo.elementTextTrim("EC_KIND"),"2"));
		    // Corp area and corp id are always set to 1, whatever the message holds.
		    ae.setCorpArea(1);
		    ae.setManagerPhome(bizInfo.elementTextTrim("ADMIN_MOBILE"));
		    ae.setManagerName(bizInfo.elementTextTrim("ADMIN_NAME"));
		    ae.setSaID(bizInfo.elementTextTrim("SA_ID"));
		    ae.setCorpId(1);
		  }
		return ae;
	}
	public static String isNumeric(String str,String defaultStr){   
		// The pattern has to match the whole string, so "0431" is returned as is and "12 3" gives
		// defaultStr. Null and empty input also give defaultStr.
		if (str!=null&&!"".equals(str)){
		   Pattern pattern = Pattern.compile("[0-9]*"); 
		   if(!pattern.matcher(str).matches()){
			  return defaultStr;
		   }  
		   return str;
		}
		return defaultStr;
	}
	/*解释订单同步指令*/	
	private static AdcAccount StaffOrderXMLAnalyze(int type,Document document) throws DocumentException {
		Log.serviceInfo("print type prameter value : "+type);
		AdcAccount aa=null;
		Element svcCont=document.getRootElement().element("SvcCont");
		String temp=svcCont.getTextTrim();		
		if (temp!=null&&!"".equals(temp)){
		    Document documentBody = parseXml(temp);// 将字符串转为XML
			Element bizRegReq=documentBody.getRootElement();//BizRegReq			
			// Returns null when the nested root is not BizRegReq. In that case the staff record of
			// the order stays null.
			if(!bizRegReq.getName().equals("BizRegReq")){
				 Log.serviceInfo("bieRegReq Elememnt does not exist!");
				return null;
			}
		    // Only type 1 builds a record. Type 2 just logs and returns null.
		    if(type==1){
		     Log.serviceInfo("customer ZX subscribe!");
			 //ZX用户订购数据解析
		     aa=new AdcAccount();
			 //唯一标识一个订购包
			 aa.setPkgSeq(bizRegReq.elementTextTrim("PkgSeq"));
			 Element uReg=bizRegReq.element("UReg");
			 //张企的唯一标识
			 aa.setCorpAccount(uReg.elementTextTrim("ECID"));
			 //应答的产品或包的编码
			 aa.setProductid(uReg.elementTextTrim("DISCNTCODE"));
			 //移动号码（实名）
			 aa.setStaffMobile(uReg.elementTextTrim("MobNum"));
			 //张企的业务编码
			 aa.setBizCode(uReg.elementTextTrim("ServCode"));
			 //张企的业务编码属性
			 aa.setBizCodeProp(uReg.elementTextTrim("ServCodeProp"));
			 //订单编码
			 aa.setServicesId(uReg.elementTextTrim("BizCode"));
			 //订单序列号
			 aa.setOprseq(uReg.elementTextTrim("OprSeq"));
			 //业务操作代码 填写 “张企发起新增订购申请”数据，张企发起暂停订购申请数据，张企发起恢复暂停订购申请数据，张企发起退订订购申请数据
			 String optype=uReg.elementTextTrim("OprCode");
			 // OprCode 01–05 map as in the company parser. The draft codes 07 and 08 reuse 1 and
			 // 5.
			 if ("01".equals(optype)){
				 aa.setOpType(1); //订购
			 }else if("02".equals(optype)){
				 aa.setOpType(5); //取消
			 }else if("03".equals(optype)){
				 aa.setOpType(2); //暂停
			 }else if("04".equals(optype)){
				 aa.setOpType(3); //恢复
			 }else if("05".equals(optype)){
				 aa.setOpType(4); //退订
			 }else if("07".equals(optype)){ //张企发起草稿意向订购登记数据
				 aa.setOpType(1);
			 }else if("08".equals(optype)){ //张企取消草稿意向订购数据
				 aa.setOpType(5);
			 }
			 aa.setEfftT(uReg.elementTextTrim("EfftT"));
			 aa.setStaffId(uReg.elementTextTrim("STAFF_ID"));
			 // STAFF_MOBILE replaces the MobNum value set earlier, but only when it is present and
			 // not empty or "null".
			 aa.setStaffMobile(isnull(uReg.elementTextTrim("STAFF_MOBILE"),aa.getStaffMobile()));
			 aa.setStaffName(uReg.elementTextTrim("STAFF_NAME"));
			 // A missing or non-numeric STAFF_USERTYPE makes parseInt throw NumberFormatException,
			 // which ends the whole parse.
			 aa.setUserType(Integer.parseInt(uReg.elementTextTrim("STAFF_USERTYPE")));
			 aa.setCardNumber(isnull(uReg.elementTextTrim("CARDNUMBER"),""));
			 aa.setGrade(isnull(uReg.elementTextTrim("GRADE"),""));
			 aa.setClas(isnull(uReg.elementTextTrim("CLASS"),""));
			 aa.setStudentNumber(isnull(uReg.elementTextTrim("STUDENTNUMBER"),""));
			 //拓展信息
			 aa.setOtherInfo(isnull(uReg.elementTextTrim("OtherInfo"),""));
		   }else if(type==2){
			 Log.serviceInfo("customer FX subscribe! STAFF OBJECT IS NULL!");
		   }	
		}
		
		return aa;	
	}
	//解释张企订单返回结果
	private static OrderReaultBean ECRspXMLAnalyze(Document document) {
		OrderReaultBean orb=null;
		Element svcCont=document.getRootElement().element("SvcCont");
		// BizRegRsp is read as a child element of SvcCont, not by parsing SvcCont's text. When it
		// is absent, the result is null.
		Element bizRegRsp= svcCont.element("BizRegRsp");
		if (bizRegRsp!=null){
		   orb=new OrderReaultBean();
		   orb.setPkgSeq1(bizRegRsp.elementTextTrim("PkgSeq1"));
		   Element rslt=bizRegRsp.element("Rslt");
		   // OprNumb and RspCode come from Rslt/BizInfoRsp here, while the staff variant reads
		   // them straight from Rslt.
		   Element bizInfoRsp=rslt.element("BizInfoRsp");
		   orb.setOprNumb(bizInfoRsp.elementTextTrim("OprNumb"));
		   orb.setRspCode(bizInfoRsp.elementTextTrim("RspCode"));
		}
		return orb;
	}
	
	//解释订单返回结果
	private static OrderReaultBean StaffRspXMLAnalyze(Document document) throws DocumentException {
		OrderReaultBean orb=null;
		Element svcCont=document.getRootElement().element("SvcCont");
	    // getStringValue joins all text under SvcCont. Any literal CDATA markers are removed from
	    // that text before it is parsed as XML.
	    String bizRegRspXml=svcCont.getStringValue().replace("<![CDATA[", "").replace("]]>", "");    
	    Document biz_document=parseXml(bizRegRspXml);// 将字符串转为XML
		Element bizRegRsp= biz_document.getRootElement();
		if (bizRegRsp!=null){
		   orb=new OrderReaultBean();
		   orb.setPkgSeq1(bizRegRsp.elementTextTrim("PkgSeq1"));
		   Element rslt=bizRegRsp.element("Rslt");
		   orb.setOprNumb(rslt.elementTextTrim("OprNumb"));
		   orb.setRspCode(rslt.elementTextTrim("RspCode"));
		}
		return orb;
	}
}
