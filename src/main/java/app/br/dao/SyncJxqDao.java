/*
 * Queues user changes for jxq synchronisation as rows in tmp_sync_jxq_user and later records their
 * sync status. syncJxqAddUser is the entry point: it dispatches on type to private inserters,
 * which either write one row from a bean or, for deletions by school or user id, copy rows from
 * core_user. op_type is 1 for the add inserts, 3 for the update insert and 2 for the delete
 * inserts, and user_type is 1 for parent-with-student rows and 2 for teacher rows. The two
 * updateUserStatus overloads set status, op_time and approvedfont on queued rows by id, either
 * singly or in a batch.
 */
package app.br.dao;

import app.br.bean.ParentStudentInfo;
import app.br.bean.TeacherInfo;
import app.br.bean.UpDelUser;

import common.BaseDAO;
import common.DaoException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import util.Log;

/**
 * jxq同步数据
 */
public class SyncJxqDao extends BaseDAO{
    
    public  void  synAddParentUser(Connection con) {
        
    }
    
    /**
     * 往tmp_sync_jxq_user表中添加用户同步信息
     * @param con
     * @param obj
     * @param type
     * @throws DaoException
     */
    public static void syncJxqAddUser(Connection con, Object obj, int type)throws DaoException{
        // Types 1 to 4 insert only when obj has the expected class, so a mismatched object or an
        // unknown type writes nothing and raises no error.
        if(type == 1){//增加家长
            if(obj instanceof ParentStudentInfo){
                ParentStudentInfo psi = (ParentStudentInfo)obj ;
                addParStuToJxq(con,psi);
            }
        }else if(type == 2){//增加老师
            if(obj instanceof TeacherInfo){
                TeacherInfo ti = (TeacherInfo)obj ;
                addTeacherToJxq(con,ti);
            }
        }else if(type == 3){//修改用户,添加角色
            if(obj instanceof UpDelUser){
                UpDelUser user = (UpDelUser)obj;
                addUpdateUserToJxq(con,user);
            }
 
        }else if(type == 4){//删除用户,添加角色
            if(obj instanceof UpDelUser){
                UpDelUser user = (UpDelUser)obj;
                addDelUserToJxq(con,user);
            }
        }else if(type == 5){//删除学校,添加角色，obj是学校的id
            // Types 5 and 6 cast obj to Long and unbox it: another type throws ClassCastException
            // and null throws NullPointerException, and neither is wrapped in DaoException.
            addDelUserToJxqBySchoolId(con,(Long)obj);
        }else if(type == 6){//删除用户,添加角色，obj是个人的Id
            addDelUserToJxqByUserId(con,(Long)obj);
        }
    }
    
    /**
     * 添加老师信息
     * @param con
     * @param ti
     * @throws DaoException
     */
    private static void addTeacherToJxq(Connection con,TeacherInfo ti)throws DaoException{
        
        // Builds the teacher add row with op_type 1 and user_type 2 as literals. The teacher's
        // ids, login name and password go into the xxt_p_* columns, and the 11 placeholders follow
        // the column list from province_name to p_user_name.
        String sql = "insert into tmp_sync_jxq_user(id,province_name,city_name,district_name,xxt_p_userid" +
                ",xxt_p_login_name,xxt_p_pwd,mobile,school_name,class_name,year_,p_user_name,op_type,user_type)" +
                "values(tmp_sync_jxq_user_id.nextval,?,?,?,?,?,?,?,?,?,?,?,1,2)";
        PreparedStatement pstmt = null;
        try {
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1,ti.getProvinceName());
            pstmt.setString(2,ti.getCityName());
            pstmt.setString(3,ti.getDistrictName());
            pstmt.setString(4,ti.getXxtTUserId());
            pstmt.setString(5,ti.getXxtTLoginName());
            pstmt.setString(6,ti.getXxtTPwd());
            pstmt.setString(7,ti.getMobile());
            pstmt.setString(8,ti.getSchoolName());
            pstmt.setString(9,ti.getClassName());
            pstmt.setString(10,ti.getYear());
            String name = ti.getTeacherName();
            // A null or blank teacher name falls back to the mobile. For example, a name of "  "
            // trims to "", so p_user_name becomes the mobile.
            pstmt.setString(11,name!=null&&!"".equals(name.trim())?name:ti.getMobile());
            pstmt.executeUpdate();
        } catch (SQLException e) {
            Log.daoErr("SyncJxqDao-->addTeacherToJxq()",e.getMessage());
            throw new DaoException(e.getMessage());
        }finally{
            freePreStatement(pstmt);
        }
    }
    
    /**
     * 添加家长学生信息
     * @param con
     * @param psi
     * @throws DaoException
     */
    private static void addParStuToJxq(Connection con,ParentStudentInfo psi)throws DaoException{
        
        // Builds the parent-with-student add row with op_type 1 and user_type 1; the 13
        // placeholders run from city_name to p_user_name.
        String sql = "insert into tmp_sync_jxq_user " +
                "(id,city_name,xxt_s_userid, xxt_p_userid, " +
                "xxt_p_login_name,xxt_s_login_name, xxt_p_pwd, " +
                "xxt_s_pwd, mobile, school_name, class_name, " +
                "year_, s_user_name, p_user_name,op_type,user_type)" +
                "values(tmp_sync_jxq_user_id.nextval,?,?,?,?,?,?,?,?,?,?,?,?,?,1,1)";
        
        PreparedStatement ps = null;
        // The counter advances once per setString, so parameters must be set in exact column
        // order; adding a column means inserting its setString at the matching position.
        int i = 1;
        try {
            ps = con.prepareStatement(sql);
            ps.setString(i++,psi.getCityName());
            ps.setString(i++,psi.getXxtSUserId());
            ps.setString(i++,psi.getXxtPUserId());
            ps.setString(i++,psi.getXxtPLoginName());
            ps.setString(i++,psi.getXxtSLoginName());
            ps.setString(i++,psi.getXxtPPwd());
            ps.setString(i++,psi.getXxtSPwd());
            ps.setString(i++,psi.getMobile());
            ps.setString(i++,psi.getSchoolName());
            ps.setString(i++,psi.getClassName());
            ps.setString(i++,psi.getYear());
            String name = psi.getStudentName();
            // The student name, and then the parent name, each fall back to the mobile when null
            // or blank.
            ps.setString(i++,name!=null&&!"".equals(name.trim())?name:psi.getMobile());
            name = psi.getParentName();
            ps.setString(i++,name!=null&&!"".equals(name.trim())?name:psi.getMobile());
            ps.executeUpdate();
        } catch (SQLException e) {
            Log.daoErr("SyncJxqDao-->addParStuToJxq()",e.getMessage());
            throw new DaoException(e.getMessage());
        }finally{
            freePreStatement(ps);
        }
    }
    
    private static void addUpdateUserToJxq(Connection con,UpDelUser user)throws DaoException{
        
        // Writes the update row with op_type 3, carrying user id, login name, password, mobile and
        // role from the bean.
        String sql = "insert into tmp_sync_jxq_user(id,user_id,xxt_p_login_name,xxt_p_pwd,mobile,role,op_type)" +
                "values(tmp_sync_jxq_user_id.nextval,?,?,?,?,?,3)";
        PreparedStatement ps = null;
        try {
            ps = con.prepareStatement(sql);
            ps.setLong(1,user.getUserId());
            ps.setString(2,user.getLoginName());
            ps.setString(3,user.getLoginPwd());
            ps.setString(4,user.getMobile());
            ps.setString(5,user.getRole());
            ps.executeUpdate();
        } catch (SQLException e) {
            Log.daoErr("SyncJxqDao-->addUpdateUserToJxq()",e.getMessage());
            throw new DaoException(e.getMessage());
        }finally{
            freePreStatement(ps);
        }
    }
    
    private static void addDelUserToJxq(Connection con,UpDelUser user)throws DaoException{
        // Writes the delete row with op_type 2, carrying only user id, mobile and role from the
        // bean.
        String sql = "insert into tmp_sync_jxq_user(id,user_id,mobile,role,op_type)" +
                "values(tmp_sync_jxq_user_id.nextval,?,?,?,2)";
        PreparedStatement ps = null;
        try {
            ps = con.prepareStatement(sql);
            ps.setLong(1,user.getUserId());
            ps.setString(2,user.getMobile());
            ps.setString(3,user.getRole());
            ps.executeUpdate();
        } catch (SQLException e) {
            Log.daoErr("SyncJxqDao-->addDelUserToJxq()",e.getMessage());
            throw new DaoException(e.getMessage());
        }finally{
            freePreStatement(ps);
        }
    }
    
    private static void addDelUserToJxqBySchoolId(Connection con,long schoolId)throws DaoException{
        // Copies every core_user of the school into the queue as delete rows, mapping user_mobile
        // to mobile and user_role to role. Each row gets its own sequence id, and a school with no
        // users queues nothing.
        String sql = "insert into tmp_sync_jxq_user(id,user_id,mobile,role,op_type)" +
                " select tmp_sync_jxq_user_id.nextval, user_id,user_mobile,user_role,2 from core_user where school_id = ?";
        PreparedStatement ps = null;
        try {
            ps = con.prepareStatement(sql);
            ps.setLong(1,schoolId);
            ps.executeUpdate();
        } catch (SQLException e) {
            Log.daoErr("SyncJxqDao-->addDelUserToJxqBySchoolId()",e.getMessage());
            throw new DaoException(e.getMessage());
        }finally{
            freePreStatement(ps);
        }
    }
    
    private static void addDelUserToJxqByUserId(Connection con,long userId)throws DaoException{
        // Performs the same copy for one user id, queueing a row only if a matching core_user
        // exists.
        String sql = "insert into tmp_sync_jxq_user(id,user_id,mobile,role,op_type)" +
                " select tmp_sync_jxq_user_id.nextval, user_id,user_mobile,user_role,2 from core_user where user_id = ?";
        PreparedStatement ps = null;
        try {
            ps = con.prepareStatement(sql);
            ps.setLong(1,userId);
            ps.executeUpdate();
        } catch (SQLException e) {
            Log.daoErr("SyncJxqDao-->addDelUserToJxqByUserId()",e.getMessage());
            throw new DaoException(e.getMessage());
        }finally{
            freePreStatement(ps);
        }
    }
    
    /**
     * 更新jxq同步状态
     * @param con
     * @param id
     * @param app1
     * @param status
     * @throws DaoException
     */
    public static void updateUserStatus(Connection con,long id,String app1,int status)throws DaoException{
        // Marks one queued row: op_time is set by the database's now() and approvedfont takes
        // app1.
        String sql = "update tmp_sync_jxq_user set status = ?,op_time=now(),approvedfont=? where id=?";
        PreparedStatement ps = null;
        try {
            ps = con.prepareStatement(sql);
            ps.setInt(1,status);
            ps.setString(2,app1);
            ps.setLong(3,id);
            ps.executeUpdate();
        } catch (SQLException e) {
            Log.daoErr("SyncJxqDao-->updateUserStatus()",e.getMessage());
            throw new DaoException(e.getMessage());
        }finally{
            freePreStatement(ps);
        }
    }
    /**
     * 更新jxq同步状态
     * @param con
     * @param idList
     * @param app1
     * @param status
     * @throws DaoException
     */
    public static void updateUserStatus(Connection con,List<Long> idList,String app1,int status)throws DaoException{
        // Applies the same status and app1 to every id in idList through one batched statement. An
        // empty list adds no entries, and a null list throws NullPointerException, which is not
        // caught here.
        String sql = "update tmp_sync_jxq_user set status = ?,op_time=now(),approvedfont=? where id=?";
        PreparedStatement ps = null;
        try {
            ps = con.prepareStatement(sql);
            for (long id : idList) {
                ps.setInt(1,status);
                ps.setString(2,app1);
                ps.setLong(3,id);
                ps.addBatch();
            }
            ps.executeBatch();
        } catch (SQLException e) {
            Log.daoErr("SyncJxqDao-->updateUserStatus()",e.getMessage());
            throw new DaoException(e.getMessage());
        }finally{
            freePreStatement(ps);
        }
    }
    
}
