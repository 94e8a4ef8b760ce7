/*
 * Records parameter errors as rows in adc_errorparameter_log, either for a staff member or for a
 * corporation. Each insert takes its key from the adc_errorparameter_logid sequence and stamps
 * create_time with sysdate. Both insert methods turn null or empty identifiers into "0", cut
 * values to fixed maximum lengths, and bind them in column order. They return "0" on success, or
 * "1" when an exception is caught and logged. The staff path looks up the corporation's city area
 * through getCorpEccity on the same connection, while the corporation path takes it from the
 * caller.
 */
package app.br.dao;

import common.BaseDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdcErrorParameterDAO extends BaseDAO{
	public static  Log LOG = LogFactory.getLog(AdcErrorParameterDAO.class);
	/**
	 * 功能描述：用户绑定平台插入日志表表
	 * @param serviceid
	 * @param corpAccount
	 * @param errorMessage
	 * @param mobile
	 * @param con
	 * @param op
	 * @return "0" 成功，"1" 失败
	 */
	public String staffErrorParamInsert(String serviceid,String corpAccount,String errorMessage,String mobile,Connection con,String op){
		// Starts as failure, so an exception thrown before executeUpdate returns leaves "1" as the
		// result.
		String result = "1";
		String sql = "insert into adc_errorparameter_log (errorparameterid,"
				+ "corpaccount,"
				+ "serviceid,"
				+ "mobile,"
				+ "error_message,"
				+ "log_flag,"
				+ "create_time,"
				+ "optype,"
				+ "CORP_ECCITY"
				+ ")"
				+ "values("
				+ "adc_errorparameter_logid.nextval,"
				+ "?,"
				+ "?,"
				+ "?,"
				+ "?,"
				+ "?,"
				+ "sysdate,"
				+ "?,?)";
		
		try{
			List<String> parameter = new ArrayList<String>();
			// Nulls become "0" before the length checks below, so those checks never see a null
			// here; errorMessage gets no such default.
			corpAccount = corpAccount!=null && !corpAccount.equals("")?corpAccount:"0";
			serviceid = serviceid!=null && !serviceid.equals("")?serviceid:"0";
			mobile = mobile!=null && !mobile.equals("")?mobile:"0";
			
			// Values longer than a limit keep only their leading characters, e.g. a 40-character
			// serviceid keeps its first 32.
			if(serviceid.length() > 32){
				serviceid = serviceid.substring(0, 32);
			}
			if(corpAccount.length() > 32){
				corpAccount = corpAccount.substring(0, 32);
			}
			if(mobile.length() > 20){
				mobile = mobile.substring(0, 20);
			}
			if(errorMessage.length() > 1000){
				errorMessage = errorMessage.substring(0, 1000);
			}
			// The order of these adds must match the placeholders: corpaccount, serviceid, mobile,
			// error_message, log_flag, optype, CORP_ECCITY.
			parameter.add(corpAccount);
			parameter.add(serviceid);
			parameter.add(mobile);
			parameter.add(errorMessage);
			// log_flag is "2" on this staff path and "1" on the corporation path.
			parameter.add("2");
			parameter.add(op);
			// Uses the already truncated account; the lookup yields "0" when no row matches or the
			// query fails, so the insert still runs.
			parameter.add(getCorpEccity(corpAccount, con));
			executeUpdate(con, sql, parameter);
			result = "0";
		}catch(Exception e){
			e.printStackTrace();
			LOG.error("Exception:"+e.getMessage());
		}
		return result;
	}
	
	public String corpErrorParamInsert(String serviceid,String corpAccount,String errorMessage,Connection con,String op,String corpEccity){
		  
		String result = "1";
		try{
			String sql = "insert into adc_errorparameter_log (errorparameterid,"
					+ "corpaccount,"
					+ "serviceid,"
					+ "error_message,"
					+ "log_flag,"
					+ "create_time,"
					+ "optype,"
					+ "CORP_ECCITY)"
					+ "values("
					+ "adc_errorparameter_logid.nextval,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "?,"
					+ "sysdate,"
					+ "?,?)";
			List<String> parameter = new ArrayList<String>();
			corpAccount = corpAccount!=null && !corpAccount.equals("")?corpAccount:"0";
			serviceid = serviceid!=null && !serviceid.equals("")?serviceid:"0";
			// The corporation's city value is defaulted here and capped at 64 characters.
			corpEccity = corpEccity!=null && !corpEccity.equals("")?corpEccity:"0";
			if(corpAccount.length() > 32){
				corpAccount = corpAccount.substring(0, 32);
			}
			if(serviceid.length() > 32){
				serviceid = serviceid.substring(0, 32);
			}
			if(errorMessage.length() > 1000){
				errorMessage = errorMessage.substring(0, 1000);
			}
			if(corpEccity.length() > 64){
				corpEccity = corpEccity.substring(0, 64);
			}
			parameter.add(corpAccount);
			parameter.add(serviceid);
			parameter.add(errorMessage);
			parameter.add("1");
			parameter.add(op);
			parameter.add(corpEccity);
			executeUpdate(con, sql, parameter);
			result = "0";
		}catch(Exception e){
			e.printStackTrace();
			LOG.error("Exception:"+e.getMessage());
		}
		return result;
	}
	
	/**
	 * Reads corp_cityarea from the first matching adc_corp row. It returns "0" when no row exists,
	 * the column is null, or any exception is caught. freeAll receives null for the connection, so
	 * only stmt and rs are passed to it.
	 */
	public String getCorpEccity(String corp_account,Connection con){
		String result = "0";
		String sql = "select corp_cityarea from adc_corp where corp_account=?";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try{
			stmt = con.prepareStatement(sql);
			stmt.setString(1, corp_account);
			rs = stmt.executeQuery();
			if(rs.next()){
				String value = rs.getString(1);
				if(value != null){
					result = value;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			LOG.error("Exception:"+e.getMessage());
		}finally{
			try{
				freeAll(null, stmt, rs);
			}catch(Exception e){
				LOG.error("Exception:"+e.getMessage());
			}
		}
		return result;
	}
}
