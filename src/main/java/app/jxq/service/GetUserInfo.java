/*
 * Answers one HTTP request that looks up or updates user records keyed by mobile number, and
 * replies with UTF-8 JSON. It reads the PartnerName, Operate, Time, Sign and Data parameters and
 * parses Data into a ReqUserBean. It then recomputes a signature over the first four with the
 * configured key and compares it to Sign. On a match, Query builds a select over the listed
 * mobiles and returns the rows, and Modify hands the bean to UserInfoDao.updateUserInfo and echoes
 * a status for each entry. Each rejection writes a one-element RepUserBean with status "0" and a
 * message.
 */
package app.jxq.service;

import app.jxq.bean.RepUserBean;
import app.jxq.bean.RepUserBean1;
import app.jxq.bean.ReqUserBean;
import app.jxq.dao.UserInfoDao;

import common.ConnPoolHandler;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import util.Constant;
import util.SignPlus;

public class GetUserInfo {
	public static final Log LOG = LogFactory.getLog(GetUserInfo.class);
	

	/**
	 * Any exception in the flow is only logged by the catch block, and nothing more is written to
	 * the response; the finally block closes the connection in every case.
	 */
	public void userInfo(HttpServletRequest request,
			HttpServletResponse response){
		
		LOG.info("访问IP为："+request.getRemoteAddr());
		Connection con = null;
		try {
			// The connection is opened before any parameter is checked, so rejected requests also
			// open one; getCoreConnection returns null on failure, which the null check in finally
			// allows for.
			con = ConnPoolHandler.getCoreConnection();
			String partnerName = request.getParameter("PartnerName");
			String operate = request.getParameter("Operate");
			String time = request.getParameter("Time");
			String sign = request.getParameter("Sign");
			String data = request.getParameter("Data");
			StringBuffer buffer = new StringBuffer();
			// Data is left out of this log line; it is logged separately once it is known to be
			// non-empty.
			buffer.append("partnerName_").append(partnerName).append("&operate_").append(operate).append("&time_")
			.append(time).append("&sign_").append(sign);
			LOG.info("访问信息:"+buffer.toString());
			ReqUserBean us = new ReqUserBean();
			// A missing or empty Data parameter skips parsing and the signature check entirely and
			// gets the empty-parameter reply.
			if(data!=null&&!data.equals("")){
				us = us.jsonToObj(data);
				LOG.info("req:" + data);
				HashMap<String, String> keys = new HashMap<String, String>();
				// The check guards against jsonToObj returning null or an empty userInfo array;
				// the Query branch also relies on length > 0 to index the last element.
				if(us!=null&&us.userInfo.length>0){
					keys.put("PartnerName", partnerName);
					keys.put("Operate", operate);
					keys.put("Time",time);
					keys.put("Data", data);
					// The signature covers PartnerName, Operate, Time and Data but not Sign
					// itself, signed with Constant.KEY.
					String key = SignPlus.getSign(keys, Constant
							.getConstant().KEY);
					LOG.info("keyStr:" + key);
					// The comparison ignores case, so a hex signature sent in upper or lower case
					// matches either way.
					if (key.equalsIgnoreCase(sign)) {
						UserInfoDao udao = new UserInfoDao();
						if(operate.equalsIgnoreCase("Query")){
							String sql = "select user_mobile,user_name,login_name,login_pwd,user_id,user_role from core_user where user_role<>1";
							// For mobiles 139 and 138 the loop adds "user_mobile='139' or " and
							// the closing line adds "user_mobile='138')", which gives " and
							// (user_mobile='139' or user_mobile='138')".
							String condition = " and (";
							
							
							for(int i=0;i<us.userInfo.length-1;i++){
								condition = condition + "user_mobile='"+escapeSql(us.userInfo[i].getMobile())+"' or ";
							}
							condition = condition + "user_mobile='"+escapeSql(us.userInfo[us.userInfo.length-1].getMobile())+"')";
							sql = sql + condition.toString();
							LOG.info("SQL:" + sql);
							RepUserBean1 rep = udao.userInfo(con, sql);
							// A result with no rows falls through to the "no matching data" reply,
							// which also has status "0".
							if(rep!=null&&rep.userInfos.userInfo.length>0){
								LOG.info("rep:" + rep.userInfos.objToJson());
								response.getOutputStream().write(
										rep.userInfos.objToJson().getBytes("utf-8"));
								response.getOutputStream().flush();
							}else{
								RepUserBean rep1 = new RepUserBean(1);
								rep1.userInfo[0].setMobile("");
								rep1.userInfo[0].setStatus("0");
								rep1.userInfo[0].setMessage("没有对应数据");
								String json = rep1.objToJson();
								LOG.info("rep:" + json);
								response.getOutputStream().write(
										json.getBytes("utf-8"));
								response.getOutputStream().flush();
							}
						}else if(operate.equalsIgnoreCase("Modify")){
							// The DAO returns a single flag for the whole batch, so every echoed
							// entry gets the same status and message: 1 gives "success" and any
							// other value gives "error".
							int falg = udao.updateUserInfo(us, con);
							LOG.info("falg:" + falg);
							RepUserBean rep = new RepUserBean(us.userInfo.length);
							for(int i=0;i<us.userInfo.length;i++){
								rep.userInfo[i].setMessage((falg==1)?"success":"error");
								rep.userInfo[i].setMobile(us.userInfo[i].getMobile());
								rep.userInfo[i].setStatus(String.valueOf(falg));
							}
							LOG.info("rep:" + rep.objToJson());
							response.getOutputStream().write(
									rep.objToJson().getBytes("utf-8"));
							response.getOutputStream().flush();
						}else{
							// This reply is for any Operate value other than Query or Modify,
							// compared without regard to case.
							RepUserBean rep = new RepUserBean(1);
							rep.userInfo[0].setMobile("");
							rep.userInfo[0].setStatus("0");
							rep.userInfo[0].setMessage("操作类型出错");
							String json = rep.objToJson();
							LOG.info("rep:" + json);
							response.getOutputStream().write(
									json.getBytes("utf-8"));
							response.getOutputStream().flush();
						}
						
					} else {
						// This reply is for a signature mismatch.
						RepUserBean rep = new RepUserBean(1);
						rep.userInfo[0].setMobile("");
						rep.userInfo[0].setStatus("0");
						rep.userInfo[0].setMessage("Sign Error");
						String json = rep.objToJson();
						LOG.info("rep:" + json);
						response.getOutputStream().write(
								json.getBytes("utf-8"));
						response.getOutputStream().flush();
					}
				}else{
					RepUserBean rep = new RepUserBean(1);
					rep.userInfo[0].setMobile("");
					rep.userInfo[0].setStatus("0");
					rep.userInfo[0].setMessage("参数为空");
					String json = rep.objToJson();
					LOG.info("rep:" + json);
					response.getOutputStream().write(
							json.getBytes("utf-8"));
					response.getOutputStream().flush();
				}
			}else{
				RepUserBean rep = new RepUserBean(1);
				rep.userInfo[0].setMobile("");
				rep.userInfo[0].setStatus("0");
				rep.userInfo[0].setMessage("参数为空");
				String json = rep.objToJson();
				LOG.info("rep:" + json);
				response.getOutputStream().write(
						json.getBytes("utf-8"));
				response.getOutputStream().flush();
			}
			
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
			LOG.error("Exception:" + e.getMessage());
		} finally {
			try {
				// The connection is closed only when one was obtained and it is still open.
				if (con != null && !con.isClosed()) {
					con.close();
				}
 
			} catch (SQLException e) {
				e.printStackTrace();
				LOG.error("SQLException:" + e.getMessage());
			}
		}
	}

	// Doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escapeSql(String value){
		// A null mobile passes through as null, and the caller's string concatenation then renders
		// it as the text null inside the quotes.
		return value == null ? null : value.replace("'", "''");
	}
}
