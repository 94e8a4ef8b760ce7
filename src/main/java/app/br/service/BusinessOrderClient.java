/*
 * Sends order requests to the HTTP endpoint configured as BOSS_URL, or binds staff accounts
 * straight in the database. StaffOrderClient and ECOrderClient each build a BusinessOrder with
 * getRequestBean and serialize it with ReqADCInstall. They POST it as "$xmldata=" followed by the
 * XML, in the configured charset, then read the whole reply, parse it with RspADCAnalyze and map
 * the head's response code to a result string. The static URL is built once at class load and
 * shared by both senders. getSerialnumber is a separate helper that calls a stored database
 * function.
 */
package app.br.service;

import app.br.bean.AdcAccount;
import app.br.bean.AdcEc;
import app.br.bean.BusinessOrder;
import app.br.bean.BusinessOrderHead;
import app.br.dao.SchoolDao;
import app.br.dao.SyncCoreUserDao;

import common.ConnPoolHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import util.Constant;
import util.DateUtil;
import util.Log;
import util.ReqADCInstall;
import util.RspADCAnalyze;

public class BusinessOrderClient {

	private static URL url = null;
	private static String BOSS_URL = Constant.getConstant().BOSS_URL;

	static {
		Log.serviceInfo("BOSS_URL:" + BOSS_URL);
		try {
			// Parsed once when the class loads; each request then opens its own connection from
			// this URL.
			url = new URL(BOSS_URL);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Log.serviceErr("MalformedURLException:" + e.getMessage());
		}

	}

	/**
	 * Business outcomes come back as strings, not exceptions: a message for bad input, the bind
	 * result for types 2 and 3, "成功" or "失败" for type 1, "error" if the XML was empty, or the
	 * exception message. Only a SQLException from con.isClosed() escapes.
	 */
	public static String StaffOrderClient(Connection con, AdcAccount aa, int type)throws SQLException {
		if (con == null || con.isClosed()) {
			Log.serviceInfo("参数为空或数据库连接未打开");
			return "参数为空或数据库连接未打开";
		}
		// The type must be 1, 2 or 3; for example, 0 or 4 is rejected here, before aa is modified.
		if (aa == null || type<=0 || type>3) {
			Log.serviceInfo("参数为空或数据库连接未打开");
			return "参数为空或数据库连接未打开";
		}

		String result = "error";
		aa.setServiceName("校讯通");
		aa.setBizCodeProp("01");
		aa.setOperbusiType(type);
		// An empty effective time becomes today's compact date; a null one is kept, since
		// "".equals(null) is false.
		aa.setEfftT("".equals(aa.getEfftT())?DateUtil.getDateStrCompact(null):aa.getEfftT());
		
		// Bean type 2 with num 1 gives head codes FTC00002/ACT00003, with the corp account
		// embedded in every ID.
		BusinessOrder bo = getRequestBean(2, 1, aa, aa.getCorpAccount());
		HttpURLConnection httpURLCon = null;
		InputStream input = null;
		OutputStream output = null;
		try {		
			// 产生内部的bizCode
			aa.setBizCode(SchoolDao.getSchoBizCode(con, aa.getCorpAccount(), aa.getServicesId()));
			// A bizCode that is null or shorter than 8 characters is only logged, and processing
			// continues.
			if (aa.getBizCode() == null || aa.getBizCode().length() < 8){
				Log.serviceInfo(aa.getCorpAccount()+"_"+aa.getServicesId() + "_bizCode error " +aa.getBizCode());
			}	
		
			// 类型2、3直接在数据库中绑定，类型1向BOSS发送订购请求
			SyncCoreUserDao scud = new SyncCoreUserDao();
			List<AdcAccount> lik = new ArrayList<AdcAccount>();
			lik.add(aa);
			// Types 2 and 3 skip HTTP. The effective time is reset to now and staffId is fixed to
			// "2" before staffBind, and the first returned account's result is returned. The
			// finally block still runs with all streams null.
			if(type == 2 || type ==3){
				aa.setEfftT(DateUtil.getDateStrCompact(null));
				aa.setStaffId("2");
				aa = scud.staffBind(con, lik).get(0);
				return aa.getResult();
			}else if(type == 1){
				httpURLCon = (HttpURLConnection) url.openConnection();
				// 发送POST请求必须设置如下两行
				httpURLCon.setDoOutput(true);
				
				httpURLCon.setRequestMethod("POST");
			
				output = httpURLCon.getOutputStream(); 
				// The account's operation sequence is copied into the bean's staff order before
				// the XML is built.
				bo.getStaffOrder().setOprseq(aa.getOprseq());
				
				String xml = ReqADCInstall.orderXMLInsrall(2, bo);
				Log.serviceInfo("组装请求信息:" + xml);
				// Empty XML means nothing is written and the result stays "error", although the
				// connection is already open; finally then disconnects it.
				if (!"".equals(xml)){
					output.write(("$xmldata=" + xml).getBytes(Constant.getConstant().CHARSET));
					output.flush(); 
					input = httpURLCon.getInputStream();
					BufferedReader rd = new BufferedReader(new InputStreamReader(input, Constant.getConstant().CHARSET));
					String tmp = "";
					String responseXML = "";
					// Lines are joined without separators, so the response's line breaks are
					// dropped before parsing.
					while ((tmp = rd.readLine()) != null) {
						responseXML += tmp;
					}
					Log.serviceInfo("response == "+responseXML);
					System.out.println("BOSS SUBSCIRBE RESPOSNE:>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+responseXML);
					// Both client methods parse replies with mode 4.
					BusinessOrder resultBO = RspADCAnalyze.ResquestXMLAnalyze(4, responseXML);
					Log.serviceInfo("解析响应信息:" + resultBO.toString());
					if ("0000".equals(resultBO.getBusinessOrderHead().getRspCode())) {
						result = "成功";
					} else{
						result = "失败";
					}
				}
			}
		} catch (Exception e) {
			Log.mainErr("StaffOrderClient,"+e.getMessage());
			// The exception message becomes the return value, so the caller may receive null.
			result = e.getMessage();
			e.printStackTrace();
		} finally {
			// Closes the output, then the input, then disconnects; an IOException on an earlier
			// close skips the later ones.
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
				if (httpURLCon != null) {
					httpURLCon.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
				Log.serviceErr("IOException:"+e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Bean type 1 with num 1 gives FTC00001/ACT00001, with the fixed code "123456" in the IDs.
	 * Unlike the staff path, the connection is opened only after the XML proves non-empty, and
	 * success is reported as "success".
	 */
	public static String ECOrderClient(Connection con, AdcEc ae) throws SQLException {
		if (con == null || con.isClosed() || ae == null) {
			Log.serviceInfo("Connection OR AdcEc Data is null");
			return "Connection OR AdcEc Data is null";
		}
		String result = "error";
		BusinessOrder bo = getRequestBean(1, 1, ae, "123456");

		HttpURLConnection httpURLCon = null;
		InputStream input = null;
		OutputStream output = null;
		try {
			String xml = ReqADCInstall.orderXMLInsrall(1, bo);
			Log.serviceInfo("组装请求信息:" + xml);
			if (!"".equals(xml)) {
				httpURLCon = (HttpURLConnection) url.openConnection();
				// 发送POST请求必须设置如下两行
				httpURLCon.setDoOutput(true);
				httpURLCon.setRequestMethod("POST");
				output = httpURLCon.getOutputStream();
				output.write(("$xmldata=" + xml).getBytes(Constant.getConstant().CHARSET));
				output.flush();
				input = httpURLCon.getInputStream();
				BufferedReader rd = new BufferedReader(new InputStreamReader(input, Constant.getConstant().CHARSET));
				String tmp = "";
				String resxml = "";
				while ((tmp = rd.readLine()) != null) {
					resxml += tmp;
				}
				Log.serviceInfo("resultxml: " + resxml);
				BusinessOrder resultBO = RspADCAnalyze.ResquestXMLAnalyze(4, resxml);
				Log.serviceInfo("解析响应信息:" + resultBO.toString());
				// Only response code "0000" counts as success; any other code gives "失败". An empty
				// request XML sends nothing, so the result stays "error".
				if ("0000".equals(resultBO.getBusinessOrderHead().getRspCode())) {
					result = "success";
				} else {
					result = "失败";
				}
			}
		} catch (Exception e) {
			Log.mainErr("ECOrderClient,"+e.getMessage());
			result = e.getMessage();
			e.printStackTrace();
		} finally {

			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
				if (httpURLCon != null) {
					httpURLCon.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
				Log.serviceErr("IOException:"+e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Calls the database function get_generation_number with the serial type and returns its
	 * VARCHAR result. If a SQLException occurs, the trace is printed and "" is returned. The
	 * statement is closed here; the connection stays open for the caller.
	 */
	public static String getSerialnumber(Connection con, String serialType) {
		String serialNumber = "";
		CallableStatement cstm = null;
		try {
			cstm = con.prepareCall("{? = call get_generation_number(?)}");
			cstm.registerOutParameter(1, Types.VARCHAR);
			cstm.setString(2, serialType);
			cstm.execute();
			serialNumber = cstm.getString(1);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cstm != null) {
				try {
					cstm.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return serialNumber;
	}

	/**
	 * The type picks the BIP code (1 gives FTC00001, 2 gives FTC00002) and the num picks the
	 * activity code (ACT00001 to ACT00004). Any other pair leaves the action, BIP and activity
	 * codes unset.
	 */
	public static BusinessOrder getRequestBean(int type, int num, Object obj,String ecCode) {
		BusinessOrder bo = new BusinessOrder();
		BusinessOrderHead boh = new BusinessOrderHead();
		String time14 = DateUtil.getDateStrCompacts(null);
		if (type == 1) {
			if (num == 1) {
				boh.setActionCode("0");
				boh.setBIPCode("FTC00001");
				boh.setActivityCode("ACT00001");
			} else if (num == 2) {
				boh.setActionCode("0");
				boh.setBIPCode("FTC00001");
				boh.setActivityCode("ACT00002");
			}
		} else if (type == 2) {
			if (num == 1) {
				boh.setActionCode("0");
				boh.setBIPCode("FTC00002");
				boh.setActivityCode("ACT00003");
			} else if (num == 2) {
				boh.setActionCode("0");
				boh.setBIPCode("FTC00002");
				boh.setActivityCode("ACT00004");
			}
		}

		// Example: with time14 "20110106102148" and ecCode "123456", ConvID is "BOSS22005555" +
		// "20110106102148" + "123456" + "20110106102148" + "000". ProcID and TransIDO are
		// "20110106102148123456", and TransIDC adds "2200BOSS" in front; all of them share one
		// timestamp.
		boh.setConvID("BOSS2200555" + "5" + time14 + ecCode + time14 + "000");
		boh.setProcID(time14 + ecCode);
		// The request head always carries success defaults: code "0000", description "ok" and type
		// "0".
		boh.setRspCode("0000");
		boh.setRspDesc("ok");
		boh.setRspType("0");
		boh.setTransIDC("2200BOSS" + time14 + ecCode);
		boh.setTransIDO(time14 + ecCode);
		bo.setBusinessOrderHead(boh);

		// Any other object type leaves both the EC order and the staff order unset.
		if (obj instanceof AdcEc) {
			bo.setEcOrder((AdcEc) obj);
		} else if (obj instanceof AdcAccount) {
			bo.setStaffOrder((AdcAccount) obj);
		}

		return bo;
	}

	/**
	 * Sends a live type 1 staff order using a core pool connection. The hand-built bo and ae are
	 * never passed to either client; StaffOrderClient builds its own bean from aa.
	 */
	public static void main(String[] args) {
		BusinessOrder bo = new BusinessOrder();
		BusinessOrderHead boh = new BusinessOrderHead();
		boh.setActionCode("0");
		boh.setActivityCode("ACT00001");
		boh.setBIPCode("FTC00001");
		boh.setConvID("BOSS22005555201101061021483602803120110106102146769");
		boh.setProcID("2011010610214800318061");
		boh.setRspCode("0000");
		boh.setRspDesc("ok");
		boh.setRspType("0");
		boh.setTransIDC("2200BOSS2011010610214836028031");
		boh.setTransIDO("2011010610214836028031");
		bo.setBusinessOrderHead(boh);

		AdcEc ae = new AdcEc();
		ae.setCorpId(1);
		ae.setFileSeq("000001");
		ae.setOprSeq("000001");
		ae.setOpType(1);
		ae.setCorpAccount("1234567");
		ae.setCorpName("天津测试中学2");
		ae.setCorpArea(1);
		ae.setCorpCityarea("02201");
		ae.setCorpKind("1");

		ae.setBaseServCode("10657061");
		ae.setBaseServCodeProp("01");
		ae.setBizCode("10657061123222");
		ae.setManagerName("张三2");
		ae.setManagerPhome("13900000001");
		ae.setServicesId("TJXXT123002");
		ae.setServicesName("校讯通2");
		ae.setSaID("1012");
		bo.setEcOrder(ae);
		AdcAccount aa = new AdcAccount();
		
		aa.setBizCode("10657061");
		aa.setBizCodeProp("01");
		aa.setCardNumber("0002222317");
		aa.setClas("二班");
		aa.setCorpAccount("123456");
		aa.setEfftT(DateUtil.getDateStrCompact(null));
		aa.setGrade("六年级");
		aa.setOpType(1);
		aa.setUserType(1);
		aa.setStudentNumber("12010001");
		aa.setStaffName("李1");
		aa.setStaffMobile("13900000002");
		aa.setStaffId("00000003");
		aa.setOprseq("1111111111111113");
		aa.setOperbusiType(1);
		aa.setProductid("2111");
		aa.setOtherInfo("");
		aa.setServicesId("TJXXT123001");
		aa.setPkgSeq1("12311");
		bo.setStaffOrder(aa);
		try {
			System.out.println(StaffOrderClient(ConnPoolHandler.getCoreConnection(),aa,1));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
