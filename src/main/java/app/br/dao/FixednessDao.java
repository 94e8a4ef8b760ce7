/*
 * Fetches the newest active anal_key for a service: rows with key_status 0 are sorted by id
 * descending and rownum keeps the first.
 */
package app.br.dao;

import common.BaseDAO;
import common.DaoException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class FixednessDao extends BaseDAO {
	public static String getKey(Connection con, String serviceName) throws SQLException,DaoException{
		String sql = "select anal_key from (select anal_key from adc_analysis_key where servicesname=? and key_status=0 order by id desc) where rownum = 1";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, serviceName);
			rs = pstmt.executeQuery();
			// Null means no active key; SQLExceptions reach the caller after the statement and
			// result set are freed.
			return rs.next() ? rs.getString(1) : null;
		} finally {
			freeAll(null, pstmt, rs);
		}
	}
}
