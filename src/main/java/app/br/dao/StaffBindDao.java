/*
 * Provides static JDBC lookups and status updates over staff bindings (adc_staff), users
 * (core_user), cards (core_card), card groups (card_class) and parent–child relations
 * (core_relation). The central flow is updateStaffBind. It resolves the parent and child ids with
 * getUserIdByEMRS. For a teacher it updates that user's status and card flags. Otherwise it uses
 * the isUserBinds relation counts to decide which users and cards to update, and it writes a staff
 * log in its finally block. Methods that open their own statements release them through freeAll in
 * finally, and they log failures before rethrowing them as DaoException.
 */
package app.br.dao;

import app.br.bean.AdcAccount;
import app.br.bean.UserBind;
import app.br.bean.UserFunBean;

import common.BaseDAO;
import common.DaoException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.List;

import util.Log;

public class StaffBindDao extends BaseDAO {

	/**
	 * 获取一个有效的绑定用户
	 * 
	 * @param userId
	 *            表示用户Id
	 * @param notId
	 *            表示家长Id，不等于家长id
	 * @return
	 */
	public static UserFunBean getOneParIdByUserId(Connection con, long userId,
			long notId) throws DaoException {
		String sql;
		// Ids are concatenated as numbers. Only rows with user_type 1 for this user whose parent
		// differs from notId qualify, and only the first row returned is used, so with several
		// matches the result depends on database row order.
		sql = "select parent_id,function,staff_mobile from adc_staff where user_id = "
				+ userId + " and parent_id <> " + notId + " and user_type = 1";

		Statement stmt = null;
		ResultSet rs = null;
		UserFunBean ufb = null;
		try {
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			// ufb stays null when no row matches. The columns go to UserFunBean in the order
			// parent id, function, mobile.
			if (rs.next()) {
				ufb = new UserFunBean(rs.getLong(1), rs.getInt(2),
						rs.getString(3));
			}
		} catch (Exception e) {
			Log.daoErr("StaffBindDao-->getOneParIdByUserId()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, stmt, rs);
		}
		return ufb;
	}

	/**
	 * 判断用户是否存在
	 * 
	 * @param con
	 * @param eccode
	 * @param mobile
	 * @param servicesID
	 * @return
	 * @throws DaoException
	 */
	public static boolean isAdcStaffByEMS(Connection con, String eccode,
			String mobile, String servicesID) throws DaoException {
		boolean bool = false;
		String sql = "select count(*) from adc_staff where corpaccount=? and staff_mobile=? and servicesid =?";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, eccode);
			pstmt.setString(2, mobile);
			pstmt.setString(3, servicesID);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				// count(*) yields one row. The result is true for any count of 1 or more, so
				// duplicate bindings still give true.
				bool = rs.getInt(1) > 0;
			}
		} catch (SQLException e) {
			Log.daoErr("SyncCoreUserDao-->isAdcStaffByEMS()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, pstmt, rs);
		}
		return bool;
	}

	/**
	 * 判断staff员工bean是否存在
	 */
	public static UserBind getUserBindByEMS(Connection con, String ecCode,
			String mobile, String servicesId) throws DaoException {
		// Only the first matching row is mapped to UserBind(id, user_id, parent_id), and null
		// means no binding. The overload below also narrows the match by productid.
		String sql = "select id,user_id,parent_id from adc_staff where corpaccount=?"
				+ " and staff_mobile=?"
				+ " and servicesid =?";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		UserBind ub = null;
		try {
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, ecCode);
			pstmt.setString(2, mobile);
			pstmt.setString(3, servicesId);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				ub = new UserBind(rs.getLong(1), rs.getLong(2), rs.getLong(3));
			}
		} catch (Exception e) {
			Log.daoErr("StaffBindDao-->getUserBindByEMS()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, pstmt, rs);
		}
		return ub;
	}

	/**
	 * 判断staff员工bean是否存在
	 */
	public static UserBind getUserBindByEMS(Connection con, String ecCode,
			String mobile, String servicesId, String productid)
			throws DaoException {
		String sql = "select id,user_id,parent_id from adc_staff where corpaccount=?"
				+ " and staff_mobile=?"
				+ " and servicesid =?"
				+ " and productid=?";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		UserBind ub = null;
		try {
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, ecCode);
			pstmt.setString(2, mobile);
			pstmt.setString(3, servicesId);
			pstmt.setString(4, productid);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				ub = new UserBind(rs.getLong(1), rs.getLong(2), rs.getLong(3));
			}
		} catch (Exception e) {
			Log.daoErr("StaffBindDao-->getUserBindByEMS()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, pstmt, rs);
		}
		return ub;
	}

	/**
	 * 修改用户的用户状态 根据用户Id
	 */
	public static void updateUserStatusByUserId(Connection con, int userStatus,
			long userId) throws DaoException {
		// Updates every core_user row with this user_id, with no role filter, unlike the
		// child-only update inside updateStaffBind.
		String sql = new StringBuilder(
				"update core_user set user_status = ").append(userStatus)
				.append(" where user_id = ").append(userId).toString();
		executeUpdate(con, sql);
	}

	/**
	 * 修改用户的卡状态 根据用户Id
	 */
	public static void updateUserCardStatusByUserId(Connection con,
			int userStatus, long userId) throws DaoException {
		// Sets use_flag on every core_card row of the user, not on one chosen card.
		String sql = new StringBuilder("update core_card set use_flag = ")
				.append(userStatus).append(" where user_id = ").append(userId)
				.toString();
		executeUpdate(con, sql);
	}

	/**
	 * 修改用户的卡组状态 根据用户Id
	 */
	public static void updateUserCardClassStatusByUserId(Connection con,
			int userStatus, long userId) throws DaoException {
		// Sets the user_flag column on every card_class row of the user.
		String sql = new StringBuilder("update card_class set user_flag = ")
				.append(userStatus).append(" where user_id = ").append(userId)
				.toString();
		executeUpdate(con, sql);
	}

	/**
	 * 暂停或恢复员工绑定的用户、卡组和卡状态，并记录员工日志
	 * 
	 * @param con
	 * @param aa
	 * @param schoolId
	 * @param userStatus
	 * @param cityId
	 * @return 始终为false
	 * @throws DaoException
	 */
	public static boolean updateStaffBind(Connection con, AdcAccount aa,
			long schoolId, int userStatus, String cityId) throws DaoException {
		// role is written as the flag for card groups and cards, and it also chooses the logged
		// name in finally. Suspension (userStatus 1) forces it to 0. For example, a type-2 account
		// with userStatus 0 writes flag 2, while any suspension writes 0 and, because role is then
		// not 1, logs the teacher name even for a type-1 account.
		int role = aa.getUserType();
		if (userStatus == 1) {
			role = 0; // 暂停时卡组和卡状态置为0
		}
		String servicesId = aa.getServicesId();
		String mob = aa.getStaffMobile();
		String ecCode = aa.getCorpAccount();

		// rem becomes the log remark, and finally maps it to statType: the error text gives 3, the
		// missing-user text gives 2, and anything else, including "", gives 0.
		String rem = "";
		String className = "";
		long kId = 0L;
		long pId = 0L;
		long classId = 0L;
		try {
			// Uses the productid overload, so both ids stay 0 when no binding matches.
			long[] li = getUserIdByEMRS(con, mob, ecCode, servicesId,
					aa.getProductid()); // 获取家长Id和孩子Id
			pId = li[0];
			kId = li[1];
			// A missing child is only recorded here; processing continues to the branch checks
			// below.
			if (kId <= 0L) {
				rem = "用户不存在";
			}
			// The resolved ids are written back into aa so the caller sees them after return.
			aa.setUserId(kId);
			aa.setParentId(pId);
			long num = 0L;
			// Teachers return here without any relation counting. With kId 0 nothing is updated,
			// and the log still records the missing user.
			if (aa.getUserType() == 2) {
				// 更新教师状态
				if (kId > 0) {
					updateUserStatusByUserId(con, userStatus, kId);
					updateUserCardClassStatusByUserId(con, role, kId); // 卡组状态
					updateUserCardStatusByUserId(con, role, kId); // 卡状态
					className = "教师组";
					rem = "教师" + (userStatus == 1 ? "暂停" : "恢复");
				}
				return false;
			} else {
				// Takes the first class joined to this parent–child pair. classId and className
				// are used only for the staff log.
				String sql = "select c.class_id, c.class_name from core_class c "
						+ "left join core_relation r on c.class_id = r.class_id where r.parent_id = "
						+ pId + " and r.kid_id = " + kId;
				PreparedStatement ps = null;
				ResultSet rs = null;
				try {
					ps = con.prepareStatement(sql);
					rs = ps.executeQuery();
					if (rs.next()) {
						classId = rs.getInt(1);
						className = rs.getString(2);
					}
				} finally {
					freeAll(null, ps, rs);
				}
			}
			// Without both ids no rows are changed, but the finally block still writes the log.
			if (pId <= 0L || kId <= 0L) {
				return false;
			}

			// num counts the parents related to this child. Only a child with more than one parent
			// reaches the single-card path further down.
			num = isUserBinds(con, kId, 2); // 判断该孩子绑定家长数
			if (num <= 1L) {
				long num1 = 0L;
				num1 = isUserBinds(con, pId, 1); // 判断家长绑定孩子数
				// The parent has other children, so only this child's user row (role '1') and card
				// flags change, not the parent's.
				if (num1 > 1L) { // 只更新该孩子
					// 修改孩子状态
					executeUpdate(
							con,
							"update core_user set user_status = "
									+ userStatus
									+ " where user_role='1' and user_id = "
									+ kId);
					updateUserCardClassStatusByUserId(con, role, kId);
					updateUserCardStatusByUserId(con, role, kId);
					rem = "孩子" + (userStatus == 1 ? "暂停" : "恢复");
				} else {
					// mob is the only bound parameter, filling the user_mobile placeholder in the
					// school-wide update.
					List listPramt = new LinkedList();
					listPramt.add(mob);
					// 更新园内家长和孩子状态
					if (SyncCoreDao.getUserIdByMob(con, mob, "2", schoolId) > 0L) {
						executeUpdate(
								con,
								"update core_user set user_status = "
										+ userStatus
										+ "  where school_id ="
										+ schoolId
										+ " and user_role in ('1','2') and  user_mobile=?",
								listPramt);
						updateUserCardClassStatusByUserId(con, role, kId);
						updateUserCardStatusByUserId(con, role, kId);
						rem = "家长" + (userStatus == 1 ? "暂停" : "恢复");
					} else if (SyncCoreDao.getUserIdByMob(con, mob, "1",
							schoolId) > 0L && kId > 0L) {
						executeUpdate(
								con,
								"update core_user set user_status = "
										+ userStatus
										+ "  where school_id ="
										+ schoolId
										+ " and user_role in ('1','2') and  user_mobile=?",
								listPramt);
						updateUserCardClassStatusByUserId(con, role, kId);
						updateUserCardStatusByUserId(con, role, kId);
						rem = "家长" + (userStatus == 1 ? "暂停" : "恢复");
					}
				}
				return false;
			}

			// Reached only when the child has several parents. The card tied to this parent–child
			// pair selects the card group and card, and each is updated only when the matching
			// SyncCoreCardDao isOne… check returns true for the child.
			String card = SyncCoreCardDao.getCardByPSId(con, pId, kId);

			long cardClassId = SyncCoreCardDao.getCardClassIdByUserId(con, kId,
					card);
			if (cardClassId > 0) {
				if (SyncCoreCardDao.isOneCardClassIdByUserId(con, kId)) {
					executeUpdate(con, "update card_class set user_flag = "
							+ role + " where card_class_id=" + cardClassId);
				}
			}

			long cardCodeId = SyncCoreCardDao.getCardIdByUserId(con, kId, card);
			if (cardCodeId > 0L) {
				if (SyncCoreCardDao.isOneCardIdByUserId(con, kId)) {
					executeUpdate(con, "update core_card set use_flag = " + role
							+ " where card_id = " + cardCodeId);
					// A card log of type 2 is recorded only when the card flag is actually
					// changed.
					LogDao.addCardByUserIdAndCard(con, kId, card, 2);
				}
			}
			// 修改家长状态
			executeUpdate(
					con,
					"update core_user set user_status = " + userStatus
							+ " where user_role='2' and user_id = " + pId);
			// On this path only the parent's user row (role '2') changes status, and the child's
			// status is left as is.
			rem = "家长" + (userStatus == 1 ? "暂停" : "恢复");
		} catch (Exception e) {
			// Setting rem here makes the finally log record statType 3 before the DaoException
			// propagates.
			aa.setResult("程序处理错误");
			aa.setCode(3);
			rem = "程序处理错误";
			Log.daoErr("SyncCoreUserDao-->deleteStaffBind()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			String name = "";
			if (role != 1) {
				name = aa.getTeacherName();
			} else {
				name = aa.getStaffName();
			}
			int statType = 0;
			if (rem.equals("程序处理错误")) {
				statType = 3;
			} else if (rem.equals("用户不存在")) {
				statType = 2;
			}
			// Runs on every exit, including the early returns. opType 5 is logged as 2, and other
			// op types are logged unchanged.
			LogDao.addStaffLog(con, kId, name, mob, aa.getOpType() == 5 ? 2
					: aa.getOpType(), schoolId, "", classId, className, cityId,
					"", aa.getUserType() + "", rem, aa.getCorpAccount(),
					aa.getServicesId(), "", 1, statType);
		}
		return false;
	}

	/**
	 * 通过手机号、ecCode、servicesId获得家长Id和用户Id
	 */
	public static long[] getUserIdByEMRS(Connection con, String mob,
			String ecCode, String servicesId) throws DaoException {
		String sql = "select parent_id,user_id from adc_staff where corpaccount=? and staff_mobile=? and servicesid=?";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// li[0] is the parent id and li[1] is the user id. Both stay 0 when no row matches, which
		// updateStaffBind treats as not found.
		long[] li = new long[2];
		try {
			ps = con.prepareStatement(sql);
			ps.setString(1, ecCode);
			ps.setString(2, mob);
			ps.setString(3, servicesId);
			rs = ps.executeQuery();
			if (rs.next()) {
				li[0] = rs.getLong(1);
				li[1] = rs.getLong(2);
			}
		} catch (SQLException e) {
			Log.daoErr("SyncCoreUserDao-->getUserIdByEMRS()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, ps, rs);
		}
		return li;
	}

	/**
	 * 通过手机号、ecCode、servicesId、productId获得家长Id和用户Id
	 */
	public static long[] getUserIdByEMRS(Connection con, String mob,
			String ecCode, String servicesId, String productId)
			throws DaoException {
		String sql = "select parent_id,user_id from adc_staff where corpaccount=? and staff_mobile=? and servicesid=? and productid = ?";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Same contract as the overload above, with the match narrowed by productId.
		long[] li = new long[2];
		try {
			ps = con.prepareStatement(sql);
			ps.setString(1, ecCode);
			ps.setString(2, mob);
			ps.setString(3, servicesId);
			ps.setString(4, productId);
			rs = ps.executeQuery();
			if (rs.next()) {
				li[0] = rs.getLong(1);
				li[1] = rs.getLong(2);
			}
		} catch (SQLException e) {
			Log.daoErr("SyncCoreUserDao-->getUserIdByEMRS()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, ps, rs);
		}
		return li;
	}

	/**
	 * 判断用户关系PId = ?是否有多人 true则无多人，反之则有多人
	 * 
	 * @param con
	 * @param kId
	 * @param pId
	 * @return
	 * @throws DaoException
	 */
	public static boolean getUserRelationSum(Connection con, long kId, long pId)
			throws DaoException {
		String sql = "select count(*) from core_relation where kid_id = ? and parent_id = ?";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int count = 0;
		try {
			ps = con.prepareStatement(sql);
			ps.setLong(1, kId);
			ps.setLong(2, pId);
			rs = ps.executeQuery();
			if (rs.next()) {
				count = rs.getInt(1);
			}
		} catch (SQLException e) {
			Log.daoErr("StaffBindDao-->getUserRelationSum()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, ps, rs);
		}
		// For example, count 0 or 1 gives true and count 3 gives false.
		return (count > 1) ? false : true;
	}

	/**
	 * 统计adc_staff中该用户与家长的绑定记录数
	 * 
	 * @param con
	 * @param kId
	 * @param pId
	 * @return
	 * @throws DaoException
	 */
	public static int getStaffSum(Connection con, long kId, long pId)
			throws DaoException {
		String sql = "select count(*) from adc_staff where user_id = ? and parent_id = ?";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int count = 0;
		try {
			ps = con.prepareStatement(sql);
			ps.setLong(1, kId);
			ps.setLong(2, pId);
			rs = ps.executeQuery();
			if (rs.next()) {
				count = rs.getInt(1);
			}
		} catch (SQLException e) {
			Log.daoErr("StaffBindDao-->getStaffSum()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, ps, rs);
		}
		// Returns 0 when nothing matches, because count(*) still yields one row.
		return count;
	}

	/**
	 * 通过schoolId 获取该班级组Id类型为2
	 */
	public static long getClassIdBySchool(Connection con, long schoolId)
			throws DaoException {
		String sql = new StringBuilder(
				"select class_id from core_class where school_id = ")
				.append(schoolId).append("  and class_type=2").toString();
		// The result is whatever executeQueryOneRowLong returns for the first class_type 2 class
		// of the school.
		return executeQueryOneRowLong(con, sql);
	}

	/**
	 * Shares its name with the count overload below but returns a user id: the first matching
	 * staff row's user_id, or 0 when none matches. className is bound to the classid column.
	 */
	public static long isUserBinds(Connection con, AdcAccount aa,
			String className, String mobile) throws DaoException {
		String sql = "select user_id from adc_staff where corpaccount=?"
				+ " and student_number =? and classid=?"
				+ " and servicesid=? and staff_mobile=?";
		PreparedStatement ps = null;
		ResultSet rs = null;
		long userId = 0L;
		try {
			ps = con.prepareStatement(sql);
			ps.setString(1, aa.getCorpAccount());
			ps.setString(2, aa.getStudentNumber());
			ps.setString(3, className);
			ps.setString(4, aa.getServicesId());
			ps.setString(5, mobile);
			rs = ps.executeQuery();
			if (rs.next()) {
				userId = rs.getLong(1);
			}
		} catch (SQLException e) {
			Log.daoErr("StaffBindDao-->isUserBinds()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, ps, rs);
		}
		return userId;
	}

	/**
	 * 通过用户Id查询该关系下的绑定人数 type = 1 家长ID 反之 type = 2 孩子ID
	 * 
	 * @throws DaoException
	 * */
	public static long isUserBinds(Connection con, long userId, int type)
			throws DaoException {
		String sql = new StringBuilder(
				"select count(*) from core_relation where parent_id =")
				.append(userId).toString();
		// Type 2 counts relations where the id is the child. Any other value, not just 1, counts
		// by parent id, as updateStaffBind relies on with 2 and 1.
		if (type == 2) {
			sql = new StringBuilder(
					"select count(*) from core_relation where kid_id = ")
					.append(userId).toString();
		}
		return executeQueryOneRowLong(con, sql);
	}

}
