/*
 * Data access for core_class: it looks up a class id by school and name, checks whether a school
 * has any class of type 2, creates classes, copies class rows into log_core_class, and sets
 * class_mold across a whole school. isClass and isClassTypeBySchoolid are static, while addClass,
 * the two log methods and updateClassMode need an instance. addClass calls
 * addLogCoreClassByClassId after its insert so that the log copies the new row. Failures are
 * logged and rethrown as DaoException.
 */
package app.br.dao;

import common.BaseDAO;
import common.DaoException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import util.Log;

public class SyncCoreClassDao extends BaseDAO {
    
    public static int isClass(Connection con,long schoolId,String className) throws DaoException{
        // Returns the class_id of the matching class, or 0 when there is none. The loop keeps
        // overwriting, so if a school has several classes with the same name, the last row read
        // wins. The id is read with getInt and returned as an int, whereas addClass returns long
        // ids.
        int classId  = 0;
        String sql = "select class_id from core_class where school_id =? and class_name =?";
        PreparedStatement pstmt = null;
        ResultSet rs =null;
        try {
            pstmt = con.prepareStatement(sql);
            pstmt.setLong(1,schoolId);
            pstmt.setString(2,className);
            rs = pstmt.executeQuery();
            while(rs.next()){
                classId = rs.getInt("class_id");
            }
        } catch (Exception e) {
            Log.daoErr("SyncCoreClassDao-->isClass()",e.getMessage());
            throw new DaoException(e.getMessage());
        }finally{
            freeAll(null,pstmt, rs);
        }
        return classId;
    }
    
    public static boolean isClassTypeBySchoolid(Connection con, long schoolId)throws DaoException{
        String sql = new StringBuilder()
        .append("select count(*)  from core_class where school_id = ")
        .append(schoolId).append("  and class_type=2").toString();
        // True when the school has no class with class_type 2, and false as soon as it has at
        // least one.
        return (executeQueryOneRowLong(con,sql)>0)?false:true;
        
    }
    
    public long addClass(Connection con,long schoolId,String className,String year,int classType,int classMold)throws DaoException{
        // The id is drawn from core_class_id.nextval before the insert, so the same value can be
        // bound, logged and returned. parent_id, class_create_type, syn_status,
        // syn_operation_status and master_user_id are fixed at 1, and class_remark and biz_code
        // are fixed at '1'.
        long classId= 0;
        String sql = "";
        PreparedStatement pstmt = null;
        try {
            classId = executeQueryOneRowLong(con,"select core_class_id.nextval from dual");
            sql = new StringBuilder()
            .append(" insert into core_class")
            .append(" ( class_id,school_id, class_name, parent_id, class_in_year, class_create_time, ")
            .append("class_create_type,  class_remark, class_type, biz_code, syn_status, syn_operation_status, ")
            .append(" master_user_id,CLASS_MOLD)")
            .append("values(?,?,?,")
            .append(1).append(",?,sysdate,1,'1',?,'1',1,1,1,?)").toString();
            pstmt = con.prepareStatement(sql);
            // Placeholders 1 to 6 are class_id, school_id, class_name, class_in_year, class_type
            // and CLASS_MOLD; the literals between them fill the remaining columns.
            pstmt.setLong(1,classId);
            pstmt.setLong(2,schoolId);
            pstmt.setString(3,className);
            pstmt.setString(4,year);
            pstmt.setInt(5,classType);
            pstmt.setInt(6,classMold);
            pstmt.executeUpdate();
            // This call must follow the insert, because the log method copies the row by selecting
            // it from core_class; run earlier, it would find nothing to copy.
            addLogCoreClassByClassId(con,classId,1);
        } catch (Exception e) {
            Log.daoErr("SyncCoreClassDao-->addClass()",e.getMessage());
            throw new DaoException(e.getMessage());
        }finally{
            freePreStatement(pstmt);
        }
        return classId;
    }
    
    public void addLogCoreClassByClassId(Connection con,long classId,int synOpty) throws DaoException{
        // Copies the core_class row with this id into log_core_class under a new log sequence id.
        // syn_operation_status is replaced by synOpty, operator_source is set to 1 and operator to
        // 'interface'. If no class has that id, no log row is written.
        String sql = new StringBuilder()
        .append("insert into log_core_class")
        .append("(id,class_id,school_id,class_name,parent_id,class_in_year,class_create_time,")
        .append("class_create_type,class_remark,class_type,biz_code,syn_status,syn_operation_status,")
        .append("master_user_id,operator_source,operator)")
        .append(" select log_core_class_id.nextval, class_id,school_id,class_name,parent_id,class_in_year,class_create_time,")
        .append("class_create_type,class_remark,class_type,biz_code,syn_status,").append(synOpty).append(",")
        .append("master_user_id,1,'interface' from core_class")
        .append(" where class_id = ").append(classId).toString();
        executeUpdate(con,sql);
    }
    
    public void addLogCoreClassBySchoolId(Connection con,long schoolId,int synOpty) throws DaoException{
        // Performs the same copy for every class of the school, writing one log row per class,
        // each with its own sequence value. It captures the rows as they stand at call time, so
        // classes already deleted are not logged.
        String sql = new StringBuilder()
        .append("insert into log_core_class")
        .append("(id,class_id,school_id,class_name,parent_id,class_in_year,class_create_time,")
        .append("class_create_type,class_remark,class_type,biz_code,syn_status,syn_operation_status,")
        .append("master_user_id,operator_source,operator)")
        .append(" select log_core_class_id.nextval, class_id,school_id,class_name,parent_id,class_in_year,class_create_time,")
        .append("class_create_type,class_remark,class_type,biz_code,syn_status,").append(synOpty).append(",")
        .append("master_user_id,1,'interface' from core_class")
        .append(" where school_id = ").append(schoolId).toString();
        executeUpdate(con,sql);
    }
    
    public void updateClassMode(Connection con, long schoolId ,String mode)throws DaoException{
        // Sets class_mold on every class of the school. The mode is bound as a string here, while
        // addClass binds class_mold as an int.
        String sql = "update core_class c set c.class_mold=? where school_id = ?";
        PreparedStatement pstmt = null;
        try {
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1,mode);
            pstmt.setLong(2,schoolId);
            pstmt.executeUpdate();
        } catch (Exception e) {
            Log.daoErr("SyncCoreClassDao-->updateClassMode()",e.getMessage());
            throw new DaoException(e.getMessage());
        }finally{
            freePreStatement(pstmt);
        }
    }
    
}
