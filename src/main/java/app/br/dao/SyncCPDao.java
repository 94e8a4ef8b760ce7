/*
 * Copies corporation and staff data into CP tables and reads the ec codes of CP partners.
 * syncCorpToCP duplicates adc_corp rows into sync_cp_corp with an insert-select. syncStaffToCP
 * inserts one sync_cp_staff row from an AdcAccount. addCPStaffBindInfo inserts a cp_adc_staff row
 * that adds school and city data. getCpEcCode lists ec codes of partners whose service has status
 * 0 and sync_mobile 1. Ids come from sequence nextval and times from sysdate. The two sync methods
 * let SQLException through, while the other two wrap failures as DaoException.
 */
package app.br.dao;

import app.br.bean.AdcAccount;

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

public class SyncCPDao extends BaseDAO {
	/**
	 * cp同步业务
	 * 
	 * @param con
	 * @param eccode
	 * @param optype
	 * @throws SQLException
	 */
	public void syncCorpToCP(Connection con, String eccode, int optype)
			throws SQLException, DaoException {
		// Copies every adc_corp row with this account, so no match inserts nothing and duplicate
		// rows insert several. optype is concatenated as a number, and only the account is bound.
		String sql = new StringBuilder(
				"insert into sync_cp_corp("
						+ "id,corp_id, corp_name, corp_account, corp_cityarea, manager_name, manager_phome, biz_code, corp_kind,"
						+ "corp_area, optype, create_time, servicesid)"
						+ "(select sync_cp_corp_id.nextval,corp_id,corp_name,corp_account,"
						+ "corp_cityarea,manager_name,manager_phome,biz_code,corp_kind,corp_area, ")
				.append(optype).append(",sysdate,servicesid from adc_corp where corp_account=?")
				.append(")").toString();
		PreparedStatement pstmt = null;
		try {
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, eccode);
			pstmt.executeUpdate();
		} finally {
			freePreStatement(pstmt);
		}
	}

	/**
	 * cp同步staff表数据
	 * 
	 * @param con
	 * @param aa
	 * @throws SQLException
	 */
	public static void syncStaffToCP(Connection con, AdcAccount aa)
			throws SQLException, DaoException {
		// The 18 placeholders follow the column list after id, which comes from sync_cp_staff_id.
		String sql = "insert into sync_cp_staff ("
				+ "id,staff_id, corpaccount, user_id, staff_name, staff_mobile, function, user_type, grade, classid, "
				+ "student_name, student_number, operbusi_type, noncmcc_number, teacher_name, "
				+ "card_number,optype,parent_id,servicesid)"
				+ "values(sync_cp_staff_id.nextval,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		PreparedStatement pstmt = null;
		try {
			// Logged before the insert, so the attempt is recorded even if the insert fails.
			Log.serviceInfo("sync cp school ："
					+ aa.getCorpAccount()
					+ "  "
					+ "name："
					+ aa.getStaffName()
					+ "  "
					+ "mobile："
					+ aa.getStaffMobile()
					+ "  "
					+ "servicesid："
					+ aa.getServicesId()
					+ "  "
					+ "optype："
					+ aa.getOpType());
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, aa.getStaffId());
			pstmt.setString(2, aa.getCorpAccount());
			pstmt.setLong(3, aa.getUserId());
			pstmt.setString(4, aa.getStaffName());
			pstmt.setString(5, aa.getStaffMobile());
			pstmt.setInt(6, aa.getFunction());
			// Any user type above 1 is stored as 3; for example, 2 becomes 3, while 1 and 0 stay
			// as they are.
			pstmt.setInt(7, aa.getUserType() > 1 ? 3 : aa.getUserType());
			pstmt.setString(8, aa.getGrade());
			pstmt.setString(9, aa.getClas());
			pstmt.setString(10, aa.getStudnetName());
			pstmt.setString(11, aa.getStudentNumber());
			pstmt.setInt(12, aa.getOperbusiType());
			pstmt.setString(13, aa.getNoncmccNumber());
			pstmt.setString(14, aa.getTeacherName());
			pstmt.setString(15, aa.getCardNumber());
			pstmt.setInt(16, aa.getOpType());
			pstmt.setLong(17, aa.getParentId());
			pstmt.setString(18, aa.getServicesId());
			pstmt.executeUpdate();
		} catch (SQLException e) {
			Log.daoErr("SyncCPDao",
					"staff添加到同步cp表：" + e.getMessage());
			// The original SQLException is rethrown after logging, not wrapped, which matches the
			// method's throws clause.
			throw e;
		} finally {
			freePreStatement(pstmt);
		}
	}
	/**
	 * 查询cp企业信息（企业编码）
	 * @param con
	 * @return
	 */
	public static List<String> getCpEcCode(Connection con) throws DaoException{
		String sql = "select rel.ec_code from cp_corp_relation rel, global_partner_ser a,global_partner b "
				+" where rel.partner_id = b.id and   a.partner_id=b.id and a.status=0 and a.sync_mobile=1 and rel.ec_code is not null";
		Statement stmt = null;
		ResultSet rs = null;
		List<String> ecList = null;
		try {
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			// The list is created only once the query succeeds, so a returned list is never null
			// and is empty when no partner qualifies.
			ecList = new LinkedList<String>();
			while (rs.next()) {
				ecList.add(rs.getString(1));
			}
		} catch (SQLException e) {
			Log.daoErr("SyncCPDao-->getCpEcCode()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, stmt, rs);
		}
		return ecList;
	}
	/**
	 * cp表
	 * 
	 * @param con
	 * @param aa
	 * @throws DaoException
	 */
	public void addCPStaffBindInfo(Connection con, AdcAccount aa, int schoolid,
			String cityId, String schoBizCode) throws DaoException {
		String sql = "insert into cp_adc_staff (id,staff_id, corpaccount, user_id, staff_name, staff_mobile, function, "
				+ "user_type, grade, classid, student_name, student_number, operbusi_type, noncmcc_number, "
				+ "teacher_name, card_number, optype,parent_id,servicesid,staff_type,school_id,school_biz_code,city_id)"
				+ "values(adc_staff_id.nextval,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// Values go in as strings, in column order, for all 22 placeholders. Adding or moving a
		// column means keeping this list aligned. The row id uses the adc_staff_id sequence.
		List listPramt = new LinkedList();
		try {
			listPramt.add(aa.getStaffId());
			listPramt.add(aa.getCorpAccount());
			listPramt.add(new StringBuilder(String.valueOf(aa.getUserId()))
					.toString());
			String name = aa.getStaffName();
			// For any user type other than 1, both staff_name and teacher_name receive the teacher
			// name.
			if (aa.getUserType() != 1) {
				name = aa.getTeacherName();
			}
			listPramt.add(name);
			listPramt.add(aa.getStaffMobile());
			listPramt.add(new StringBuilder(String.valueOf(aa.getFunction()))
					.toString());
			listPramt.add(new StringBuilder(String.valueOf(aa.getUserType()))
					.toString());
			listPramt.add(aa.getGrade());
			listPramt.add(aa.getClas());
			listPramt.add(aa.getStudnetName());
			listPramt.add(aa.getStudentNumber());
			listPramt.add(new StringBuilder(String.valueOf(
					aa.getOperbusiType())).toString());
			listPramt.add(aa.getNoncmccNumber());
			listPramt.add(aa.getTeacherName());
			listPramt.add(aa.getCardNumber());
			listPramt.add(new StringBuilder(String.valueOf(aa.getOpType())).toString());
			listPramt.add(new StringBuilder(String.valueOf(aa.getParentId()))
					.toString());
			listPramt.add(aa.getServicesId());
			listPramt
					.add(new StringBuilder(String.valueOf(aa.getStaffType()))
							.toString());
			listPramt.add(new StringBuilder(String.valueOf(schoolid))
					.toString());
			listPramt.add(schoBizCode);
			listPramt.add(cityId);
			executeUpdate(con, sql, listPramt);
		} catch (Exception e) {
			Log.daoErr("SyncCPDao-->addCPStaffBindInfo()", e.getMessage());
			throw new DaoException(e.getMessage());
		}
	}

}
