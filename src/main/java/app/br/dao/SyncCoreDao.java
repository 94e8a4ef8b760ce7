/*
 * Processes school (organization) sync messages from the ADC platform and mirrors them into the
 * core_school, adc_corp, core_school_biz and user tables. corpBind is the entry point: it records
 * the raw message in log_adc_corp, turns off auto-commit and loads the school id for the message's
 * ec code into instance state through getSchoolId. It then branches on the operation type: 1 bind,
 * 4 modify, 5 unbind, with corp type 1 sent to cp_adc_corp and SyncCPDao instead. The private
 * helpers read the schoolId and cityName fields rather than taking them as arguments, so
 * getSchoolId must run on the same instance before them. School creation, update and deletion are
 * also copied into log_core_school with operation codes 1, 3 and 2, and SQL or DAO errors inside
 * the transaction roll it back and are reported locally and to ServiceLogCenterClient.
 */
package app.br.dao;

import app.br.bean.AdcAccount;
import app.br.bean.AdcEc;
import app.br.bean.ParentStudentInfo;
import app.br.bean.UpDelUser;

import common.BaseDAO;
import common.DaoException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import jxq.protocol.obj.br.CodeCard;

import util.Constant;
import util.DateUtil;
import util.Log;

import xxt.ice.ServiceLogCenterClient;

/**
 * 校讯通权限平台机构信息同步接口
 */

public class SyncCoreDao extends BaseDAO {

	/**
	 * Filled by getSchoolId from core_school by ec code, and replaced by the new id when corpBind
	 * creates a school. A value of 0 means no school exists: corpBind then creates one, and
	 * updateAdminInfo does nothing.
	 */
	private long schoolId = 0;
	/**
	 * Set together with schoolId by getSchoolId from the same core_school row.
	 */
	private String cityId = "";
	/**
	 * Holds the id returned when corpBind creates a default class for a newly bound school.
	 */
	private long classId = 0;
	/**
	 * Filled in corpBind from core_city by the message's city area code; addAdmin copies whatever
	 * value it holds at that moment into the user DAO.
	 */
	private String cityName = "";
	private String scName = "";
	private LinkedList<CodeCard> liCode = null;
	private List<ParentStudentInfo> psinfo = null;

	/**
	 * Returns the log_adc_corp id from addCorpLong. That id is assigned before the transaction
	 * starts and is returned even if the later steps fail and roll back; a null adcec skips
	 * everything and returns 0.
	 */
	public long corpBind(Connection con, AdcEc adcec) throws DaoException {
		long id = 0;
		String corpAcc = "";
		SyncCoreClassDao sclass = null;
		long count = 0;
		if (adcec != null) {
			// Runs before auto-commit is turned off, so the log row does not depend on the commit
			// or rollback below. It also stores corpKind before getSchoolType rewrites it, and an
			// exception here propagates to the caller.
			id = addCorpLong(con, adcec);
			try {
				int type = adcec.getOpType();
				corpAcc = adcec.getCorpAccount();
				// Derives the kind from the school name when the supplied kind is unusable, so
				// every later insert and the mode logic in the modify branch see the derived
				// value.
				adcec.setCorpKind(getSchoolType(adcec.getCorpName(), adcec.getCorpKind()));
				con.setAutoCommit(false);
				// Must come before every branch, because it loads schoolId and cityId, which the
				// helpers below read.
				getSchoolId(con, corpAcc);
				if (type == 1) {// 学校绑定校讯通
					// Corp type 1 is stored in cp_adc_corp and handed to SyncCPDao with operation
					// 1 instead of creating a school.
					if (adcec.getCorpType() == 1) {
						addCorpBindInfoByCP(con, adcec);
						new SyncCPDao().syncCorpToCP(con, corpAcc, 1);
					} else {
						// Counts adc_corp rows for this account. A non-zero count means the
						// organization is already bound, so only the per-service binding may still
						// need adding.
						count = corpisBind(con, corpAcc);// 检测是否已经绑定
						if (count == 0) {
							addCorpBindInfo(con, adcec);
							if (schoolId == 0) {
								// Reuses the id of a previously deleted school recorded in
								// log_core_school, so it returns under the same id; 0 makes
								// addCoreSchool take a fresh id from the sequence.
								long schoid = getSchoolIdBySchoLog(con, corpAcc);
								schoolId = addCoreSchool(con, adcec, schoid);
								// 添加考勤时间场景
								TimeSetDao.addTimeSet(con, schoolId);
								addAdmin(con, adcec);
							}
							// A corporation id of 0 or less means the SaID matched no agent, so
							// the agent link is skipped and only logged.
							long corporationId = AgentSchoolDao.getCorporationIdBySaId(con, adcec.getSaID());
							if (corporationId <= 0) {
								Log.serviceErr("SAID error " + adcec.getSaID());
							} else {
								AgentSchoolDao.addAgentSchool(con, corporationId, corpAcc, schoolId, adcec.getCorpCityarea());
							}
							// 检测是否该学校已经开通该业务
							count = getCorpConut(con, corpAcc, adcec.getServicesId(), 1);
							if (count == 0) {
								if (schoolId != 0)
									addschoolbiz(con, corpAcc, adcec.getBizCode(), adcec.getServicesId(), schoolId);
							}
							cityName = getcityNameById(con, adcec.getCorpCityarea());
							if (sclass.isClassTypeBySchoolid(con, schoolId)) {
								sclass = new SyncCoreClassDao();
								classId = sclass.addClass(con, schoolId, constant.DEF_TEACHERNAME, DateUtil.getYear(new Date()), 2, 0);
							}
						} else {
							if (count > 0 && schoolId != 0) {
								// 检测是否该学校已经开通该业务
								count = getCorpConut(con, corpAcc, adcec.getServicesId(), 1);
								if (count == 0) {
									addschoolbiz(con, corpAcc, adcec.getBizCode(), adcec.getServicesId(), schoolId);
								}
							}
						}
					}
				} else if (type == 5) {// 学校取消业务绑定
					// Corp type 1 accounts exist only in cp_adc_corp, so unbinding deletes that
					// row and notifies SyncCPDao with operation 5.
					if (adcec.getCorpType() == 1) {
						String aql = "delete from cp_adc_corp where corp_account=?";
						List delParams = new LinkedList();
						delParams.add(corpAcc);
						this.executeUpdate(con, aql, delParams);
						new SyncCPDao().syncCorpToCP(con, corpAcc, 5);
					} else {
						// Type 0 selects the delete path, which decides between removing the whole
						// school and removing a single service.
						this.deleteOrAddCorpBindAll(con, corpAcc, 0, adcec);
					}
				} else if (type == 4) {// 学校基本信息修改
					if (adcec.getCorpType() != 1) {
						String serviceid = adcec.getServicesId();
						String code = adcec.getBizCode();
						// The modify branch runs only when the incoming biz code is non-empty and
						// a biz code is already stored for this school and service; otherwise
						// nothing changes.
						String bizCode = SchoolDao.getSchoBizCode(con, schoolId, serviceid);
						if (code != null && !"".equals(code) && bizCode != null) {
							code = code.trim();
							bizCode = bizCode.trim();
							// Operation code 3 marks the change in core_school, adc_corp and
							// log_core_school.
							updateCorpBind(con, adcec, 3);
							updateAdminInfo(con, adcec);
							// The class mode is the first character of the kind, with empty, "0"
							// or null mapped to "1"; for example a kind of "23" gives mode "2".
							String mode = adcec.getCorpKind();
							if (mode != null) {
								if (mode.length() > 1)
									mode = mode.substring(0, 1);
								else {
									if ("".equals(mode) || "0".equals(mode))
										mode = "1";
								}
							} else {
								mode = "1";
							}
							new SyncCoreClassDao().updateClassMode(con, schoolId, mode);
							// The codes are compared after trimming, so " A1" and "A1" count as
							// equal and cause no update.
							if (!bizCode.equals(code)) {
								// A RuntimeException in these two updates is printed and
								// swallowed, so the rest of the modification still commits.
								try {
									String updateString = "update core_school_biz set biz_code=?,op_time=sysdate where ec_code=? and servicesid=?";
									List bizParams = new LinkedList();
									bizParams.add(code);
									bizParams.add(corpAcc);
									bizParams.add(serviceid);
									executeUpdate(con, updateString, bizParams);
									updateString = "update adc_staff set school_biz_code =? where corpaccount=? and servicesid = ?";
									List staffParams = new LinkedList();
									staffParams.add(code);
									staffParams.add(corpAcc);
									staffParams.add(serviceid);
									executeUpdate(con, updateString, staffParams);
								} catch (RuntimeException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
				// Commits the work of whichever branch ran as one transaction, including the paths
				// that changed nothing.
				con.commit();
			} catch (SQLException e) {
				// Both handlers roll back, send the ec code, service and biz code to the log
				// center, and return normally, so the caller still receives the log id.
				try {
					con.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				Log.daoErr("SyncCoreDao-->corpBind()", e.getMessage());
				ServiceLogCenterClient.LogInterface(1, 1, "adc-139-corpBind",
						2, e.getMessage(),
						"EcCode:" + adcec.getCorpAccount() + "  servicesId:" + adcec.getServicesId() + "  bizCode:" + adcec.getBizCode(),
						"");
			} catch (DaoException e) {
				try {
					con.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				Log.daoErr("SyncCoreDao-->corpBind()", e.getMessage());
				ServiceLogCenterClient.LogInterface(1, 1, "adc-139-corpBind",
						2, e.getMessage(),
						"EcCode:" + adcec.getCorpAccount() + "  servicesId:" + adcec.getServicesId() + "  bizCode:" + adcec.getBizCode(),
						"");
			}
		}
		adcec = null;
		return id;
	}

	// 学校名称关键字处理
	private String getSchoolType(String scName, String scType) {
		// Keeps the supplied kind unless it is null, empty, rejected by Constant.isbool or longer
		// than five characters. In those cases the school name is scanned for keywords in a fixed
		// order, defaulting to "2". Because 中学 is tested before 高中, a name containing 高级中学 yields
		// "3". scName must be non-null whenever the kind is replaced.
		String type = scType;
		if (scType == null || "".equals(scType) || (!Constant.isbool(scType) || scType.length() > 5)) {
			if (scName.indexOf("幼儿园") > -1) {
				type = "1";
			} else {
				if (scName.indexOf("小学") > -1) {
					type = "2";
				} else {
					if (scName.indexOf("中学") > -1 || scName.indexOf("初中") > -1) {
						type = "3";
					} else {
						if (scName.indexOf("高中") > -1 || scName.indexOf("中专") > -1) {
							type = "4";
						} else {
							if (scName.indexOf("大学") > -1) {
								type = "5";
							} else {
								type = "2";
							}
						}
					}
				}
			}
		}
		return type;
	}

	/**
	 * Returns 0 when no logged school has this ec code.
	 */
	private long getSchoolIdBySchoLog(Connection con, String eccode) throws DaoException {
		long schoolId = 0;
		String sql = "select school_id from log_core_school where ec_code=?";
		schoolId = queryOneRowLong(con, sql, eccode);
		return schoolId;
	}

	/**
	 * Reads the first column of the first row, using one string parameter. Returns 0 when there is
	 * no row, and wraps SQLException in DaoException after releasing the statement.
	 */
	private static long queryOneRowLong(Connection con, String sql, String param) throws DaoException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		long value = 0;
		try {
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, param);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				value = rs.getLong(1);
			}
		} catch (SQLException e) {
			Log.daoErr("SyncCoreDao-->queryOneRowLong()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, pstmt, rs);
		}
		return value;
	}

	/**
	 * Same pattern as queryOneRowLong, but returns null when there is no row.
	 */
	private static String queryOneRowString(Connection con, String sql, String param) throws DaoException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String value = null;
		try {
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, param);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				value = rs.getString(1);
			}
		} catch (SQLException e) {
			Log.daoErr("SyncCoreDao-->queryOneRowString()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, pstmt, rs);
		}
		return value;
	}

	/**
	 * 查询默认学期
	 * 
	 * @param con
	 * @return
	 * @throws DaoException
	 */
	public static int getTermDefault(Connection con) throws DaoException {
		// Calendar.MONTH is zero-based. April to September map to the spring term starting
		// year+"03", January to March to the autumn term of the previous year, and October to
		// December to the autumn term of this year. In February of year Y the query uses
		// (Y-1)+"09". Returns 0 when no open term matches.
		int termId = 0;
		Calendar cal = Calendar.getInstance();
		String year = String.valueOf(cal.get(Calendar.YEAR));
		int month;
		String date = "";
		month = cal.get(Calendar.MONTH);
		if (month >= 3 && month < 9) {
			date = year + "03";
		} else if (month < 3) {
			date = (Integer.parseInt(year) - 1) + "09";
		} else {
			date = year + "09";
		}
		String sql = "select term_id from edu_term where term_flag=0 and start_months=" + date;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = con.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				termId = rs.getInt("term_id");
			}
		} catch (Exception e) {
			Log.daoErr("SyncCoreDao-->getSchoolId()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, pstmt, rs);
		}
		return termId;
	}

	/**
	 * Adds one service binding row without checking for an existing one; both call sites in
	 * corpBind check getCorpConut first.
	 */
	private void addschoolbiz(Connection con, String eccode, String bizcode, String servid, long schoolid) throws DaoException {
		String sql = "insert into core_school_biz(ec_code,biz_code,servicesid, school_id) values(?,?,?,?)";
		PreparedStatement pstmt = null;
		try {
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, eccode);
			pstmt.setString(2, bizcode);
			pstmt.setString(3, servid);
			pstmt.setLong(4, schoolid);
			pstmt.executeUpdate();
		} catch (SQLException e) {
			Log.daoErr("SyncCoreDao-->addschoolbiz()", e.getMessage());
			e.printStackTrace();
			throw new DaoException(e.getMessage());
		} finally {
			freePreStatement(pstmt);
		}
	}

	/**
	 * Registers the school manager as a user of type 4 and function 3 with staff id "1", using the
	 * manager name as student, staff and teacher name. The user DAO receives this DAO's schoolId
	 * and cityName, so this must run after schoolId holds the new school's id.
	 */
	private void addAdmin(Connection con, AdcEc adcec) throws DaoException {
		String mobile = adcec.getManagerPhome();
		String name = adcec.getManagerName();
		SyncCoreUserDao scu = null;
		AdcAccount aa = new AdcAccount();
		aa.setStudnetName(name);
		aa.setStaffId("1");
		aa.setCorpAccount(adcec.getCorpAccount());
		aa.setStaffMobile(mobile);
		aa.setStudentNumber("");
		aa.setOpType(1);
		aa.setUserId(adcec.getCorpId());
		aa.setOperbusiType(1);
		aa.setNoncmccNumber("");
		aa.setStaffName(name);
		aa.setFunction(3);
		aa.setClas("");
		aa.setGrade("");
		aa.setTeacherName(name);
		aa.setUserType(4);
		aa.setCardNumber("");
		scu = new SyncCoreUserDao();
		scu.cityId = adcec.getCorpCityarea();
		scu.schoolId = this.schoolId;
		scu.cityName = this.cityName;
		scu.addUser(con, aa, "4", "", mobile, 0, adcec.getCorpName());
	}

	/**
	 * Only type 0 does anything; other types return 0 unchanged, and the result is 0 on every
	 * path. The school and its users are logged before anything is deleted. If the ec code has at
	 * most one service row and that row is this service, the whole school goes; with more rows,
	 * only this service's binding and staff go. For example, a school bound to services A and B
	 * that drops A keeps its school row and loses only A's biz row and A's staff.
	 */
	private Long deleteOrAddCorpBindAll(Connection con, String ecCode, int type, AdcEc adcec) throws DaoException {
		String sql = "";
		int ops = 2;
		Long userId = 0L;
		PreparedStatement pstmt = null;
		try {
			if (type == 0) {// 删除操作
				String sid = adcec.getServicesId();
				Log.serviceInfo("school exit eccode:" + ecCode + "   servicesid:" + sid);
				addLogCoreSchool(con, schoolId, 2, sid);// 添加删除学校日志
				// 删除电话用户
				new LogDao().deleteUserLogBySchoolid(con, ecCode, schoolId, sid, 1);
				// 删除core_user
				SyncCoreUserDao.addLogCoreUserBySchoolId(con, schoolId, 2, sid);
				con.setAutoCommit(false);
				SyncCoreDao coredao = new SyncCoreDao();
				// Type 2 counts every service bound to this ec code, regardless of sid.
				int count = coredao.getCorpConut(con, ecCode, sid, 2);
				if (count <= 1) {
					count = coredao.getCorpConut(con, ecCode, sid, 1);
					if (count == 1) {
						LogDao.addClassSubjectBySchoolId(con, schoolId, 2);
						new SyncCoreClassDao().addLogCoreClassBySchoolId(con, schoolId, 2);
						new SchoolDao().delSchoolAll(con, schoolId, ecCode);
						// Deletes by school id rather than ec code, removing any remaining biz
						// rows for the school.
						sql = "delete from core_school_biz where school_id = " + schoolId;
						executeUpdate(con, sql);
					}
				} else if (count > 1) {
					sql = "delete from core_school_biz where ec_code=? and servicesid=?";
					List delParams = new LinkedList();
					delParams.add(ecCode);
					delParams.add(sid);
					executeUpdate(con, sql, delParams);
					// Lists the staff of this service, who are then unbound one by one with
					// deleteStaffBind.
					List<AdcAccount> li = getStaffBySchoServi(con, ecCode, adcec.getServicesId());
					for (AdcAccount aa : li) {
						Log.serviceInfo(li.size() + " corp:" + aa.getCorpAccount() + "   servicesId:" + aa.getServicesId() + "   mobile:"
								+ aa.getStaffMobile() + "   name:" + aa.getStaffName() + "   role:" + aa.getUserType());
					}
					if (li != null && li.size() > 0) {
						for (AdcAccount aa : li) {
							new SyncCoreUserDao().deleteStaffBind(con, aa, 1, schoolId);
						}
					}
					return userId;
				}
			}
		} catch (Exception e) {
			Log.daoErr("SyncCoreDao-->deleteOrAddCorpBindAll()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, pstmt, rs);
		}
		return userId;
	}

	/**
	 * Returns an empty list rather than null when no staff match; each entry carries the ec code
	 * and service id passed in.
	 */
	private List<AdcAccount> getStaffBySchoServi(Connection con, String eccode, String servid) throws DaoException {
		String sql = "select s.staff_name,s.staff_mobile,s.function,s.user_type from adc_staff s where s.corpaccount=? and s.servicesid=?";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		AdcAccount aa = null;
		List<AdcAccount> li = null;
		try {
			li = new LinkedList<AdcAccount>();
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, eccode);
			pstmt.setString(2, servid);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				aa = new AdcAccount();
				aa.setStaffName(rs.getString(1));
				aa.setStaffMobile(rs.getString(2));
				aa.setFunction(rs.getInt(3));
				aa.setUserType(rs.getInt(4));
				aa.setCorpAccount(eccode);
				aa.setServicesId(servid);
				li.add(aa);
				aa = null;
			}
		} catch (SQLException e) {
			Log.daoErr("SyncCoreDao-->getStaffBySchoServi()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, pstmt, rs);
		}
		return li;
	}

	/**
	 * 查询学校的管理员账号
	 * 
	 * @param con
	 * @param schoolId
	 * @return
	 * @throws DaoException
	 */
	private long getAdminUserBySchool(Connection con, int schoolId) throws DaoException {
		String sql = "select user_id from core_user where school_id =" + schoolId + " and user_role ='4' order by user_id ";
		Statement stmt = null;
		ResultSet rs = null;
		long userId = 0;
		try {
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			if (rs.next()) {
				userId = rs.getInt(1);
			}
		} catch (SQLException e) {
			Log.daoErr("SyncCoreDao-->getAdminUserBySchool()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, stmt, rs);
		}
		return userId;
	}

	/**
	 * 判断机构是否绑定业务 1判断该企业是否绑定，type=1表示绑定对应业务，2表示绑定集团业务 type=2时servid可以为任意字符串
	 * 
	 * @param con
	 * @param eccode
	 * @return
	 * @throws DaoException
	 */
	public int getCorpConut(Connection con, String eccode, String servid, int type) throws DaoException {
		// Type 2 counts every core_school_biz row for the ec code and ignores servid; any other
		// type counts rows for that ec code and service. Returns 0 when nothing matches.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "select count(*) from core_school_biz where ec_code=? and servicesid=?";
		if (type == 2) {// 如果是查询集团业务,servid不传都可以
			sql = "select count(*) from core_school_biz where ec_code=?";
		}
		int count = 0;
		try {
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, eccode);
			if (type != 2) {
				pstmt.setString(2, servid);
			}
			rs = pstmt.executeQuery();
			if (rs.next()) {
				count = rs.getInt(1);
			}
		} catch (SQLException e) {
			Log.daoErr("SyncCoreDao-->corpisBind()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, pstmt, rs);
		}
		return count;
	}

	/**
	 * Counts adc_corp rows by account, regardless of service.
	 */
	private long corpisBind(Connection con, String eccode) throws DaoException {
		long count = 0;
		String sql = "select count(*) from adc_corp where corp_account = ?";
		count = queryOneRowLong(con, sql, eccode);
		return count;
	}

	/**
	 * Copies the core_school row into log_core_school, replacing syn_operation_status with synOpty
	 * and tagging the row with operator source 1, operator 'interface' and the service id. If no
	 * school row has this id, nothing is inserted.
	 */
	private void addLogCoreSchool(Connection con, long schoolId, int synOpty, String servicesid) throws DaoException {
		String sql = "insert into log_core_school(id,school_id,province_id,city_id,school_name,school_type,school_level,school_postcode,school_tel,"
				+ "school_contact,school_remark,school_netaddr,school_fee_flag,school_delete_flag,ec_code,biz_code,syn_status,syn_operation_status,"
				+ "area_type,br_schoolid,operator_source,operator, servicesid) select log_core_school_id.nextval,school_id,province_id,city_id,school_name,"
				+ "school_type,school_level,school_postcode,school_tel,"
				+ "school_contact,school_remark,school_netaddr,school_fee_flag,school_delete_flag,ec_code,biz_code,syn_status,"
				+ synOpty
				+ ",area_type,"
				+ "br_schoolid,1,'interface',?"
				+ " from core_school where school_id =" + schoolId;
		List li = new LinkedList();
		li.add(servicesid);
		executeUpdate(con, sql, li);
	}

	/**
	 * Does nothing when schoolId is 0 or less. Otherwise every role-4 user of the school gets the
	 * manager name, the manager phone as mobile and login name, and the default password. Each
	 * updated user is then logged and pushed to SyncJxqDao with role "3".
	 */
	private void updateAdminInfo(Connection con, AdcEc ae) throws DaoException {
		String sql = "update core_user set user_name=? ,user_mobile=?,login_name=?,login_pwd=?, br_loginname=? where school_id = ? and user_role ='4'";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			if (schoolId > 0) {
				pstmt = con.prepareStatement(sql);
				String mobile = ae.getManagerPhome();
				pstmt.setString(1, ae.getManagerName());
				pstmt.setString(2, mobile);
				pstmt.setString(3, mobile);
				pstmt.setString(4, Constant.getConstant().DEF_PASSWORD);
				pstmt.setString(5, ae.getManagerName());
				pstmt.setLong(6, schoolId);
				pstmt.executeUpdate();
				// Releases the update statement before the variable is reused for the select, so
				// the finally block only has the select left to free.
				freePreStatement(pstmt);
				pstmt = null;
				sql = "select user_id from core_user where school_id =" + schoolId + "  and user_role='4'";
				pstmt = con.prepareStatement(sql);
				rs = pstmt.executeQuery();
				long userId = 0;
				while (rs.next()) {
					userId = rs.getLong(1);
					SyncCoreUserDao.addLogCoreUserByUserId(con, userId, 3, 3);
					UpDelUser upUser = new UpDelUser();
					upUser.setLoginName(ae.getManagerPhome());
					upUser.setLoginPwd(Constant.getConstant().DEF_PASSWORD);
					upUser.setMobile(ae.getManagerPhome());
					upUser.setRole("3");
					upUser.setUserId(userId);
					upUser.setUserName(ae.getManagerName());
					SyncJxqDao.syncJxqAddUser(con, upUser, 3);
					upUser = null;
				}
			}
		} catch (SQLException e) {
			Log.daoErr("SyncCoreDao-->updateAdminInfo()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, pstmt, rs);
		}
	}

	/**
	 * A non-zero schoolId argument is reused as the new row's id; 0 takes the next value from
	 * core_school_id. The operation code is mapped 4 to 3 and 5 to 2, other values unchanged, and
	 * the new row is logged with operation 1.
	 */
	private long addCoreSchool(Connection con, AdcEc adcec, long schoolId) throws DaoException {
		// 操作类型转换：4(修改)->3，5(删除)->2
		int temp = adcec.getOpType();
		if (temp == 4) {
			temp = 3;
		} else if (temp == 5) {
			temp = 2;
		}
		String sql = "";
		try {
			if (schoolId == 0) {
				schoolId = executeQueryOneRowLong(con, "select core_school_id.nextval from dual");
			}
			// The corp area is concatenated as a number. The city area is bound twice, as city_id
			// and county_id, and the corp id is bound as br_schoolid.
			sql = "insert into core_school(school_id,province_id, city_id, school_name, school_type, school_level, school_postcode, school_tel, school_contact, school_remark, school_netaddr, school_fee_flag, school_delete_flag, ec_code, biz_code, syn_status, syn_operation_status, area_type,br_schoolid,MARK, county_id,sa_id)values("
					+ schoolId + ",2,?,?,?"
					+ ",0,'1','','1','0','0',1,1,?,?,0," + temp + ","
					+ adcec.getCorpArea() + ",?,0,?,?)";
			List li = new LinkedList();
			li.add(adcec.getCorpCityarea());
			li.add(adcec.getCorpName());
			li.add(adcec.getCorpKind());
			li.add(adcec.getCorpAccount());
			li.add(adcec.getBizCode());
			li.add(adcec.getCorpId() + "");
			li.add(adcec.getCorpCityarea());
			li.add(adcec.getSaID() + "");
			executeUpdate(con, sql, li);
			addLogCoreSchool(con, schoolId, 1, adcec.getServicesId());
			return schoolId;
		} catch (Exception e) {
			Log.daoErr("SyncCoreDao-->addCoreSchool()", e.getMessage());
			throw new DaoException(e.getMessage());
		}
	}

	/**
	 * Updates core_school and adc_corp, then logs the school with operation 3. A RuntimeException
	 * becomes a DaoException, while a DaoException passes through unchanged.
	 */
	private void updateCorpBind(Connection con, AdcEc adcec, int optype) throws DaoException {
		try {
			updateSchool(con, adcec, optype);
			updateAdcCorp(con, adcec, optype);
			addLogCoreSchool(con, schoolId, 3, adcec.getServicesId());
		} catch (RuntimeException e) {
			Log.daoErr("SyncCoreDao-->updateCorpBind()", e.getMessage());
			throw new DaoException(e.getMessage());
		}
	}

	/**
	 * Builds the SET list only from values that are non-null, non-empty and not the text "null",
	 * each followed by a comma, and always ends with optype. This keeps the statement valid when
	 * every optional value is missing. For example, with only a name, a biz code and optype 3 it
	 * becomes "update  adc_corp set corp_name=? ,  biz_code=?,  optype= 3 where corp_account=? ".
	 */
	private void updateAdcCorp(Connection con, AdcEc adcec, int optype) throws DaoException {
		try {
			StringBuilder sb = new StringBuilder("update  adc_corp set ");
			List li = new LinkedList();
			String temp = adcec.getCorpCityarea();
			if (temp != null && !"".equals(temp) && !"null".equals(temp)) {
				sb.append("corp_cityarea=?, ");
				li.add(temp);
			}
			temp = adcec.getCorpName();
			if (temp != null && !"".equals(temp) && !"null".equals(temp)) {
				sb.append("corp_name=? , ");
				li.add(temp);
			}
			temp = adcec.getCorpKind();
			if (temp != null && !"".equals(temp) && !"null".equals(temp)) {
				sb.append("corp_kind=?");
				li.add(temp);
				sb.append(", ");
			}
			int type = adcec.getCorpArea();
			// Only area values 1 to 3 are written; any other value leaves corp_area unchanged.
			if (type > 0 && type < 4) {
				sb.append(" corp_area=");
				sb.append(type);
				sb.append(", ");
			}
			String adminName = adcec.getManagerName();
			if (adminName != null && !"".equals(adminName) && !"null".equals(adminName)) {
				sb.append(" manager_name=?");
				li.add(adminName);
				sb.append(", ");
			}
			String adminPhome = adcec.getManagerPhome();
			if (adminPhome != null && !"".equals(adminPhome) && !"null".equals(adminPhome)) {
				sb.append(" manager_phome=?");
				li.add(adminPhome);
				sb.append(", ");
			}
			String bizcode = adcec.getBizCode();
			if (bizcode != null && !"".equals(bizcode) && !"null".equals(bizcode)) {
				sb.append(" biz_code=?");
				li.add(bizcode);
				sb.append(", ");
			}
			sb.append(" optype= ");
			sb.append(optype);
			sb.append(" where corp_account=? ");
			li.add(adcec.getCorpAccount());
			executeUpdate(con, sb.toString(), li);
		} catch (Exception e) {
			Log.daoErr("SyncCoreDao-->updateAdcCorp()", e.getMessage());
			throw new DaoException(e.getMessage());
		}

	}

	/**
	 * Same construction as updateAdcCorp but for core_school. It ends with syn_operation_status
	 * and updates every school row with this ec code.
	 */
	private void updateSchool(Connection con, AdcEc adcec, int optype) throws DaoException {
		try {
			StringBuilder sb = new StringBuilder("update  core_school set ");
			List li = new LinkedList();
			String temp = adcec.getCorpCityarea();
			if (temp != null && !"".equals(temp) && !"null".equals(temp)) {
				sb.append("city_id=? ,");
				li.add(temp);
			}
			temp = adcec.getCorpName();
			if (temp != null && !"".equals(temp) && !"null".equals(temp)) {
				sb.append("school_name=?,");
				li.add(temp);
			}
			temp = adcec.getCorpKind();
			if (temp != null && !"".equals(temp) && !"null".equals(temp)) {
				sb.append(" school_type=?");
				li.add(temp != null && !"null".equals(temp) ? temp : "1");
				sb.append(", ");
			}
			int type = adcec.getCorpArea();
			if (type > 0 && type < 4) {
				sb.append(" area_type=");
				sb.append(type);
				sb.append(", ");
			}
			String bizCode = adcec.getBizCode();
			if (bizCode != null && !"".equals(bizCode) && !"null".equals(bizCode)) {
				sb.append(" biz_code=?");
				li.add(bizCode);
				sb.append(", ");
			}
			sb.append(" syn_operation_status=");
			sb.append(optype);
			sb.append(" where ec_code=? ");
			li.add(adcec.getCorpAccount());
			executeUpdate(con, sb.toString(), li);
		} catch (Exception e) {
			Log.daoErr("SyncCoreDao-->updateSchool()", e.getMessage());
			throw new DaoException(e.getMessage());
		}
	}

	/**
	 * 插入到日志库并且返回ID
	 * 
	 * @return
	 * @throws DaoException
	 */
	private long addCorpLong(Connection con, AdcEc adcec) throws DaoException {
		// Takes the log id from log_adc_corp_id before inserting, so the returned id matches the
		// inserted row. A null adcec still consumes an id but inserts nothing. The kind defaults
		// to "1" when missing, and the operation code is mapped 4 to 3 and 5 to 2.
		String sql = "select log_adc_corp_id.nextval from dual";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		long id = 0;
		try {
			pstmt = con.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				id = rs.getLong(1);
			}
		} catch (SQLException e) {
			Log.daoErr("SyncCoreDao-->addCorpBindInfo()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, pstmt, rs);
		}
		String logSql = " insert into log_adc_corp (corp_id, corp_name,  corp_account, corp_cityarea, manager_name, manager_phome,  biz_code, corp_kind, corp_area, optype,log_id,servicesId)"
				+ "values(?,?,?,?,?,?,?,?,?,?,?,?)";
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(logSql);
			if (adcec != null) {
				ps.setInt(1, adcec.getCorpId());
				ps.setString(2, adcec.getCorpName());
				ps.setString(3, adcec.getCorpAccount());
				ps.setString(4, adcec.getCorpCityarea());
				ps.setString(5, adcec.getManagerName());
				ps.setString(6, adcec.getManagerPhome());
				ps.setString(7, adcec.getBizCode());
				ps.setString(8, (adcec.getCorpKind() == null || "".equals(adcec.getCorpKind())) ? "1" : adcec.getCorpKind());
				ps.setInt(9, adcec.getCorpArea());
				int temp = adcec.getOpType();
				if (temp == 4) {
					temp = 3;
				} else if (temp == 5) {
					temp = 2;
				}
				ps.setInt(10, temp);
				ps.setLong(11, id);
				ps.setString(12, adcec.getServicesId());
				ps.executeUpdate();
			}
		} catch (SQLException e) {
			Log.daoErr("SyncCoreDao-->addCorpLong()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freePreStatement(ps);
		}
		return id;
	}

	/**
	 * 绑定
	 * 
	 * @param con
	 * @param adcec
	 * @throws DaoException
	 */
	private long addCorpBindInfo(Connection con, AdcEc adcec) throws DaoException {
		// Fetches the id from adc_corp_id first and concatenates it into the insert, then returns
		// that id to the caller.
		String sql = "select adc_corp_id.nextval from dual";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		long id = 0;
		try {
			pstmt = con.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				id = rs.getLong(1);
			}
		} catch (SQLException e) {
			Log.daoErr("SyncCoreDao-->addCorpBindInfo()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, pstmt, rs);
		}
		sql = " insert into adc_corp (corp_id, corp_name, corp_account, corp_cityarea, manager_name, manager_phome, biz_code, corp_kind, corp_area, optype,id,servicesid,corp_type)"
				+ "values(?,?,?,?,?,?,?,?,?,?," + id + ",?,?)";
		List li = new LinkedList();
		try {
			li.add(adcec.getCorpId() + "");
			li.add(adcec.getCorpName());
			li.add(adcec.getCorpAccount());
			li.add(adcec.getCorpCityarea());
			li.add(adcec.getManagerName());
			li.add(adcec.getManagerPhome());
			li.add(adcec.getBizCode());
			li.add(adcec.getCorpKind());
			li.add(adcec.getCorpArea() + "");
			int temp = adcec.getOpType();
			if (temp == 4) {
				temp = 3;
			} else if (temp == 5) {
				temp = 2;
			}
			li.add(temp + "");
			li.add(adcec.getServicesId());
			li.add(adcec.getCorpType() + "");
			executeUpdate(con, sql, li);
			li = null;
		} catch (Exception e) {
			Log.daoErr("SyncCoreDao-->addCorpBindInfo()", e.getMessage());
			throw new DaoException(e.getMessage());
		}
		return id;
	}

	/**
	 * 接入CP
	 * 
	 * @param con
	 * @param adcec
	 * @throws DaoException
	 */
	private void addCorpBindInfoByCP(Connection con, AdcEc adcec) throws DaoException {
		// Same columns as addCorpBindInfo but written to cp_adc_corp, with the id taken from
		// adc_corp_id inside the insert itself.
		String sql = " insert into cp_adc_corp (corp_id, corp_name, corp_account, corp_cityarea, manager_name, manager_phome, biz_code, corp_kind, corp_area, optype,id,servicesid,corp_type)"
				+ "values(?,?,?,?,?,?,?,?,?,?,adc_corp_id.nextval,?,?)";
		List li = new LinkedList();
		try {
			li.add(adcec.getCorpId() + "");
			li.add(adcec.getCorpName());
			li.add(adcec.getCorpAccount());
			li.add(adcec.getCorpCityarea());
			li.add(adcec.getManagerName());
			li.add(adcec.getManagerPhome());
			li.add(adcec.getBizCode());
			li.add(adcec.getCorpKind());
			li.add(adcec.getCorpArea() + "");
			int temp = adcec.getOpType();
			if (temp == 4) {
				temp = 3;
			} else if (temp == 5) {
				temp = 2;
			}
			li.add(temp + "");
			li.add(adcec.getServicesId());
			li.add(adcec.getCorpType() + "");
			executeUpdate(con, sql, li);
			li = null;
		} catch (Exception e) {
			Log.daoErr("SyncCoreDao-->addCorpBindInfo()", e.getMessage());
			throw new DaoException(e.getMessage());
		}
	}

	/**
	 * 根据城市区号查询城市名称
	 * 
	 * @param city
	 * @return
	 * @throws DaoException
	 */
	public static String getcityNameById(Connection con, String city) throws DaoException {
		// Returns null when no city has this area code.
		String sql = "select city_name from core_city where city_area=?";
		return queryOneRowString(con, sql, city);
	}

	/**
	 * 根据学校id查询学校名称
	 * 
	 * @param schoolId
	 * @return
	 * @throws DaoException
	 */
	public static String getSchoolNameById(Connection con, long schoolId) throws DaoException {
		// Looks up the school name by id, with the id concatenated into the SQL.
		String sql = "select school_name from core_school where school_id = " + schoolId;
		return executeQueryOneRowString(con, sql);
	}

	/**
	 * 查询user_id
	 * 
	 * @param con
	 * @param mob
	 * @return
	 * @throws DaoException
	 */
	public static long getUserIdByMob(Connection con, String mob, String role, int schoolId, String stuNumber, int classId, String name)
			throws DaoException {
		// Matches on role, school, class, student code and name, and returns the first user_id
		// found, or 0.
		String sql = "select user_id from core_user where  user_role = ? and school_id =? and class_id =? and user_stud_code=? and user_name=?";
		long id = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = con.prepareStatement(sql);
			ps.setString(1, role);
			ps.setInt(2, schoolId);
			ps.setInt(3, classId);
			ps.setString(4, stuNumber);
			ps.setString(5, name);
			rs = ps.executeQuery();
			if (rs.next()) {
				id = rs.getLong(1);
			}
		} catch (SQLException e) {
			Log.daoErr("SyncCoreDao-->getUserIdByMob()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, ps, rs);
		}
		return id;
	}

	/**
	 * 查询user_id
	 * 
	 * @param con
	 * @param mob
	 * @return
	 * @throws DaoException
	 */
	public static long getUserIdByMob(Connection con, String mob, String role, long schoolId) throws DaoException {
		// Matches on mobile, role and school, and returns the first user_id found, or 0.
		String sql = "select user_id from core_user where user_mobile =? and user_role = ? and school_id =?";
		long id = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = con.prepareStatement(sql);
			ps.setString(1, mob);
			ps.setString(2, role);
			ps.setLong(3, schoolId);
			rs = ps.executeQuery();
			if (rs.next()) {
				id = rs.getLong(1);
			}
		} catch (SQLException e) {
			Log.daoErr("SyncCoreDao-->getUserIdByMob()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, ps, rs);
		}
		return id;
	}

	/**
	 * Sends one delete per id in a single JDBC batch; any exception is logged and rethrown as
	 * DaoException.
	 */
	public void delClassSubjectById(Connection con, List<Long> delId) throws DaoException {
		String sql = "delete from edu_class_subject where class_subject_id = ?";
		PreparedStatement pstmt = null;
		try {
			pstmt = con.prepareStatement(sql);
			for (Long id : delId) {
				pstmt.setLong(1, id);
				pstmt.addBatch();
			}
			pstmt.executeBatch();
		} catch (Exception e) {
			Log.daoErr("SyncCoreDao-->delClassSubjectById()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freePreStatement(pstmt);
		}
	}

	/**
	 * Sets the same status on every listed class subject in one batch.
	 */
	public void updateSubjectStatus(Connection con, List<Long> upList, int status) throws DaoException {
		String sql = "update edu_class_subject set syn_status = ? where class_subject_id=?";
		PreparedStatement pstmt = null;
		try {
			pstmt = con.prepareStatement(sql);
			for (Long id : upList) {
				pstmt.setInt(1, status);
				pstmt.setLong(2, id);
				pstmt.addBatch();
			}
			pstmt.executeBatch();
		} catch (SQLException e) {
			Log.daoErr("SyncCoreDao-->updateSubjectStatus()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freePreStatement(pstmt);
		}
	}

	/**
	 * Leaves schoolId and cityId unchanged when no school has this ec code. On a fresh instance
	 * schoolId therefore stays 0, which corpBind treats as no school.
	 */
	public void getSchoolId(Connection con, String ecCode) throws DaoException {
		String sql = "select school_id,city_id from core_school where ec_code = ?";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, ecCode);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				schoolId = rs.getInt(1);
				cityId = rs.getString(2);
			}
		} catch (Exception e) {
			Log.daoErr("SyncCoreDao-->getSchoolId()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, pstmt, rs);
		}
	}

	/**
	 * Reverse of getSchoolId's lookup: reads the ec code stored on the core_school row with this
	 * id.
	 */
	public static String getEccodeBySchoolId(Connection con, long schoolId) throws DaoException {
		String sql = "select ec_code from core_school where school_id = " + schoolId;
		return executeQueryOneRowString(con, sql);
	}

	public List<ParentStudentInfo> getPsinfo() {
		return psinfo;
	}

	public void setPsinfo(List<ParentStudentInfo> psinfo) {
		this.psinfo = psinfo;
	}

	public LinkedList<CodeCard> getLiCode() {
		return liCode;
	}

	public void setLiCode(LinkedList<CodeCard> liCode) {
		this.liCode = liCode;
	}
}
