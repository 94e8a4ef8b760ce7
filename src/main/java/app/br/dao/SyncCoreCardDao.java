/*
 * Static data access for cards and the rows attached to them: core_card entries per user,
 * card_class links between a card and a class, and card_famile_relation rows tying a card to a
 * family mobile, plus lookups in core_relation and adc_staff. Each method takes a Connection from
 * the caller and runs its statement on it. Bound statements go through bindParams, which
 * queryBoundLong and executeBoundUpdate share, while other methods append numeric ids into the SQL
 * text and hand it to inherited BaseDAO helpers. Failures are logged with the method name and
 * rethrown as DaoException carrying only the message.
 */
package app.br.dao;

import common.BaseDAO;
import common.DaoException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

import util.Log;

public class SyncCoreCardDao extends BaseDAO {
    
    /**
     * Binds params to placeholders 1..n in array order, choosing the setter from the runtime type:
     * Long goes to setLong, Integer goes to setInt, and anything else is cast to String. A null
     * therefore goes through setString, and any other type fails with ClassCastException. For
     * example, addCardClass passes (card, userId, role, classId, className, userName, num), which
     * gives setString, setLong, setInt, setLong, setString, setString, setString.
     */
    private static void bindParams(PreparedStatement pstmt, Object... params) throws SQLException{
        for (int i = 0; i < params.length; i++) {
            Object p = params[i];
            if (p instanceof Long) {
                pstmt.setLong(i + 1, (Long) p);
            } else if (p instanceof Integer) {
                pstmt.setInt(i + 1, (Integer) p);
            } else {
                pstmt.setString(i + 1, (String) p);
            }
        }
    }
    
    /**
     * Runs a bound query and returns column 1 of the first row as a long, or 0 when the query
     * yields no row; any further rows are ignored. getLong also reads SQL NULL as 0, so callers
     * cannot tell "no row" from a stored 0.
     */
    private static long queryBoundLong(Connection con, String sql, Object... params) throws DaoException{
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        long value = 0;
        try {
            pstmt = con.prepareStatement(sql);
            bindParams(pstmt, params);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                value = rs.getLong(1);
            }
        } catch (Exception e) {
            Log.daoErr("SyncCoreCardDao-->queryBoundLong()",e.getMessage());
            throw new DaoException(e.getMessage());
        }finally{
            // Only the statement and the result set are passed for release; the connection slot is
            // null.
            freeAll(null,pstmt, rs);
        }
        return value;
    }
    
    /**
     * Prepares the statement, binds it through bindParams and executes it once. The affected row
     * count is discarded, so an update or delete that matches nothing is not an error.
     */
    private static void executeBoundUpdate(Connection con, String sql, Object... params) throws DaoException{
        PreparedStatement pstmt = null;
        try {
            pstmt = con.prepareStatement(sql);
            bindParams(pstmt, params);
            pstmt.executeUpdate();
        } catch (Exception e) {
            Log.daoErr("SyncCoreCardDao-->executeBoundUpdate()",e.getMessage());
            throw new DaoException(e.getMessage());
        }finally{
            freePreStatement(pstmt);
        }
    }
    
    //根据用户表的Id查询对应的卡
    public static List<String>getCardByUserId(Connection con,long userId)throws DaoException{
        // Returns every card_code of the user in result order. The list is created only after the
        // query runs, so a successful call always returns a list, which is empty when the user has
        // no cards; userId is appended into the SQL as a number.
        String sql = new StringBuilder()
                .append("select card_code from core_card where user_id =").append(userId).toString();
        PreparedStatement pstmt = null;
        ResultSet rs = null ;
        List<String>li = null ;
        try {
            pstmt = con.prepareStatement(sql);
            rs = pstmt.executeQuery();
            li = new LinkedList<String>();
            while (rs.next()) {
                li.add(rs.getString(1));
            }
        } catch (Exception e) {
            Log.daoErr("SyncCoreCardDao-->getCardByUserId()",e.getMessage());
            throw new DaoException(e.getMessage());
        }finally{
            freeAll(null,pstmt, rs);
        }
        return li;
    }
    
   //根据Parid取core_relation的Kidid
    public static long getKibIdByParId(Connection con,long parId) throws DaoException{
        // Returns kid_id for the parent through the inherited single-row helper. If several
        // core_relation rows share the parent, which one comes back depends on that helper and on
        // row order.
        String sql = new StringBuilder()
                .append("select kid_id from core_relation where parent_id =").append(parId).toString();
        return executeQueryOneRowLong(con,sql);
    }    
    
    
    /**
     * Inserts one core_card row with a sequence-generated card_id, op_type fixed at 1 and use_flag
     * taken from role. It then records a log entry through LogDao.addCardByUserId on the same
     * connection with op code 1. The log call runs only after executeUpdate returns, so if logging
     * fails the insert has already run on the connection and a DaoException is still thrown;
     * whether the insert persists depends on how the caller handles the transaction.
     */
    public static void addCard(Connection con,String cardCode,int role,long userId,String userName)throws DaoException{
        
        String sql = "";
        PreparedStatement pstmt = null;
        try {
            sql = "insert into core_card (card_id,user_id, card_code,op_type, user_name , use_flag)" +
            		"values(core_card_id.nextval,?,?,1,?, ?)";
            pstmt = con.prepareStatement(sql);
            // Placeholder order follows the column list (user_id, card_code, user_name, use_flag),
            // which is why role is bound last as an int.
            pstmt.setLong(1,userId);
            pstmt.setString(2,cardCode);
            pstmt.setString(3,userName);
            pstmt.setInt(4,role);
            pstmt.executeUpdate();
            LogDao.addCardByUserId(con,userId,1);
        } catch (Exception e) {
            Log.daoErr("SyncCoreCardDao-->addCard()",e.getMessage());
            throw new DaoException(e.getMessage());
        }finally{
            freePreStatement(pstmt);
        }
    }
    
    public static long getCardByCardIdAndUserId(Connection con,String cardCode,long userId)throws DaoException{
        String sql = "select card_id from core_card where user_id=? and card_code=?";
        // Returns card_id for the user's row with this card code, or 0 when there is none. The
        // bind order, userId then cardCode, matches user_id=? and card_code=?.
        return queryBoundLong(con,sql,userId,cardCode);
    }
    
    //根据用户id删除卡
    public static void delUserCard(Connection con, long userId)throws DaoException{
        // Removes all core_card rows of the user. The card_class and card_famile_relation tables
        // are cleared by their own methods.
        String sql = new StringBuilder()
        .append("delete from core_card where user_id=").append(userId).toString();
        executeUpdate(con,sql);        
    }
    
    //根据卡号和用户id删除卡
    public static boolean delUserCard(Connection con, long userId, String card)throws DaoException{
        // The flag becomes true once executeUpdate returns, even when no row matched. Because any
        // failure throws instead, the method never returns false.
        boolean falg = false;
        String sql = "delete from core_card where card_code=? and user_id=?";
        PreparedStatement pstmt = null;
        try {
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, card);
            pstmt.setLong(2, userId);
            pstmt.executeUpdate();
            falg = true;
        } catch (Exception e) {
            Log.daoErr("SyncCoreCardDao-->delUserCard()",e.getMessage());
            throw new DaoException(e.getMessage());
        }finally{
            freePreStatement(pstmt);
        }
        return falg;
    }
    
    /**
     * Inserts a card_class row in which role fills user_flag and num fills student_id. create_time
     * is computed in the database by date_to_num(sysdate) rather than in Java. bindParams binds
     * the values in column-list order.
     */
    public static void addCardClass(Connection con,long userId,String card,int role,long classId,String className,String userName,String num)throws DaoException{
        String sql = new StringBuilder()
        .append("insert into card_class")
        .append("(card_code, user_id, user_flag, class_id, class_name, create_time, user_name,student_id)")
        .append("values(?, ?, ?, ?, ?, date_to_num(sysdate), ?, ?)").toString();
        
        executeBoundUpdate(con,sql,card,userId,role,classId,className,userName,num);
    }
    
    public static void delCardClassByuserId(Connection con,long userId)throws DaoException{
        // Deletes every card_class row of the user, with userId appended into the SQL as a number.
        String sql = new StringBuilder()
        .append("delete from card_class where user_id = ").append(userId).toString();
        executeUpdate(con,sql);
    }
    
    public static void delCardClassByUidCard(Connection con,long userId,String card)throws DaoException{
        // Deletes only this card's link for this user; bindParams binds card as a string and then
        // userId as a long.
        String sql = "delete from card_class where card_code=? and user_id = ?";
        executeBoundUpdate(con,sql,card,userId);
    }
    
    /**
     * Inserts a card_famile_relation row that ties the card and student number to a family mobile
     * and a relation text. record_time comes from date_to_num(sysdate) in the database, and userId
     * and classId are bound as longs.
     */
    public static void addCardRelation(Connection con,String card,String stuNum,String mobile,String  rel,long userId,long classId)throws DaoException{
  
        String sql = new StringBuilder()
        .append("insert into card_famile_relation")
        .append("(card_code, student_id, famile_mobile, famile_relation, record_time,user_id,class_id)")
        .append("values(?, ?, ?, ?, date_to_num(sysdate), ?, ?)").toString();
        executeBoundUpdate(con,sql,card,stuNum,mobile,rel,userId,classId);
       
    }
    
    public static void delCardRelationByMobile(Connection con,String mobile,long userId)throws DaoException{
        String sql = "delete from card_famile_relation where famile_mobile=? ";
        // A userId of 0 drops the user filter. For example, ("m", 0) deletes every relation row
        // with mobile "m", while ("m", 7) deletes only those rows whose user_id is also 7.
        if(userId!=0L){
            sql = new StringBuilder().append(sql)
            .append(" and user_id = ?").toString();
            executeBoundUpdate(con,sql,mobile,userId);
        }else{
            executeBoundUpdate(con,sql,mobile);
        }
    }
    
    
    /**
     * Deletes the relation rows of each card code in li through one batched statement, with one
     * batch entry per card; a duplicate code simply repeats the delete. A null list throws
     * NullPointerException inside the try block, where it is logged and rethrown as DaoException.
     */
    public static void delCardRelationByCard(Connection con,List<String> li)throws DaoException{
        String sql = "delete from card_famile_relation where card_code=?";
        PreparedStatement pstmt = null;
        try {
            pstmt = con.prepareStatement(sql);
            for (String card : li) {
                pstmt.setString(1,card);
                pstmt.addBatch();
            }
            pstmt.executeBatch();
        } catch (Exception e) {
            Log.daoErr("SyncCoreCardDao-->delCardRelationByCard()",e.getMessage());
            throw new DaoException(e.getMessage());
        }finally{
            freeStatement(pstmt);
        }
    }
    
    /**
     * Returns a single card_code for the user through the inherited single-row helper. The SQL has
     * no ORDER BY, so when the user has several cards, which code comes back is not fixed.
     */
    public static String getCardCodeByUserId(Connection con,long userId)throws DaoException{
        String sql = new StringBuilder()
        .append("select card_code from core_card where user_id=").append(userId).toString();
        return executeQueryOneRowString(con,sql);
    }
    
    public static boolean isCardFamileRelation(Connection con, String mobile,String card)throws DaoException{
        // The result is inverted relative to the count: true when no row links this mobile and
        // card, false when one or more do. For example, a count of 0 gives true and a count of 2
        // gives false.
        boolean bool = true;
        String sql = "select count(*) from card_famile_relation where famile_mobile=? and card_code=?";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, mobile);
            pstmt.setString(2, card);
            rs = pstmt.executeQuery();
            if(rs.next()){
                bool = (rs.getInt(1)>0)?false:true;
            }
        } catch (Exception e) {
            Log.daoErr("SyncCoreCardDao-->isCardFamileRelation()",e.getMessage());
            throw new DaoException(e.getMessage());
        }finally{
            freeAll(null,pstmt, rs);
        }
        return bool;
    }
    
    public static boolean isCardClassByUserId(Connection con,long userId,String card)throws DaoException{
        // Follows the same inverted convention for card_class: true when the user has no link for
        // this card, false when a link exists.
        boolean bool = true;
        String sql = "select count(*) from card_class where user_id = ? and card_code=?";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = con.prepareStatement(sql);
            pstmt.setLong(1,userId);
            pstmt.setString(2,card);
            rs = pstmt.executeQuery();
            if(rs.next()){
                bool = (rs.getInt(1)>0)?false:true;
            }
        } catch (Exception e) {
            Log.daoErr("SyncCoreCardDao-->isCardClassByUserId()",e.getMessage());
            throw new DaoException(e.getMessage());
        }finally{
            freeAll(null,pstmt, rs);
        }
        return bool;
    }
    
    public static long getCardIdByUserId(Connection con ,long userId,String card)throws DaoException{
        // Runs the same lookup as getCardByCardIdAndUserId with a table alias, and returns card_id
        // or 0 when the row is absent.
        String sql = new StringBuilder()
        .append("select card_id from core_card c where c.user_id = ?")
        .append(" and c.card_code=?").toString();
        return queryBoundLong(con,sql,userId,card);
    }
    
    public static long getCardClassIdByUserId(Connection con,long userId,String card)throws DaoException{
        // Returns card_class_id of the user's link to this card, or 0 when there is none.
        String sql = new StringBuilder()
        .append("select card_class_id from card_class c where c.user_id = ?")
        .append(" and c.card_code=?").toString();
        return queryBoundLong(con,sql,userId,card);
    }
    
    public static boolean isOneCardIdByUserId(Connection con,long userId)throws DaoException{
        // True only when the user has more than one core_card row; a user with one card or none
        // gives false.
        String sql = new StringBuilder()
        .append("select count(*) from core_card c where c.user_id = ")
        .append(userId).toString();
        return executeQueryOneRowLong(con,sql)>1;
    }
    
    public static boolean isOneCardByCard(Connection con, String card)throws DaoException{
        // True when at least one core_card row of any user carries this card code.
        String sql = "select count(*) from core_card where card_code = ?";
        return queryBoundLong(con,sql,card)>0;
    }
    
    public static boolean isOneCardClassIdByUserId(Connection con,long userId)throws DaoException{
        // True only when the user has two or more card_class rows.
        String sql = new StringBuilder()
        .append("select count(*) from card_class c where c.user_id = ")
        .append(userId).toString();
        return executeQueryOneRowLong(con,sql)>1;
    }
    
    //根据家长的id和学生的id查询卡
    public static String getCardByPSId(Connection con,long pid,long kid)throws DaoException{
        // Reads card_number from adc_staff rather than core_card, matching on both parent_id and
        // user_id; both ids are appended into the SQL as numbers.
        String sql = new StringBuilder()
        .append("select card_number from adc_staff where parent_id=").append(pid)
        .append(" and user_id=").append(kid).toString();
        return executeQueryOneRowString(con,sql);
    }
}
