package app.br.dao;

import common.BaseDAO;
import common.DaoException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import util.Log;

public class AgentSchoolDao extends BaseDAO {

	/**
	 * 功能描述： 通过sa_id 找到与之对应的 corporationid，用于与agentschool表中关联添加
	 * @param con
	 * @param sa_id
	 * @return 0 代表错误，要特殊处理
	 */
	public static long getCorporationIdBySaId(Connection con, String sa_id) throws DaoException{
		// Returns 0 when no topmcorporation row matches or the query throws SQLException, which is
		// only logged. If several rows match, the first one returned is used.
		long corporationId = 0;
		String sql = "select corporationid from topmcorporation where sa_id=?";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = con.prepareStatement(sql);
			stmt.setString(1, sa_id);
			rs =stmt.executeQuery();
			if(rs.next()){
				corporationId = rs.getLong(1);
			}
		} catch (SQLException e) {
			Log.daoErr("AgentSchoolDao-->getCorporationIdBySaId()",e.getMessage());
		}finally{
			freeAll(null, stmt, rs);
		}
		return corporationId;
	}
	/**
	 * 功能描述：添加与学校相关联的企业信息表
	 * @param con
	 * @param corporationid
	 * @param ec_code
	 * @param school_id
	 * @param city_id
	 * @throws DaoException
	 */
	public static void addAgentSchool(Connection con, long corporationid,
			String ec_code, long school_id, String city_id) throws DaoException {
		// An SQLException is logged and rethrown, so the caller rolls back the bind.
		String sql = "insert into agentschool(corporationid,ec_code,school_id,city_id) values(?,?,?,?)";
		PreparedStatement pstmt = null;
		try {
			pstmt = con.prepareStatement(sql);
			pstmt.setLong(1, corporationid);
			pstmt.setString(2, ec_code);
			pstmt.setLong(3, school_id);
			pstmt.setString(4, city_id);
			pstmt.executeUpdate();
		} catch (SQLException e) {
			Log.daoErr("AgentSchoolDao-->addAgentSchool()",e.getMessage());
			throw new DaoException(e.getMessage());
		}finally{
			freePreStatement(pstmt);
		}
		
	}
}
