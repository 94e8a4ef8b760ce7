/*
 * Receives an order message posted in the "$xmldata" request parameter and parses it into a
 * BusinessOrder. It writes an acknowledgement XML back at once, then checks and stores either a
 * staff (individual) subscription through SyncCoreUserDao or an enterprise one through
 * SyncCoreDao. A personal confirmation message skips that step: it looks up the earlier
 * subscription by operation number, binds it again and records the final status. Unless the
 * message was itself a confirmation, a second XML carrying the outcome is built by getResponseBean
 * and POSTed to the URL set up in the static block. The connection taken from ConnPoolHandler is
 * committed in finally, or rolled back if any exception was caught.
 */
package app.br.service;

import app.br.bean.AdcAccount;
import app.br.bean.AdcEc;
import app.br.bean.BusinessOrder;
import app.br.bean.BusinessOrderHead;
import app.br.bean.OrderReaultBean;
import app.br.dao.SchoolDao;
import app.br.dao.SyncCoreDao;
import app.br.dao.SyncCoreUserDao;

import common.BaseSerivce;
import common.ConnPoolHandler;
import common.DaoException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import util.Constant;
import util.DateUtil;
import util.Log;
import util.ReqADCInstall;
import util.RspADCAnalyze;

public class BusinessOrderServer extends BaseSerivce {
	/**
	 * Built once when the class loads; if BOSS_URL is malformed the error is only logged and url
	 * stays null.
	 */
	private static URL url = null;
	private static String BOSS_URL = Constant.getConstant().BOSS_URL;
	static {
		Log.serviceInfo("BOSS_URL:" + BOSS_URL);
		try {
			url = new URL(BOSS_URL);
			Log.serviceInfo("*BOSS_URL:" + BOSS_URL);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Log.serviceErr("MalformedURLException:" + e.getMessage());
		}

	}

	public static void main(String args[]) {
		new BusinessOrderServer().BusinessOrder(null, null);
	}

	/**
	 * Does nothing beyond logging when "$xmldata" is missing or empty; otherwise the reply to the
	 * caller is always written before any checking or database work.
	 */
	public void BusinessOrder(HttpServletRequest request, HttpServletResponse response) {
		String resultxml = "";
		BusinessOrder bo;
		Connection con = null;
		String eccode = "";
		String oprNumb = "";
		// Code taken from the confirmation's OrderResult; only passed on to
		// updateTransactionStatus.
		String boss_rspCode = "99";
		// Overwritten by the stored subscription's status; if no record is found it keeps 4, so
		// the update further down still runs.
		int optStatus = 4;
		// 交易记录的唯一序列号
		long pkgSeq1 = 0;
		HttpURLConnection httpURLCon = null;
		InputStream input = null;
		OutputStream output = null;
		String rspCode = "00";
		String resultMsg = "ok";
		AdcAccount aa;
		AdcEc ae;
		Object obj = null;
		// 是否为确认报文（为真时无需再通知boss）
		boolean isResponse = false;
		// 校讯通服务是否正确
		boolean isCorrect = true;
		// 2 means a staff order and 1 an enterprise order; getResponseBean uses it to pick header
		// codes, and it stays 2 when the message holds neither.
		int type = 2;
		// 处理中是否出现异常（为真时回滚，不提交）
		boolean isFailed = false;
		try {
			request.setCharacterEncoding(Constant.getConstant().CHARSET);
			String xmldata = request.getParameter("$xmldata");
			Log.serviceInfo("request "+"IP:"+request.getRemoteAddr()+"   "+request.getRemotePort()+"   "+request.getRequestURI()+"_Server Request XML : " + xmldata);
			if (null != xmldata && !"".equals(xmldata)) {
				bo = RspADCAnalyze.ResquestXMLAnalyze(0, xmldata);
				Log.serviceInfo("解析xml:" + bo.toString());
				aa = bo.getStaffOrder();
				ae = bo.getEcOrder();
				// The staff order is checked first, so a message carrying both is handled as a
				// staff order.
				if (null != aa) {
					type = 2;
					oprNumb = aa.getOprseq();
					eccode = aa.getCorpAccount();
				} else if (null != ae) {
					type = 1;
					oprNumb = ae.getOprSeq();
					eccode = ae.getCorpAccount();
				}

				// The acknowledgement always carries "00", "ok" and sequence 0, since validation
				// has not run yet; num 1 selects the ACT00001 or ACT00003 activity.
				resultxml = ReqADCInstall.ResponseXMLInsrall(3,
						getResponseBean(type, 1, oprNumb, String.valueOf(pkgSeq1), eccode, rspCode, resultMsg));
				Log.serviceInfo("Server Response XML:" + resultxml);

				response.getOutputStream().write(resultxml.getBytes(Constant.getConstant().CHARSET));
				response.getOutputStream().flush();
				response = null;
				// An enterprise confirmation only suppresses the outbound notice; unlike the
				// personal one it still falls into the validation branch below.
				if (bo.getBusinessOrderHead().getBIPCode().equals("FTC00001")
						&& bo.getBusinessOrderHead().getActivityCode().equals("ACT00002")) {// 企业订购确认
					isResponse = true;
				}

				if (bo.getBusinessOrderHead().getBIPCode().equals("FTC00002")
						&& bo.getBusinessOrderHead().getActivityCode().equals("ACT00004")) {// 个人订购确认
					isResponse = true;
					Log.serviceInfo("confirm request : yes it is !");
				} else {
					if (null != aa) {
						obj = aa;
						type = 2;
						eccode = aa.getCorpAccount();
						oprNumb = aa.getOprseq();
						Log.serviceInfo("customer subscribe oprNumb : " + oprNumb);
						// Valid op types are 1 to 5 inclusive, so 0 or 6 gives "01".
						if (aa.getOpType() < 1 || aa.getOpType() > 5) {
							rspCode = "01";
							pkgSeq1 = 0;
							resultMsg = "操作代码错误";
							isCorrect = false;
						}

						// Both checks always run and the later one overwrites, e.g. op type 7 plus
						// a wrong service id ends as "02".
						if (!aa.getServicesId().equals("TTJ3919901")) {
							rspCode = "02";
							pkgSeq1 = 0;
							resultMsg = "业务代码错误";
							isCorrect = false;
						}

						if (isCorrect) {
							con = ConnPoolHandler.getCoreConnection();
							SyncCoreUserDao scud = new SyncCoreUserDao();
							List lik = new ArrayList();
							aa.setServiceName("校讯通");
							aa.setOperbusiType(1);
							lik.add(aa);
							// staffBind takes and returns a list; the first element carries the
							// new record id, which becomes pkgSeq1, and a result text.
							AdcAccount tmpAdc = (AdcAccount) scud.staffBind(con, lik).get(0);
							pkgSeq1 = tmpAdc.getId();
							resultMsg = tmpAdc.getResult();
							// Maps staffBind's result text onto rspCode; the success text keeps
							// "00" and any unlisted text gives "99".
							if (resultMsg.equals("用户已存在")) {
								rspCode = "05";
							} else if (resultMsg.equals("资费标示不正确")) {
								rspCode = "07";
							} else if (resultMsg.equals("集团编号不正确") || resultMsg.equals("班级数据不正确")
									|| resultMsg.equals("年级数据不正确") || resultMsg.equals("该集团已退订或不存在")
									|| resultMsg.equals("该学校下不存在此年级，请先创建年级！")
									|| resultMsg.equals("该学校对应的年级下不存在此班级，请先创建班级！")) {
								rspCode = "08";
							} else if (resultMsg.equals("用户不存在")) {
								rspCode = "03";
							} else if (!resultMsg.equals("成功")) {
								rspCode = "99";
							}
						}
					} else if (null != ae) {
						obj = ae;
						type = 1;
						eccode = ae.getCorpAccount();
						oprNumb = ae.getOprSeq();

						// Corp account length must be 3 to 10; as above, the last failing check
						// decides the code, e.g. a bad length plus a 10-digit phone ends as "97".
						if (eccode.length() < 3 || eccode.length() > 10) {
							rspCode = "01";
							pkgSeq1 = 0;
							resultMsg = "EC客户编码错误";
							isCorrect = false;
						}

						if (ae.getOpType() < 1 || ae.getOpType() > 5) {
							rspCode = "07";
							pkgSeq1 = 0;
							resultMsg = "EC客户信息操作编码错误";
							isCorrect = false;
						}

						if (ae.getManagerPhome().length() != 11) {
							rspCode = "97";
							pkgSeq1 = 0;
							resultMsg = "信息值代码错误";
							isCorrect = false;
						}

						if (isCorrect) {
							con = ConnPoolHandler.getCoreConnection();
							SyncCoreDao scd = new SyncCoreDao();
							// The value returned by corpBind is sent back as the sequence number
							// in the outbound notice.
							pkgSeq1 = scd.corpBind(con, ae);
						}
					}
				}

				// The operation number is replaced by the trimmed one from OrderResult, which is
				// the key for finding the stored subscription.
				if (bo.getBusinessOrderHead().getBIPCode().equals("FTC00002")
						&& bo.getBusinessOrderHead().getActivityCode().equals("ACT00004")) {// 个人订购确认
					String result = "移动boss平台未成功";
					// -1 marks "not yet decided"; any BOSS code other than 00, 03, 05, 06 or 07
					// reaches the last branch and becomes 3 with the default failure text.
					int opt_status = -1;
					SyncCoreUserDao scud = new SyncCoreUserDao();
					con = ConnPoolHandler.getCoreConnection();
					oprNumb = bo.getOrderResult().getOprNumb().trim();
					boss_rspCode = bo.getOrderResult().getRspCode();
						if ("00".equals(boss_rspCode) || "05".equals(boss_rspCode) || "03".equals(boss_rspCode)) { // 00 成功 03 用户不存在 05 用户已存在
							Log.serviceInfo("system out print serialID : " + oprNumb);
							// Its stored optStatus is kept for the repeat check before the update.
							AdcAccount subscribeTmp = scud.getSubscribeInfo(con, oprNumb);
							if (null != subscribeTmp) {
								Log.serviceInfo("subscribeTmp is not null!");
								optStatus = subscribeTmp.getOptStatus();
								subscribeTmp.setOperbusiType(1);
								// A null biz code or one shorter than 8 characters is only logged;
								// binding still goes ahead.
								subscribeTmp.setBizCode(SchoolDao.getSchoBizCode(con, subscribeTmp.getCorpAccount(),
										subscribeTmp.getServicesId()));
								if (null == subscribeTmp.getBizCode() || subscribeTmp.getBizCode().length() < 8) {
									Log.serviceInfo(subscribeTmp.getCorpAccount() + "_" + subscribeTmp.getServicesId()
											+ "_" + "bizCode error " + subscribeTmp.getBizCode());
								}
								List lik = new ArrayList();
								lik.add(subscribeTmp);
								String test = "BusinessOrderServer >> staffBinde >> ";
								Log.serviceInfo(test + "Start!");
								result = ((AdcAccount) scud.staffBind(con, lik).get(0)).getResult();
								Log.serviceInfo(test + "End!");
								if (result.equals("程序处理错误")) {
									opt_status = 3;
									Log.serviceInfo("program operator error at XXTP!");
								} else if (result.equals("用户不存在")) {
									opt_status = 1;
									result = "成功";
									Log.serviceInfo("customer does not exist at XXTP!");
								} else if ("成功".equals(result)) {
									opt_status = 1;
									Log.serviceInfo("customer subscribe suffcessful  at XXTP test !");
								} else {
									opt_status = 3;
									Log.serviceInfo("customer subscribe failed at XXTP!");
								}
							} else {
								Log.serviceInfo("subscribeTmp is unvariable!");
								Log.serviceInfo("no operator!");
								result = "校讯通内部模块调用错误";
								opt_status = 3;
							}
						} else if ("06".equals(boss_rspCode)) {
							int opType = 0;
							AdcAccount subscribeTmp = scud.getSubscribeInfo(con, oprNumb);
							if (null != subscribeTmp) {
								optStatus = subscribeTmp.getOptStatus();
								opType = subscribeTmp.getOpType();
								subscribeTmp.setOperbusiType(1);
								subscribeTmp.setBizCode(SchoolDao.getSchoBizCode(con, subscribeTmp.getCorpAccount(),
										subscribeTmp.getServicesId()));
								if (null == subscribeTmp.getBizCode() || subscribeTmp.getBizCode().length() < 8) {
									Log.serviceInfo(subscribeTmp.getCorpAccount() + "_" + subscribeTmp.getServicesId()
											+ "_" + "bizCode error " + subscribeTmp.getBizCode());
								}
								List lik = new ArrayList();
								lik.add(subscribeTmp);
								if (opType == 5) {
									result = ((AdcAccount) scud.staffBind(con, lik).get(0)).getResult();
									if (result.equals("程序处理错误")) {
										opt_status = 3;
										Log.serviceInfo("program operator error at XXTP!");
									} else if (result.equals("用户不存在")) {
										opt_status = 1;
										result = "成功";
										Log.serviceInfo("customer does not exist at XXTP!");
									} else if ("成功".equals(result)) {
										opt_status = 1;
										Log.serviceInfo("customer subscribe suffcessful  at XXTP test !");
									} else {
										opt_status = 3;
										Log.serviceInfo("customer subscribe failed at XXTP!");
									}
								} else {
									opt_status = 3;
									result = "手机号码无效！";
								}
							} else {
								Log.serviceInfo("subscribeTmp is unvariable!");
								Log.serviceInfo("no operator!");
								result = "校讯通内部模块调用错误";
								opt_status = 3;
							}
						} else if ("07".equals(boss_rspCode)) { // 07 资费编码不正确
							opt_status = 3;
							result = "资费编码不正确！";
						} else if (opt_status == -1) {
							opt_status = 3;
						}

					Log.serviceInfo("oprNumb:" + oprNumb);
					Log.serviceInfo("opt_status:" + opt_status);
					Log.serviceInfo("result:" + result);
					Log.serviceInfo("boss_rspCode:" + boss_rspCode);
					Log.serviceInfo("执行更新方法！开始");
					//同一交易唯一性验证
					Log.serviceInfo("BusinessOrderServer >> optStatus : " + optStatus);
					// The update runs only while the stored status is still 4, so a repeated
					// confirmation whose record already holds another status is logged and
					// skipped.
					if (optStatus == 4) {
						scud.updateTransactionStatus(con, oprNumb, opt_status, result, boss_rspCode);
						Log.serviceInfo("执行更新方法！结束");
					} else {
						Log.serviceInfo("此交易之前已处理！");
					}
				}

				if (!isResponse) {
					// The notice reports the rspCode, resultMsg and pkgSeq1 left by validation,
					// with num 2 selecting ACT00002 or ACT00004.
					httpURLCon = (HttpURLConnection) url.openConnection();

					httpURLCon.setDoOutput(true);
					httpURLCon.setRequestMethod("POST");
					output = httpURLCon.getOutputStream();
					String xml = ReqADCInstall.RequestXMLInsrall(type,
							getResponseBean(type, 2, oprNumb, String.valueOf(pkgSeq1), eccode, rspCode, resultMsg));
					Log.serviceInfo("确认 == " + xml);
					// The XML goes as the value of a "$xmldata" form field, encoded with the
					// configured charset.
					output.write(("$xmldata=" + xml).getBytes(Constant.getConstant().CHARSET));
					output.flush();

					input = httpURLCon.getInputStream();
					BufferedReader rd = new BufferedReader(
							new InputStreamReader(input, Constant.getConstant().CHARSET));
					String tmp = "";
					String responseXML = "";
					// Lines are joined without separators; the reply is only logged and does not
					// change any state.
					while (null != (tmp = rd.readLine())) {
						responseXML = responseXML + tmp;
					}
					Log.serviceInfo("boss response ==%% " + responseXML);
				}
			}
			} catch (DaoException DaoE) {
				// Caught ahead of the general handler only for its own log text; both paths set
				// isFailed so the connection is rolled back.
				Log.serviceErr("BusinessOrderServer DaoException:" + DaoE.getMessage());
				Log.serviceErr("BusinessOrderServer >> BusinessOrder -- DaoException Catch{}");
				DaoE.printStackTrace();
				isFailed = true;
		} catch (Exception eo) {
			Log.serviceErr("Request Exception:" + eo.getMessage());
			Log.serviceErr("BusinessOrderServer >> BusinessOrder Exception-- Catch{}");
			eo.printStackTrace();
			isFailed = true;
		} finally {
			// The inner finally closes the connection even when commit or rollback throws; errors
			// here are only printed so the stream cleanup below still runs.
			try {
				if (null != con) {
					try {
						if (isFailed) {
							con.rollback();
						} else {
							con.commit();
						}
					} finally {
						con.close();
					}
				}
			} catch (Exception eo) {
				eo.printStackTrace();
			}
			try {
				if (null != output) {
					output.close();
				}
				if (null != input) {
					input.close();
				}
				if (null != httpURLCon) {
					httpURLCon.disconnect();
				}
			} catch (Exception eo) {
				eo.printStackTrace();
			}
		}
	}

	/**
	 * Wraps the loose values in an OrderReaultBean and delegates to the overload below.
	 */
	private static BusinessOrder getResponseBean(int type, int num, String oprNumb, String pkgSeq1, String eccode,
			String rspCode, String resultMsg) {
		OrderReaultBean or = new OrderReaultBean();
		or.setOprNumb(oprNumb);
		or.setPkgSeq1(pkgSeq1);
		or.setRspCode(rspCode);
		return getResponseBean(type, num, or, resultMsg, eccode);
	}

	/**
	 * type 1 gives FTC00001 and type 2 gives FTC00002; num 1 picks the first activity code and any
	 * other num the second; any other type leaves both codes unset.
	 */
	private static BusinessOrder getResponseBean(int type, int num, OrderReaultBean or, String resultMsg,
			String ecCode) {
		BusinessOrder bo = null;

		bo = new BusinessOrder();
		String time14 = DateUtil.getDateStrCompacts(null);
		BusinessOrderHead boh = new BusinessOrderHead();
		boh.setActionCode("1");
		if (type == 1) {// 企业
			if (num == 1) {
				boh.setBIPCode("FTC00001");
				boh.setActivityCode("ACT00001");
			} else {
				boh.setBIPCode("FTC00001");
				boh.setActivityCode("ACT00002");
			}
		} else if (type == 2) {// 个人
			if (num == 1) {
				boh.setBIPCode("FTC00002");
				boh.setActivityCode("ACT00003");
			} else {
				boh.setBIPCode("FTC00002");
				boh.setActivityCode("ACT00004");
			}
		}

		// Every ID reuses the same time14 string; for time14 T and ecCode "1234", ProcID and
		// TransIDO are "T1234" and TransIDC is "2200BOSST1234".
		boh.setConvID("BOSS22005555" + time14 + "000");
		boh.setProcID(time14 + ecCode);
		// Only "00" counts as success; any other code, including "05" or "08", gives "2999" with
		// type "2".
		if ("00".equals(or.getRspCode())) {
			boh.setRspCode("0000");
			boh.setRspType("0");
		} else {
			boh.setRspCode("2999");
			boh.setRspType("2");
		}
		boh.setRspDesc(resultMsg);
		boh.setTransIDC("2200BOSS" + time14 + ecCode);
		boh.setTransIDO(time14 + ecCode);
		bo.setBusinessOrderHead(boh);
		bo.setOrderResult(or);
		return bo;
	}
}
