package app.br.dao;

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

public class SchoolDao extends BaseDAO {

	/**
	 * 功能描述：根据学校id删除和该学校相关的所有数据
	 * @param con
	 * @param schoolId
	 * @param ec
	 * @throws DaoException
	 */
	public void delSchoolAll(Connection con,long schoolId,String ec)throws DaoException{
		try{
			// Runs first, while the school's rows still exist.
			SyncJxqDao.syncJxqAddUser(con, schoolId, 5);
			//删除学校时间设置
			TimeSetDao tsd = new TimeSetDao();
			tsd.delTimeSet(con,schoolId);
			//删除校园里面的数据
			delSchool(con,schoolId);
			delUserRelation(con,schoolId);
			delSchoolUserBind(con,schoolId);
			delSchoolUser(con,schoolId);
			delSchoolClass(con,schoolId);
			// adc_corp is removed by the ec argument, not by schoolId, so a mismatched ec removes
			// another corporation's row.
			delSchoolBind(con, ec);
			delSchoolCore(con, schoolId);
			executeUpdate(con,"delete agentschool where school_id = "+schoolId);
		}catch(Exception e){
			try {
			con.rollback();
			} catch (SQLException e1) {}
			Log.daoErr("SchoolDao-->delSchoolAll()", e.getMessage());
			throw new DaoException(e.getMessage());
		}finally{
			try {
				con.commit();
			} catch (SQLException e) {
				Log.daoErr("SchoolDao-->delSchoolAll()", e.getMessage());
				throw new DaoException(e.getMessage());
			}
		}
	}
		
	/**
	 * 功能描述：根据学校id删除在此学校内有卡的用户的卡、班级卡、分组及家庭关系等信息
	 * @param con
	 * @param schoolId 
	 */
	private void delSchool(Connection con,long schoolId) throws DaoException {
		List<Long> li = null;
		List<String> licard = null;
		// Every role 1 or 3 user is selected, with or without a card. A user with several cards
		// appears once per card, so li can repeat an id and the repeated deletes remove nothing more.
		String sql = "select u.user_id,c.card_code from core_user u left join core_card c on u.user_id=c.user_id where school_id= "
					 +schoolId+" and user_role in ('1','3')";
		Statement stmt = null;
		ResultSet rs = null;
		PreparedStatement cardps = null;
		PreparedStatement classps = null;
		PreparedStatement groupps = null;
		PreparedStatement famileps = null;
		try{
			li = new LinkedList<Long>();
			licard = new LinkedList<String>();
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			while(rs.next()){
				li.add(rs.getLong(1));
				if(rs.getString(2)!=null){
					licard.add(rs.getString(2));
				}
			}
			// Released here as soon as read; the finally block frees them when reading fails.
			freeAll(null, stmt, rs);
			stmt=null;
			rs=null;
			if(li.size()>0){
				// Subject and teaching rows are removed for every user found by the query above.
				deleteSchoolSubject(con, li);
				deleteSchoolTeacher(con,li);
				cardps = con.prepareStatement("delete from core_card where user_id = ?");
				classps = con.prepareStatement("delete from card_class where user_id = ?");
				groupps = con.prepareStatement("delete from teacher_group_info where user_id = ?");
				for(Long userid : li){
					cardps.setLong(1, userid);
					classps.setLong(1, userid);
					groupps.setLong(1, userid);
					cardps.addBatch();
					classps.addBatch();
					groupps.addBatch();
				}
				cardps.executeBatch();
				classps.executeBatch();
				groupps.executeBatch();
				LogDao.addCardByUserIds(con, li, 2);//批量向日志表中加入删除的卡
			}
			// licard holds every card code found, one entry per card.
			if(licard.size()>0){
				famileps = con.prepareStatement("delete from card_famile_relation where card_code = ?");
				for(String card : licard){
					famileps.setString(1, card);
					famileps.addBatch();
				}
				famileps.executeBatch();
			}
		}catch(Exception e){
			Log.daoErr("SchoolDao-->delSchool()", e.getMessage());
			throw new DaoException(e.getMessage());
		}finally{
			freeAll(null, stmt, rs);
			freePreStatement(cardps);
			freePreStatement(classps);
			freePreStatement(groupps);
			freePreStatement(famileps);
		}
		
	}
	/**
	 * 功能描述：用于根据用户id删除老师绑定课程表（批量）
	 * @param con
	 * @param li
	 * @throws DaoException
	 */
	private void deleteSchoolSubject(Connection con,List<Long> li)throws DaoException{
		String sql = "delete from edu_class_subject where user_id=?";
		PreparedStatement pstmt = null;
		try {
			pstmt = con.prepareStatement(sql);
			for(long userid : li){
				pstmt.setLong(1, userid);
				pstmt.addBatch();
			}
			pstmt.executeBatch();
		} catch (SQLException e) {
			Log.daoErr("SchoolDao-->deleteSchoolSubject()", e.getMessage());
			throw new DaoException(e.getMessage());
		}finally{
			freePreStatement(pstmt);
		}
	}
	/**
	 * 功能描述：根据用户id删除老师任教信息（批量）
	 * @param con
	 * @param li
	 * @throws DaoException
	 */
	private void deleteSchoolTeacher(Connection con,List<Long> li)throws DaoException{
		String sql = "delete from portal_school_teach where teacher_user_id=?";
		PreparedStatement pstmt = null;
		try{
			pstmt = con.prepareStatement(sql);
			for(long userid : li){
				pstmt.setLong(1, userid);
				pstmt.addBatch();
			}
			pstmt.executeBatch();
		}catch(SQLException e){
			Log.daoErr("SchoolDao-->deleteSchoolTeacher()", e.getMessage());
			throw new DaoException(e.getMessage());
		}finally{
			freePreStatement(pstmt);
		}
	}
	
	/**
	 * 功能描述：根据学校id删除用户信息
	 * @param con
	 * @param schoolid
	 * @throws DaoException
	 */
	private void delSchoolUser(Connection con,long schoolid)throws DaoException{
		String sql = "delete from core_user where school_id ="+schoolid;
		executeUpdate(con, sql);
	}
	/**
	 * 功能描述：根据学校id删除该学校的用户绑定信息、家长关系和用户
	 * @param con
	 * @param schoolid
	 * @param servid 
	 * @throws DaoException
	 */
	public void delUserBySchServId(Connection con,int schoolid ,String servid) throws DaoException {
		
		// Bindings and relations are removed before core_user, because delUserRelation reads
		// parent ids from core_user.
		delSchoolUserBind(con,schoolid);
		//删除家长和学生关系
		delUserRelation(con,schoolid);
		delSchoolUser(con,schoolid);
		
		
	}
	
	
	/**
	 * 功能描述：用于根据学校id删除手机用户绑定平台信息
	 * @param con
	 * @param schoolId
	 * @throws DaoException
	 */
	private void delSchoolUserBind(Connection con,long schoolId)throws DaoException{
		String sql = "delete from adc_staff where school_id="+schoolId;
		executeUpdate(con, sql);
	}
	/**
	 * 功能描述：根据学校id删除家长用户的关系（批量），并记录到日志表
	 * @param con
	 * @param schoolId
	 * @throws DaoException
	 */
	private void delUserRelation(Connection con,long schoolId)throws DaoException{
		List<Long> useridArr = new LinkedList<Long>();
		PreparedStatement pstmt = null;
		String sql = "select user_id from core_user where school_id = ? and user_role='2'";
		PreparedStatement relatps = null;
		ResultSet rs = null;
		try {
			pstmt = con.prepareStatement(sql);
			pstmt.setLong(1, schoolId);
			rs = pstmt.executeQuery();
			while(rs.next()){
				useridArr.add(rs.getLong(1));
			}
			// Freed here as soon as read; the finally block frees them when reading fails.
			freeAll(null, pstmt, rs);
			pstmt=null;
			rs=null;
			// Parent ids (role '2') are read from core_user before their relations are deleted and
			// logged. This needs the core_user rows, so it runs before delSchoolUser.
			if(useridArr.size()>0){
				relatps = con.prepareStatement("delete from core_relation where parent_id = ?");
				for(long id : useridArr){
					relatps.setLong(1, id);
					relatps.addBatch();
				}
				relatps.executeBatch();
				LogDao.addRelationByParentIds(con, useridArr, 2);
			}
		} catch (SQLException e) {
			Log.daoErr("SchoolDao-->delUserRelation()", e.getMessage());
			throw new DaoException(e.getMessage());
		}finally{
			freeAll(null, pstmt, rs);
			freePreStatement(relatps);
		}	
	}
	

	/**
	 * 功能描述：根据学校id删除和该学校相关的班级信息
	 * @param con
	 * @param schoolId
	 */
	private void delSchoolClass(Connection con,long schoolId) throws DaoException {
		String sql = "delete from core_class where school_id= "+schoolId;
		executeUpdate(con, sql);
	}
	/**
	 * 功能描述：根据企业编码删除集团信息
	 * @param con
	 * @param eccode
	 */
	private void delSchoolBind(Connection con,String eccode) throws DaoException {
		String sql = "delete from adc_corp where corp_account=?";
		PreparedStatement pstmt = null;
		try {
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, eccode);
			pstmt.executeUpdate();
		} catch (SQLException e) {
			Log.daoErr("SchoolDao-->delSchoolBind()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freePreStatement(pstmt);
		}
	}

	/**
	 * Returns the first column of the first row as a string, or null when there is no row. Errors
	 * are rethrown as DaoException.
	 */
	private static String queryString(Connection con, String sql, String... params) throws DaoException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = con.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				pstmt.setString(i + 1, params[i]);
			}
			rs = pstmt.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} catch (SQLException e) {
			Log.daoErr("SchoolDao-->queryString()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, pstmt, rs);
		}
	}
	
	public String getEcCodeBySchoolId(Connection con, int schoolId) throws DaoException {
		String sql = "select ec_code from core_school where school_id ="+schoolId;
		return StaffBindDao.executeQueryOneRowString(con, sql);
	}
	/**
	 * 功能描述：删除 core_school表中的学校信息
	 * @param con
	 * @param schoolId
	 * @throws DaoException
	 */
	private void delSchoolCore(Connection con,long schoolId) throws DaoException {
		String sql = "delete from core_school where school_id ="+schoolId;
		executeUpdate(con, sql);
	}
	
	
	/**
	 * 功能描述： 通过 school_id 和 servicesid 获得biz_code 的值
	 * @param con
	 * @param school_id
	 * @param servicesid
	 * @return
	 * @throws DaoException 
	 */
	public static String getSchoBizCode( Connection con , long school_id , String servicesid ) throws DaoException {
		String sql = "select biz_code from core_school_biz where school_id = "+school_id + " and servicesid = ?";
		return queryString(con, sql, servicesid);
	}
	/**
	 * 功能描述: 通过 ec_code 和 servicesid 获得biz_code 的值
	 * @param con
	 * @param eccode
	 * @param servicesid
	 * @return
	 * @throws DaoException 
	 */
	public static String getSchoBizCode( Connection con , String eccode , String servicesid ) throws DaoException {
		String sql = "select biz_code from core_school_biz where ec_code = ? and servicesid = ?";
		return queryString(con, sql, eccode, servicesid);
	}
	
	/**
	 * 功能描述：通过企业编码找学校名称
	 * @param con
	 * @param eccode
	 * @return
	 * @throws DaoException
	 */
	public static String getSchoolNameByEcCode(Connection con,String eccode) throws DaoException{
		String sql = "select school_name from core_school where ec_code=?";
		return queryString(con, sql, eccode);
	}
	/**
	 * 功能描述：根据企业编码判断学校，没有该企业编码的学校时返回true
	 * @param con
	 * @param eccode
	 * @return
	 * @throws DaoException
	 */
	public static boolean isSchoolByEcCode(Connection con,String eccode)throws DaoException{
		String sql = "select count(*) from core_school where ec_code=?";
		String count = queryString(con, sql, eccode);
		// count(*) always returns one row. The result is true only for a count of 0, that is, when
		// no school has this code.
		long num = count != null ? Long.parseLong(count) : 0;
		return num > 0 ?false:true;
	}
	
	/**
	 * 功能描述：根据学校Id获得学校类型
	 * @param con
	 * @param schoolId
	 * @return
	 * @throws DaoException 
	 */
	public static int getschoolTypeBySchoolId(Connection con,long schoolId) 
			 throws DaoException{
		// Keeps only the first character: "23" gives 2, "5" gives 5, and null, "" or "0" give 1. A
		// non-digit first character makes parseInt throw NumberFormatException.
		String sql="select SCHOOL_TYPE from core_school where school_id = "+schoolId;
		String type = StaffBindDao.executeQueryOneRowString(con, sql);
		int schoolType = 1;
		if(type != null){
			if (type.length() > 1) {
				type = type.substring(0,1);
			}else if("".equals(type) || "0".equals(type)){
				type = "1";
			}
		}else{
			type = "1";
		}
		schoolType=Integer.parseInt(type);
		return schoolType;
	}

	
}
