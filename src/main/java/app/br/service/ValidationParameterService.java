/*
 * Validates the fields of a request header together with either a corporate-account record or a
 * staff-binding record, and stores the collected problems through a DAO when any check fails. Each
 * check that fails sets a shared flag and appends a message ending in "&&", so one call can report
 * many problems in a single string. Only a failed validation opens a pooled core connection,
 * passes the joined message to an insert, and closes the connection in finally. The boolean op
 * selects strict mode, where empty optional fields are errors and the stored operation code is
 * "1", or lenient mode, where only the required fields are checked and the code is "5".
 */
package app.br.service;

import app.br.bean.CorpAccount;
import app.br.bean.StaffBind;
import app.br.dao.AdcErrorParameterDAO;

import common.ConnPoolHandler;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import util.ReqADCHeader;

public class ValidationParameterService

{
	
	/**
	 * Receives the accumulated message at info level after each validation, and any caught
	 * exception at error level.
	 */
	private static Log LOG = LogFactory.getLog(ValidationParameterService.class);
	
	/**
	 * 集团客户参数验证
	 */
	
	public void validateionCorpParameter(ReqADCHeader rh,CorpAccount corp,boolean op)
	{
		// flag becomes true on the first failed check and is never reset; buffer collects one
		// "&&"-terminated message per failure, so an empty buffer at the end means every check
		// passed.
		boolean flag = false;
		Connection con=null;
		try
		{
			StringBuffer buffer = new StringBuffer("");
			String code =rh.getNewsCode(); 
			// Because sid comes from toString(), it is never null here, so the null branch below
			// can only fire on an empty string; a null from getNewsSid() throws and lands in the
			// catch block.
			String sid=rh.getNewsSid().toString();
			String timestamp = rh.getTimeStamp();
			String serviceid = rh.getServiceId();
			String corpname = corp.getCorpName();
			String corpaccount = corp.getEcCode();
			// Concatenating with "" always gives a non-null string, and a null value becomes the
			// text "null", which then fails the 1–5 check; the same holds for lincense, where
			// "null" is 4 characters and passes the 10-character limit.
			String optype=corp.getOpType()+"";
			// Only the first entry from getParam() is read, and the keys are case-sensitive,
			// mixing upper-case CORP_ keys with lower-case linkman, phonenum and bizcode.
			Map<String, String> map = corp.getParam().get(0);
			String corp_eccity=map.get("CORP_ECCITY");
			String corp_kind =  map.get("CORP_KIND");
			String corp_area =  map.get("CORP_AREA");
			String linkman = map.get("linkman");
			String phonenum = map.get("phonenum");
			String bizcode =  map.get("bizcode");
			String lincense = corp.getLicense()+"";
			
			// Pattern used for most fields: a non-empty value is checked against its limit (a
			// 17-character code fails here), while a null or empty value is an error only when op
			// is true.
			if(code!=null && !code.equals(""))
			{
				if(code.length()>16)
				{
					flag = true;
					buffer.append("消息标志(code)长度大于16位&&");
				}
			}
			else
			{
				if(op==true)
				{
					flag = true;
					buffer.append("消息标志(code)不能为null&&");
				}
			}
			
			if(sid!=null && !sid.equals(""))
			{
				if(sid.length()>16)
				{
					flag = true;
					buffer.append("消息序列号(sid)长度大于16位&&");
				}
			}
			else
			{
				if(op==true)
				{
					flag = true;
					buffer.append("消息序列号(sid)不能为null&&");
				}
			}
			
			
			if(timestamp!=null && !timestamp.equals(""))
			{
				if(timestamp.length()>18)
				{
					flag = true;
					buffer.append("系统时间戳(timestamp)长度大于18位&&");
				}
			}
			else
			{
				if(op==true)
				{
					flag = true;
					buffer.append("系统时间戳(timestamp)不能为null&&");
				}
			}
			
			
			// serviceid is required in both modes; unlike the header fields above, its empty case
			// ignores op.
			if(serviceid!=null && !serviceid.equals(""))
			{
				if(serviceid.length()>16)
				{
					flag = true;
					buffer.append("业务应用标示(serviceid)长度大于16位&&");
				}
			}
			else
			{
				flag = true;
				buffer.append("业务应用标示(serviceid)不能为null&&");
			}

			
			
			if(corpname!=null && !corpname.equals(""))
			{
				if(corpname.length()>30)
				{
					flag = true;
					buffer.append("集团客户名称(corpname)长度大于30位&&");
				}
			}
			else
			{
				if(op==true)
				{
					flag = true;
					buffer.append("集团客户名称(corpname)不能为null&&");
				}
			}
			
			// corpaccount is required whatever op is, with a 32-character limit.
			if(corpaccount!=null && !corpaccount.equals(""))
			{
				if(corpaccount.length()>32)
				{
					flag = true;
					buffer.append("集团客户帐号(corpaccount)长度大于32位&&");
				}
			}
			else
			{
				flag = true;
				buffer.append("集团客户帐号(corpaccount)不能为null&&");
			}
			
			
			if(optype!=null && !optype.equals(""))
			{
				// Only the exact strings "1" to "5" pass; "6", "01" or " 1" all append the
				// message.
				if(!optype.equals("1") && !optype.equals("2") && !optype.equals("3") && !optype.equals("4") && !optype.equals("5"))
				{
					flag = true;
					buffer.append("操作类型(optype)的值只能是1或者2，3，，4，5这五种值&&");
				}
			}
			else
			{
				flag = true;
				buffer.append("操作类型(optype)不能为null&&");
			}
			
			// Length and digit checks are independent, so a 65-character value containing letters
			// appends two messages.
			if(corp_eccity!=null && !corp_eccity.equals(""))
			{
				if(corp_eccity.length()>64)
				{
					flag = true;
					buffer.append("所在城市(corp_eccity)的值长度大于64&&");
				}
				if(!isNumeric(corp_eccity))
				{
					flag = true;
					buffer.append("所在城市(corp_eccity)的值必须是数字&&");
				}
			}
			else
			{
				if(op==true)
				{
					flag = true;
					buffer.append("所在城市(corp_eccity)不能为null&&");
				}
			}
			
			if(corp_kind!=null && !corp_kind.equals(""))	
			{
				if(corp_kind.length()>64)
				{
					flag = true;
					buffer.append("学校类型(corp_kind)的值长度大于64位&&");
				}
				if(!isNumeric(corp_kind))
				{
					flag = true;
					buffer.append("学校类型(corp_kind)的值必须是数字&&");
				}
			}
			else
			{
				if(op==true)
				{
					flag = true;
					buffer.append("学校类型(corp_kind)不能为null&&");
				}			
			}
			
			// corp_area must be exactly "1", "2" or "3"; no length check is needed because any
			// other value already fails.
			if(corp_area!=null && !corp_area.equals(""))
			{
				if(!corp_area.equals("1") && !corp_area.equals("2") && !corp_area.equals("3"))
				{
					flag = true;
					buffer.append("所在区域(corp_area)的值只能是1或者2,3这三种值&&");
				}
			}
			else
			{
				if(op==true)
				{
					flag = true;
					buffer.append("所在区域(corp_area)不能为null&&");
				}	
			}
			
			if(linkman!=null && !linkman.equals(""))
			{
				if(linkman.length()>80)
				{
					flag = true;
					buffer.append("联系人名称的值长度大于80位&&");
				}
			}
			else
			{
				if(op==true)
				{
					flag = true;
					buffer.append("联系人名称(linkman)不能为null&&");
				}	
			}
			
			if(phonenum!=null && !phonenum.equals(""))
			{
				if(phonenum.length()>80)
				{
					flag = true;
					buffer.append("联系人手机号(phonenum)值的长度不能大于80位&&");
				}
			}
			else
			{
				if(op==true)
				{
					flag = true;
					buffer.append("联系人手机号(phonenum)不能为null&&");
				}	
			}
			
			
			if(bizcode!=null && !bizcode.equals(""))
			{
				if(bizcode.length()>20)
				{
					flag = true;
					buffer.append("bizcode的值长度超过20位&&");
				}
			}
			else
			{
				if(op==true)
				{
					flag = true;
					buffer.append("bizcode不能为null&&");
				}	
			}
			
			if(lincense!=null && !lincense.equals(""))
			{
				if(lincense.length()>10)
				{
					flag = true;
					buffer.append("业务License的值长度超过10位&&");
				}
			}
			else
			{
				if(op==true)
				{
					flag = true;
					buffer.append("业务License的值不能为null&&");
				}
			}
			
			// Logged on every call, including an empty buffer when nothing failed.
			LOG.info("ERROR_MESSAGE:"+buffer.toString());
			
			// Nothing is written and no connection is taken when all checks pass.
			if(flag==true)
			{
				con = ConnPoolHandler.getCoreConnection();
				
				// Operation code stored with the error: "1" for strict calls, "5" for lenient
				// ones.
				String ope="5";
				if(op==true)
				{
					ope="1";
				}
				
				AdcErrorParameterDAO adcparame = new AdcErrorParameterDAO();
				
				// The raw corp_eccity is passed along even if it was missing or failed its own
				// checks.
				adcparame.corpErrorParamInsert(rh.getServiceId(), corp.getEcCode(), buffer.toString(),con,ope,corp_eccity);
				
			}
		}
		catch(Exception e)
		{
			// Exceptions from the getters, the parameter map, the connection or the insert end
			// here and are logged, not rethrown, so the caller cannot tell that anything was
			// stored or went wrong.
			e.printStackTrace();
			LOG.error("Exception:"+e.getMessage());
		}
		finally
		{
			try
			{
				// con is still null when validation passed or getCoreConnection() threw, so
				// close() is only called on a connection this method obtained.
				if(con!=null)
				{
					con.close();
				}
			}
			catch(SQLException e)
			{
				e.printStackTrace();
				LOG.error("SQLException:"+e.getMessage());
			}
		}
	}
	
	
	
	/**
	 * Validates a staff binding and its first user-info map using the same flag, buffer and op
	 * rules as the corporate check, and stores failures through staffErrorParamInsert.
	 */
	public void validateionStaffParameter(StaffBind sb,ReqADCHeader rh,boolean op)
	{
		boolean flag = false;
		
		StringBuffer buffer = new StringBuffer("");
		
		/************************用户参数*******************/
		
		Map<String, String> parameter = sb.getUserInfoParam().get(0);		
		
		String function = parameter.get("FUNCTION");
		String clas= parameter.get("CLASS");
		String operbusitype = parameter.get("OPERBUSITYPE");
		String grade = parameter.get("GRADE");
		String studentnumber = parameter.get("STUDENTNUMBER");
		String studentname = parameter.get("STUDENTNAME");
		String cardnumber = parameter.get("CARDNUMBER");
		String noncmccnumber = parameter.get("NONCMCCNUMBER");
		String usertype = parameter.get("USERTYPE");
		String username = parameter.get("USERNAME");
		String paoductid = parameter.get("PRODUCTID");
		
		
		
		// These reads run before the try block, so an exception from them, such as toString() on a
		// null sid, goes to the caller instead of being logged.
		String code =rh.getNewsCode(); 
		String sid=rh.getNewsSid().toString();
		String timestamp = rh.getTimeStamp();
		String serviceid = rh.getServiceId();
		String corpaccount = sb.getEcCode();
		String ufid = sb.getUfId();
		String staffname = sb.getStaffName();
		String staffmobile = sb.getStaffMobile();
		String type = sb.getUserType();
		

		
		String optype=sb.getOpType()+"";
		Connection con=null;
		
		try
		{
			
			if(code!=null && !code.equals(""))
			{
				if(code.length()>16)
				{
					flag = true;
					buffer.append("消息标志(code)长度大于16位&&");
				}
			}
			else
			{
				if(op==true)
				{
					flag = true;
					buffer.append("消息标志(code)不能为null&&");
				}
			}
			
			if(sid!=null && !sid.equals(""))
			{
				if(sid.length()>16)
				{
					flag = true;
					buffer.append("消息序列号(sid)长度大于16位&&");
				}
			}
			else
			{
				if(op==true)
				{
					flag = true;
					buffer.append("消息序序列号(sid)不能为null&&");
				}
			}
			
			
			if(timestamp!=null && !timestamp.equals(""))
			{
				if(timestamp.length()>18)
				{
					flag = true;
					buffer.append("系统时间戳(timestamp)长度大于18位&&");
				}
			}
			else
			{
				if(op==true)
				{
					flag = true;
					buffer.append("系统时间戳(timestamp)不能为null&&");
				}
			}
			
			
			if(serviceid!=null && !serviceid.equals(""))
			{
				if(serviceid.length()>16)
				{
					flag = true;
					buffer.append("业务应用标示(serviceid)长度大于16位&&");
				}
			}
			else
			{
				flag = true;
				buffer.append("业务应用标示(serviceid)不能为null&&");
			}

			
			
			if(corpaccount!=null && !corpaccount.equals(""))
			{
				if(corpaccount.length()>32)
				{
					flag = true;
					buffer.append("集团客户帐号(corpaccount)长度大于32位&&");
				}
			}
			else
			{
				flag = true;
				buffer.append("集团客户帐号(corpaccount)不能为null&&");
			}
			
			// ufid, staffname and staffmobile are all required in both modes, each with a
			// 16-character limit.
			if(ufid!=null && !ufid.equals(""))
			{
				if(ufid.length()>16)
				{
					flag = true;
					buffer.append("用户ID(ufid)长度大于16位&&");
				}
			}
			else
			{
				flag = true;
				buffer.append("用户ID(ufid)不能为null&&");
			}	
			
			if(staffname!=null && !staffname.equals(""))
			{
				if(staffname.length()>16)
				{
					flag = true;
					buffer.append("用户姓名(staffname)长度大于16位&&");
				}
			}
			else
			{
				flag = true;
				buffer.append("用户姓名(staffname)不能为null&&");
			}	
			
			if(staffmobile!=null && !staffmobile.equals(""))
			{
				if(staffmobile.length()>16)
				{
					flag = true;
					buffer.append("用户号码(staffmobile)长度大于16位&&");
				}
			}
			else
			{
				flag = true;
				buffer.append("用户号码(staffmobile)不能为null&&");
			}

			// userType from the bean accepts only "1" or "0"; it is separate from the USERTYPE map
			// value checked further down.
			if(type!=null && !type.equals(""))
			{
				if(!type.equals("1") && !type.equals("0"))
				{
					flag = true;
					buffer.append("用户类型(userType)必须是1(普通用户)或者0(管理员)&&");
				}
			}
			else
			{
				if(op==true)
				{
					flag = true;
					buffer.append("用户类型(userType)(普通用户和管理员)不能为null&&");
				}
			}
			
			if(optype!=null && !optype.equals(""))
			{
				if(!optype.equals("1") && !optype.equals("2") && !optype.equals("3") && !optype.equals("4") && !optype.equals("5"))
				{
					flag = true;
					buffer.append("操作类型(optype)必须是1和2,3,4,5这五种值&&");
				}
			}
			else
			{
				flag = true;
				buffer.append("操作类型(optype)不能为null&&");
			}
			
			 /************************用户参数*******************/
			
			if(function!=null)
			{
				// Only null counts as missing here, so an empty FUNCTION is not skipped: it fails
				// the 1/2/3 test and adds a message even in lenient mode.
				if(!function.equals("1") && !function.equals("2") && !function.equals("3"))
				{
					flag = true;
					buffer.append("功能类型错误，值必须是1或者是2和3&&");
				}
			}
			else
			{
				if(op==true)
				{
					flag = true;
					buffer.append("功能类型的值不能为null&&");
				}
			}
			
			// USERTYPE is required in both modes and decides which student fields are checked; any
			// value other than "1" or "2" skips them all.
			if(usertype!=null && !usertype.equals(""))
			{
				if(!usertype.equals("1") && !usertype.equals("2"))
				{
					flag = true;
					buffer.append("用户类型(usertype)的值必须为1(学生)或者2(老师)&&");
				}
				else
				{
					// For students, grade (up to 4 digits), class (up to 2 digits), student name
					// (up to 10 characters) and in-class number (up to 2 digits) are required in
					// strict mode; for example a grade of "20231" fails on length and "20a1" fails
					// the digit check.
					if(usertype.equals("1"))
					{
						if(grade!=null && !grade.equals(""))
						{
							if(grade.length()>4)
							{
								flag = true;
								buffer.append("入学年份(grade)长度大于4&&");
							}
							if(!isNumeric(grade))
							{
								flag = true;
								buffer.append("入学年份(grade)不是纯数字&&");
							}
						}
						else
						{
							if(op==true)
							{
								flag = true;
								buffer.append("用户类型为学生,入学年份不(grade)能为null&&");
							}
						}
						
						if(clas!=null && !clas.equals(""))
						{
							if(clas.length()>2)
							{
								flag = true;
								buffer.append("班级(class)长度大于2&&");
							}
							if(!isNumeric(clas))
							{
								flag = true;
								buffer.append("班级(class)不是纯数字&&");
							}
						}
						else
						{
							if(op==true)
							{
								flag = true;
								buffer.append("用户类型为学生,班级(class)不能为null&&");
							}
						}
						
						if(studentname!=null && !studentname.equals(""))
						{
							if(studentname.length()>10)
							{
								flag = true;
								buffer.append("学生姓名(studentname)长度大于10&&");
							}
						}
						else
						{
							if(op==true)
							{
								flag = true;
								buffer.append("用户类型为学生,学生姓名(studentname)不能为null&&");
							}
						}
						
						if(studentnumber!=null && !studentnumber.equals(""))
						{
							if(studentnumber.length()>2)
							{
								flag = true;
								buffer.append("班内学号(studentnumber)长度大于2&&");
							}
							
							if(!isNumeric(studentnumber))
							{
								flag = true;
								buffer.append("班内学号(studentnumber)不是纯数字&&");
							}
						}
						else
						{
							if(op==true)
							{
								flag = true;
								buffer.append("用户类型为学生,班内学号(studentnumber)不能为null&&");
							}
						}
						
					}
					else if(usertype.equals("2"))
					{
						// For teachers the same format rules apply, but missing student fields are
						// allowed in either mode.
						if(grade!=null && !grade.equals(""))
						{
							if(grade.length()>4)
							{
								flag = true;
								buffer.append("入学年份(grade)长度大于4&&");
							}
							if(!isNumeric(grade))
							{
								flag = true;
								buffer.append("入学年份(grade)不是纯数字&&");
							}
						}
						
						if(clas!=null && !clas.equals(""))
						{

							if(clas.length()>2)
							{
								flag = true;
								buffer.append("班级(class)长度大于2&&");
							}
							if(!isNumeric(clas))
							{
								flag = true;
								buffer.append("班级(class)不是纯数字&&");
							}
						}
						
						if(studentname!=null && !studentname.equals(""))
						{
							if(studentname.length()>10)
							{
								flag = true;
								buffer.append("学生姓名(studentname)长度大于10&&");
							}
						}
						
						if(studentnumber!=null && !studentnumber.equals(""))
						{
							if(studentnumber.length()>2)
							{
								flag = true;
								buffer.append("班内学号(studentnumber)长度大于2&&");
							}
							
							if(!isNumeric(studentnumber))
							{
								flag = true;
								buffer.append("班内学号(studentnumber不是纯数字&&");
							}
						}
					}
				}
			}
			else
			{
				flag = true;
				buffer.append("用户类型(userType)(老师和学生)不能为null&&");
			}
			
			
			// As with FUNCTION, an empty OPERBUSITYPE is treated as a present but invalid value,
			// not as a missing one.
			if(operbusitype!=null)
			{
				if(!operbusitype.equals("1") && !operbusitype.equals("2") && !operbusitype.equals("3"))
				{
					flag = true;
					buffer.append("运营商(operbusitype)的值必须是1或者2和3&&");
				}
			}
			else
			{
				if(op==true)
				{
					flag = true;
					buffer.append("运营商类型(operbusitype)不能为null&&");
				}	
			}
			
			// NONCMCCNUMBER and CARDNUMBER are optional in both modes and are only checked when
			// present.
			if(noncmccnumber!=null && !noncmccnumber.equals(""))
			{
				if(noncmccnumber.length()>15)
				{
					flag = true;
					buffer.append("外网用户号码(noncmccnumber)长度大于15位&&");
				}
			}
			
			if(username!=null && !username.equals(""))
			{
				if(username.length()>10)
				{
					flag = true;
					buffer.append("用户姓名(username)长度超过10&&");
				}
			}
			else
			{
				if(op==true)
				{
					flag = true;
					buffer.append("用户姓名(username)不到为null&&");
				}
			}
			
			if(cardnumber!=null && !cardnumber.equals(""))
			{
				if(cardnumber.length()>10)
				{
					flag = true;
					buffer.append("卡号(cardnumber)长度超过10位&&");
				}
				
				if(!isNumeric(cardnumber))
				{
					flag = true;
					buffer.append("卡号(cardnumber)不是纯数字&&");
				}
			}
			
			
			// PRODUCTID must be at most 20 digits and is required only in strict mode.
			if(paoductid!=null && !paoductid.equals(""))
			{
				if(paoductid.length()>20)
				{
					flag = true;
					buffer.append("套餐编号(paoductid)长度大于20&&");
				}
				
				if(!isNumeric(paoductid))
				{
					flag = true;
					buffer.append("套餐编号(paoductid)不是纯数字&&");
				}
			}
			else
			{
				if(op==true)
				{
					flag = true;
					buffer.append("套餐编号(paoductid)不能为null&&");
				}
			}
			
			LOG.info("MESSAGE:"+buffer.toString());
			
			if(flag==true)
			{
				con = ConnPoolHandler.getCoreConnection();
				AdcErrorParameterDAO staffDAO = new AdcErrorParameterDAO();
				
				String ope="5";
				
				if(op==true)
				{
					ope="1";
				}
				// The staff insert takes the staff mobile in place of the city value used by the
				// corporate insert.
				staffDAO.staffErrorParamInsert(rh.getServiceId(), sb.getEcCode(), buffer.toString(),sb.getStaffMobile(),con,ope);
			}
				
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LOG.error("Exception:"+e.getMessage());
		}
		finally
		{
			try
			{
				if(con!=null)
				{
					con.close();
				}
			}
			catch(SQLException e)
			{
				e.printStackTrace();
				LOG.error("SQLException:"+e.getMessage());
			}
		}
	}	
	
	/**
	 * Matches the whole string against digits 0–9, so "007" returns true, "-1" and "2g" return
	 * false, and an empty string returns true; the callers only pass non-empty values.
	 */
	public boolean isNumeric(String str)
	{
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if( !isNum.matches() )
		{
		return false;
		}
		return true;
	}
	
	
	/**
	 * Prints false, since "2g" contains a non-digit.
	 */
	public static void main(String[] args)
	{
		ValidationParameterService v = new ValidationParameterService();
		
		System.out.println(v.isNumeric("2g"));
	}
	
}
