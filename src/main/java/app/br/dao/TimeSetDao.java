/*
 * Creates and removes the default weekly time settings of a school in attd_timeset. addTimeSet
 * queues one row per weekday and slot and sends them all in one batch on the caller's connection.
 * delTimeSet removes every row of the school, and each addTimeSet call inserts a fresh set, so
 * running delTimeSet first keeps a single set.
 */
package app.br.dao;

import common.BaseDAO;
import common.DaoException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import util.Log;

public class TimeSetDao extends BaseDAO {
	public static void addTimeSet(Connection con, long schoolId) throws DaoException{
		String sql = "insert into attd_timeset (timeset_id," +
				"school_id, week, begintime, " +
				"endtime, inschool_flag, use_flag)" +
				"values(attd_timeset_id.nextval,?,?,?,?,?,1)";
		int i=1,j=0;
		int week=0;
		String beginTime="";
		String endTime="";
		
		PreparedStatement pstmt = null;
		try {
			pstmt = con.prepareStatement(sql);

			// Week values 1 to 7 times four slots give 28 batched rows.
			for(week = 1; week <8; week++){
				i=1;
				for(j=0; j<4; j++){
					pstmt.setLong(i++, schoolId);
					pstmt.setInt(i++, week);
					if(j==0){
						beginTime = constant.DEF_RX_BEGIN_ZH;
						endTime = constant.DEF_LX_BND_ZH;
					}else if(j==1){
						beginTime = constant.DEF_RX_BEGIN_Z;
						endTime = constant.DEF_LX_END_Z;
					}else if(j==2){
						beginTime = constant.DEF_RX_BEGIN_X;
						endTime = constant.DEF_LX_END_X;
					}else{
						beginTime = constant.DEF_RX_BEGIN_W;
						endTime = constant.DEF_LX_END_W;
					}
					pstmt.setString(i++, beginTime);
					pstmt.setString(i++, endTime);
					// Maps slot j = 0, 1, 2, 3 to inschool_flag 1, 2, 1, 2.
					pstmt.setInt(i++, j+1>2?j-1:j+1);
					
					pstmt.addBatch();
					i=1;
				}
			}
			pstmt.executeBatch();
		} catch (SQLException e) {
			Log.daoErr("TimeSetDao-->addTimeSet()", e.getMessage());
			throw new DaoException(e.getMessage());
		}finally{
			freePreStatement(pstmt);
		}
	}
	
	public void delTimeSet(Connection con, long schoolId) throws DaoException {
		// schoolId is a long, so only digits and a minus sign enter the SQL.
		String sql = "delete from attd_timeset where school_id="+schoolId;
		executeUpdate(con, sql);
	}
}
