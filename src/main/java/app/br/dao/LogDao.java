/*
 * Copies live rows into log tables with INSERT ... SELECT, so one call can log zero or many rows.
 * Each log row takes its id from its own sequence and carries an optype. Numeric ids and optype
 * are joined into the SQL text, while string values are bound through updateWithParams or a
 * prepared batch. A copy sees only the source rows present when it runs. The batch methods and
 * updateWithParams log an SQLException and rethrow it as DaoException.
 */
package app.br.dao;

import common.BaseDAO;
import common.DaoException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import util.Log;

public class LogDao extends BaseDAO {

	/**
	 * Logs every edu_class_subject row of the user, with operator_source 1 and operator
	 * 'interface'; a user with no rows inserts nothing.
	 */
	public static void addClassSubjectByUserId(Connection con, long user_id,int optype)throws DaoException{
		String sql = "insert into  log_edu_class_subject(id,class_subject_id, school_id, class_id, user_id, subject_id, term_id, sms_mark, use_flag, operator_source, operator,optype) "
                     +" select log_edu_class_subject_ID.nextval,class_subject_id, school_id, class_id, user_id, subject_id, term_id, sms_mark, use_flag,1,'interface',"+optype+" from "
                     +"edu_class_subject where user_id ="+user_id;
		executeUpdate(con, sql);
	}
	/**
	 * Same copy as the user variant, selected by school_id instead.
	 */
	public static void addClassSubjectBySchoolId(Connection con, long school_id,int optype)throws DaoException{
		String sql = "insert into  log_edu_class_subject(id,class_subject_id, school_id, class_id, user_id, subject_id, term_id, sms_mark, use_flag, operator_source, operator,optype)"
					 +" select log_edu_class_subject_ID.nextval,class_subject_id, school_id, class_id, user_id, subject_id, term_id, sms_mark, use_flag,1,'interface',"+optype +"  from "
					 +"edu_class_subject where school_id ="+school_id;
		executeUpdate(con, sql);
	}
	
	/**
	 * Copies the relations where the user is the parent, not where the user is the kid.
	 */
	public static void addRelationByUserId(Connection con, long user_id,int optype)throws DaoException{
		String sql = "insert into log_core_relation(id,relation_id, parent_id, kid_id, relation_type, class_id, operator_source, operator,optype)"
                     +"select log_core_relation_ID.nextval,relation_id, parent_id, kid_id, relation_type, class_id,1,'interface',"+optype+" "
                     +" from core_relation where parent_id="+user_id;
		executeUpdate(con, sql);
	}
	
	/**
	 * Both ids must match, so this logs the relation rows of one parent and kid pair.
	 */
	public static void addRelationByKidId(Connection con, long kid,long parentid,int optype)throws DaoException{
		String sql = "insert into log_core_relation(id,relation_id, parent_id, kid_id, relation_type, class_id, operator_source, operator,optype)"
				 	 +"select log_core_relation_ID.nextval,relation_id, parent_id, kid_id, relation_type, class_id,1,'interface',"+optype+" "
				 	 +" from core_relation where kid_id="+kid +" and parent_id="+parentid;
		executeUpdate(con, sql);
	}
	/**
	 * 功能描述：用于批量添加用户关系到日志表
	 * @param con
	 * @param useridArr
	 * @param optype
	 * @throws DaoException
	 */
	public static void addRelationByParentIds(Connection con,List<Long> useridArr,int optype)throws DaoException{
		// One batch entry per id, each repeating the whole INSERT ... SELECT; ids [5, 5] copy id
		// 5's relations twice, and an empty list runs an empty batch.
		String sql = "insert into log_core_relation(id,relation_id, parent_id, kid_id, relation_type, class_id, operator_source, operator,optype)"
            +"select log_core_relation_ID.nextval,relation_id, parent_id, kid_id, relation_type, class_id,1,'interface',?  "
            +" from core_relation where parent_id =?";
		PreparedStatement pstmt = null;
		try {
			pstmt = con.prepareStatement(sql);
			for(long id : useridArr){
				pstmt.setInt(1, optype);
				pstmt.setLong(2, id);
				pstmt.addBatch();
			}
			pstmt.executeBatch();
		} catch (SQLException e) {
			// Logged at info level with the SQL appended before wrapping.
			Log.daoInfo("根据用户id添加用户关系到日志表  异常："+e.getMessage()+sql);
			throw new DaoException(e.getMessage());
		}finally{
			freeStatement(pstmt);
		}
	}

	
	/**
	 * 功能描述：根据用户id把该用户的卡信息插入到日志表
	 * @param con
	 * @param userid
	 * @param optype
	 * @throws DaoException
	 */
	public static void addCardByUserId(Connection con, long userid,int optype)throws DaoException{
		// card_id is stored in OPER_USER_ID, and the current card_code fills both OLD_CARD_CODE
		// and NEW_CARD_CODE.
		String sql = "insert into log_core_card(CARD_LOG_ID,"
		              +"OPER_USER_ID,USER_ID,OP_TYPE,OLD_CARD_CODE,NEW_CARD_CODE,OPERATOR_SOURCE,OPER_TIME)"
		              +"select log_core_card_id.nextval,card_id,user_id,"+optype+", card_code,card_code,1,sysdate "
		              +"from core_card where user_id = "+userid;
		executeUpdate(con, sql);
	}
	
	/**
	 * 查询的用户id 和 卡号再插入到日志表
	 * @param con
	 * @param userid
	 * @param card
	 * @param optype
	 * @throws DaoException
	 */
	public static void addCardByUserIdAndCard(Connection con, long userid,String card,int optype)throws DaoException{
		// Only the card code is bound, as the single placeholder; the user id is already part of
		// the SQL text.
		String sql = "insert into log_core_card(CARD_LOG_ID,"
		              +"OPER_USER_ID,USER_ID,OP_TYPE,OLD_CARD_CODE,NEW_CARD_CODE,OPERATOR_SOURCE,OPER_TIME)"
		              +"select log_core_card_id.nextval,card_id,user_id,"+optype+", card_code,card_code,1,sysdate "
		              +"from core_card where user_id = "+userid +" and card_code=?";
		updateWithParams(con, sql, card);
	}
	
	/**
	 * 功能描述：根据用户id批量向日志表中插入 删除卡信息
	 * @param con
	 * @param li
	 * @param optype
	 * @throws DaoException
	 */
	public static void addCardByUserIds(Connection con, List<Long> li,int optype)throws DaoException{
		// Batch form of addCardByUserId: optype and each user id are bound per entry, and
		// duplicate ids log their cards again.
		String sql = "insert into log_core_card(CARD_LOG_ID,"
            +"OPER_USER_ID,USER_ID,OP_TYPE,OLD_CARD_CODE,NEW_CARD_CODE,OPERATOR_SOURCE,OPER_TIME)"
            +"select log_core_card_id.nextval,card_id,user_id,?, "+
            "card_code,card_code,1,sysdate "
            +"from core_card where user_id =?";
		PreparedStatement pstmt = null;
		try{
			pstmt = con.prepareStatement(sql);
			for(long userid : li){
				pstmt.setInt(1, optype);
				pstmt.setLong(2, userid);
				pstmt.addBatch();
			}
			pstmt.executeBatch();
		}catch (SQLException e) {
			Log.daoInfo("根据用户id(批量)添加卡的日志  异常："+e.getMessage()+sql);
			throw new DaoException(e.getMessage());
		}finally{
			freeStatement(pstmt);
		}
	}
	
	
	
	/**
	 * 功能描述：用户信息插入用户订购日志表
	 * @throws DaoException
	 */
	public static void addStaffLog(Connection con,long userid, String name, String mobile, int optype,
			                 long schoolid,String schoolname,long classid,
			                 String classname, String cityid, String cityname, String role,
			                 String remarks,String eccode,String sid,String oper, int op,int statType)
			                 throws DaoException{
		// Eleven placeholders take, in order: name, mobile, schoolname, classname, cityid,
		// cityname, role, remarks, eccode, sid and oper. op goes into operator_source, statType
		// into statistics_type, and optime and create_time both get sysdate.
		String sql = "insert into  log_user_order (id,user_id,user_name,mobile,optype,school_id,school_name,class_id"
					 +",class_name,city_id,city_name,optime,create_time,user_role,remarks,ec_code,servicesid,operator,operator_source,statistics_type)"
					 +"values(log_user_order_id.nextval,"+userid+",?,?,"+optype+","+schoolid+",?,"
					 +classid+",?,?,?,sysdate,sysdate,?,?,?,?,?,"+op+","+statType+")";
		updateWithParams(con, sql, name, mobile, schoolname, classname, cityid, cityname, role, remarks, eccode, sid, oper);
	}
	
	
	
	public void deleteUserLogBySchoolid(Connection con, String ec,long schoolId, String servicesid,int optype) throws DaoException {
		// optype is fixed at 2 inside the select, and the optype argument is written into
		// OPERATOR_SOURCE. The where clause on st.servicesid drops users without a matching
		// adc_staff row despite the left join.
		String sql = "insert into  log_user_order (id,user_id,user_name,mobile,optype,school_id,school_name,class_id,class_name,city_id,city_name,optime,create_time,user_role,remarks,ec_code,servicesid,OPERATOR_SOURCE)"
			 		+"(select log_user_order_id.nextval,u.user_id,u.user_name,u.user_mobile,2,u.school_id,s.school_name,c.class_id" 
			 		+",c.class_name,ci.city_area,ci.city_name,sysdate,u.create_time,u.user_role,'集团退订导致用户退订',?,st.servicesid,"+optype+" "
			 		+" from core_user u "
			 		+" left join core_school s on u.school_id = s.school_id" 
			 		+" left join core_class c on u.class_id = c.class_id"
			 		+" left join core_city ci on u.city_id = ci.city_area"
			 		+" left join adc_staff st on u.user_mobile = st.staff_mobile and s.ec_code = st.corpaccount"
			 		+" where st.servicesid=? and u.school_id = "+schoolId+")";
		// ec fills the ec_code column and servicesid fills the where filter, matching placeholder
		// order.
		updateWithParams(con, sql, ec, servicesid);
	}

	/**
	 * Binds each value as a string at positions 1..n; with no values the SQL runs as written. The
	 * statement is freed whether or not the update succeeds.
	 */
	private static void updateWithParams(Connection con, String sql, String... params) throws DaoException {
		PreparedStatement pstmt = null;
		try {
			pstmt = con.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				pstmt.setString(i + 1, params[i]);
			}
			pstmt.executeUpdate();
		} catch (SQLException e) {
			Log.daoErr("LogDao-->updateWithParams()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeStatement(pstmt);
		}
	}

	
	
}
