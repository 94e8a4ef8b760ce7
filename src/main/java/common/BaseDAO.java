/*
 * JDBC helpers for DAO subclasses that run queries, updates and batches. Methods taking a conName
 * open a connection into the shared tcon field when it is null or closed, and close it in finally,
 * so each call leaves tcon closed. Methods taking a Connection use the caller's connection and
 * close only their own statements and result sets. Query results come back from getListValue as a
 * List of rows, each a List of column values as strings. A failing SQL call is logged and rethrown
 * as DaoException with the SQLException message.
 */
package common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import util.Constant;

public abstract class BaseDAO {
	private static Logger LOG = Logger.getLogger(BaseDAO.class);
	protected static Constant constant = Constant.getConstant();
	/**
	 * Shared by the conName-based methods; each one reopens it through getConnection if it is
	 * closed, and closes it again before returning.
	 */
	protected Connection tcon = null;
	protected Statement stmt = null;
	/**
	 * The pstmt and rs fields are used only by executeUpdateGetKey and executeUpdateGetKeyLong;
	 * the other methods declare locals with the same names that shadow them.
	 */
	protected PreparedStatement pstmt = null;
	protected ResultSet rs = null;
	/**
	 * Batches are sent to the database every 500 added rows.
	 */
	private static int MAX_ROW_SIZE = 500;
	/**
	 * getConnection treats both names the same and returns the core connection for either.
	 */
	public final static  String CONN_MANAGE = "INTERFACE";
	public final static String CONN_CORE = "CORE";


	/**
	 * Each element of listValue is one row, a List of String values bound to parameters 1..n. With
	 * auto-commit off, the batch is sent every 500 rows and committed once at the end. For 1200
	 * rows it is sent at 500 and 1000, and 1200 % 500 = 200 triggers a final send for the last
	 * 200. For 1000 rows, 1000 % 500 = 0, so it only commits. An empty list commits nothing and
	 * returns 0. Success always returns 0, and failure throws.
	 */
	public int executeBatch(String sql, List listValue, String conName)
			throws DaoException {
		int falg = 1;
		PreparedStatement pstmt = null;
		try {
			if (tcon == null || tcon.isClosed()) {
				tcon = this.getConnection(conName);
			}
			int rowCount = listValue.size();
			List value;
			pstmt = tcon.prepareStatement(sql);
			tcon.setAutoCommit(false);
			int sendrow = 0;
			for (int i = 0; i < rowCount; i++) {
				value = (List) listValue.get(i);
				for (int j = 0; j < value.size(); j++) {
					pstmt.setString(j + 1, (String) value.get(j));
				}
				pstmt.addBatch();
				sendrow++;
				if (sendrow % MAX_ROW_SIZE == 0) {
					pstmt.executeBatch();
				}
			}
			if (rowCount % MAX_ROW_SIZE != 0) {
				pstmt.executeBatch();
				tcon.commit();
				falg = 0;
				return falg;
			} else {
				tcon.commit();
				falg = 0;
				return falg;
			}
		} catch (SQLException e) {
			LOG.error("执行  executeBatch(String sql,List listValue) 方法出错");
			LOG.error(e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freePreStatement(pstmt);
			freeCon(tcon);

		}
	}

	/**
	 * Same batching as the instance version, but on the caller's connection, which is not closed
	 * and is left with auto-commit off after the commit.
	 */
	public static int executeBatch(Connection con, String sql, List listValue)
			throws DaoException {
		int falg = 1;
		PreparedStatement pstmt = null;
		try {
			con.setAutoCommit(false);
			pstmt = con.prepareStatement(sql);
			int rowCount = listValue.size();
			List value;
			int sendrow = 0;
			for (int i = 0; i < rowCount; i++) {
				value = (List) listValue.get(i);
				for (int j = 0; j < value.size(); j++) {
					pstmt.setString(j + 1, (String) value.get(j));
				}
				pstmt.addBatch();
				sendrow++;
				if (sendrow % MAX_ROW_SIZE == 0) {
					pstmt.executeBatch();
				}
			}
			if (rowCount % MAX_ROW_SIZE != 0) {
				pstmt.executeBatch();
				con.commit();
				falg = 0;
				return falg;
			} else {
				con.commit();
				falg = 0;
				return falg;
			}
		} catch (SQLException e) {
			LOG.error("执行 executeBatch(Connection con,String sql,List listValue) 方法出错");
			LOG.error(e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freePreStatement(pstmt);
		}
	}


	/**
	 * Opens tcon if needed, runs a plain statement, and closes the result set, the statement and
	 * tcon before the list is returned.
	 */
	public List executeQuery(String sql, String conName) throws DaoException {
		Statement stmt = null;
		ResultSet rs = null;
		List list = null;
		try {
			if (tcon == null || tcon.isClosed()) {
				tcon = this.getConnection(conName);
			}
			list = new ArrayList();
			stmt = tcon.createStatement();
			rs = stmt.executeQuery(sql);
			list = getListValue(rs);

		} catch (SQLException e) {
			LOG.error("执行executeQuery(String sql)方法出错");
			LOG.error(e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeResult(rs);
			freeStatement(stmt);
			freeCon(tcon);

		}
		return list;
	}


	/**
	 * Runs on the caller's connection and leaves it open.
	 */
	public List executeQuery(Connection con, String sql) throws DaoException {
		Statement stmt = null;
		ResultSet rs = null;
		List list = null;
		try {
			list = new ArrayList();
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			list = getListValue(rs);

		} catch (SQLException e) {
			e.printStackTrace();
			LOG.error("执行 executeQuery(Connection con,String sql) 方法出错");
			LOG.error(e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeResult(rs);
			freeStatement(stmt);

		}
		return list;
	}

	/**
	 * Binds listParmet entries as strings to parameters 1..n in list order, then closes tcon like
	 * the other conName variants.
	 */
	public List executeQuery(String sql, List listParmet, String conName)
			throws DaoException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List list = null;
		try {
			if (tcon == null || tcon.isClosed()) {
				tcon = this.getConnection(conName);
			}
			list = new ArrayList();
			pstmt = tcon.prepareStatement(sql);

			for (int i = 0; i < listParmet.size(); i++) {
				pstmt.setString(i + 1, (String) listParmet.get(i));
			}
			rs = pstmt.executeQuery();
			list = getListValue(rs);

		} catch (SQLException e) {
			e.printStackTrace();
			LOG.error("执行 executeQuery(String sql,List listParmet) 方法出错");
			LOG.error(e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeResult(rs);
			freePreStatement(pstmt);
			freeCon(tcon);
		}
		return list;
	}

	public List executeQuery(Connection con, String sql, List listParmet)
			throws DaoException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List list = null;
		try {
			list = new ArrayList();
			pstmt = con.prepareStatement(sql);

			for (int i = 0; i < listParmet.size(); i++) {
				pstmt.setString(i + 1, (String) listParmet.get(i));
			}
			rs = pstmt.executeQuery();
			list = getListValue(rs);

		} catch (SQLException e) {
			LOG.error("执行executeQuery(Connection con,String sql,List listParmet)方法出错");
			LOG.error(e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeResult(rs);
			freePreStatement(pstmt);
		}
		return list;
	}


	/**
	 * Returns 0 when at least one row changed and 1 when none did; for example, an UPDATE matching
	 * 3 rows gives 0 and one matching none gives 1.
	 */
	public int executeUpdate(String sql, String conName) throws DaoException {
		Statement stmt = null;
		int falg = 1;
		try {
			if (tcon == null || tcon.isClosed()) {
				tcon = this.getConnection(conName);
			}
			stmt = tcon.createStatement();
			int conumn = stmt.executeUpdate(sql);
			if (conumn > 0) {
				falg = 0;
			}

		} catch (SQLException e) {
			LOG.error("执行ִexecuteUpdate(String sql)方法出错");
			LOG.error(e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeStatement(stmt);
			freeCon(tcon);
		}
		return falg;
	}
	/**
	 * Returns the first column of the first row as an Object, or null when there are no rows;
	 * closing the statement also closes its result set under JDBC.
	 */
	public static Object executeQueryOneRow(Connection con, String sql)
			throws DaoException {
		Statement stmt = null;
		ResultSet rs = null;
		Object object = null;
		try {
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			if (rs.next()) {
				object = rs.getObject(1);
			}

		} catch (Exception e) {
			LOG.error(e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeStatement(stmt);
		}
		return object;
	}

	public static String executeQueryOneRowString(Connection con, String sql)
			throws DaoException {
		Statement stmt = null;
		ResultSet rs = null;
		String object = null;
		try {
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			if (rs.next()) {
				object = rs.getString(1);
			}

		} catch (Exception e) {
			LOG.error(e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeStatement(stmt);
		}
		return object;
	}

	/**
	 * Returns 0 both when there are no rows and when the value is SQL NULL, since getLong maps
	 * NULL to 0.
	 */
	public static long executeQueryOneRowLong(Connection con, String sql)
			throws DaoException {
		Statement stmt = null;
		ResultSet rs = null;
		long object = 0l;
		try {
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			if (rs.next()) {
				object = rs.getLong(1);
			}

		} catch (Exception e) {
			LOG.error(e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeStatement(stmt);
		}
		return object;
	}

	/**
	 * Unlike the other update helpers, this one returns the raw affected-row count instead of a
	 * 0/1 flag.
	 */
	public static int executeUpdate(Connection con, String sql)
			throws DaoException {
		PreparedStatement stmt = null;
		int falg = 0;
		try {
			stmt = con.prepareStatement(sql);
			falg = stmt.executeUpdate();
		} catch (Exception e) {
			LOG.error("执行executeUpdate(Connection con,String sql)方法出错");
			LOG.error(e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeStatement(stmt);
		}
		return falg;

	}

	public int executeUpdate(String sql, List listPramt, String conName)
			throws DaoException {
		PreparedStatement pstmt = null;
		int falg = 1;
		try {
			if (tcon == null || tcon.isClosed()) {
				tcon = this.getConnection(conName);
			}
			pstmt = tcon.prepareStatement(sql);
			for (int i = 0; i < listPramt.size(); i++) {
				pstmt.setString(i + 1, (String) listPramt.get(i));
			}
			int coumon = pstmt.executeUpdate();
			if (coumon > 0) {
				falg = 0;
			}
		} catch (SQLException e) {
			LOG.error("执行executeUpdate(String sql,List listPramt)方法出错");
			LOG.error(e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freePreStatement(pstmt);
			freeCon(tcon);
		}
		return falg;
	}

	/**
	 * After the update, the new id is read from the current value of the core_school_id sequence
	 * in the same session, using Oracle's dual table. The value is only meaningful if the
	 * statement advanced that sequence.
	 */
	public int executeUpdateGetKey(Connection con, String sql, List listPramt)
			throws DaoException {
		int identity = 0;
		try {
			pstmt = con.prepareStatement(sql);
			for (int i = 0; i < listPramt.size(); i++) {
				pstmt.setString(i + 1, (String) listPramt.get(i));
			}
			pstmt.executeUpdate();
			// The first statement is closed and nulled before the second is prepared, so the
			// finally block closes only the one that is still open.
			freeStatement(pstmt);
			pstmt = null;
			pstmt = con.prepareStatement("select core_school_id.currval from dual");
			rs = pstmt.executeQuery();
			if (rs.next()) {
				identity = rs.getInt(1);
			}
		} catch (SQLException e) {
			LOG.error("executeUpdateGetKey(String sql,List listPramt)方法出错"
					+ e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			// A null connection is passed here, so the caller's connection stays open.
			freeAll(null, pstmt, rs);
		}
		return identity;
	}


	/**
	 * Reads the key through JDBC generated keys instead of a sequence query, and returns 0 when
	 * the driver reports none.
	 */
	public long executeUpdateGetKeyLong(Connection con, String sql,
			List listPramt) throws DaoException {
		long identity = 0l;
		try {
			pstmt = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			for (int i = 0; i < listPramt.size(); i++) {
				pstmt.setString(i + 1, (String) listPramt.get(i));
			}
			pstmt.executeUpdate();

			rs = pstmt.getGeneratedKeys();
			if (rs.next()) {
				identity = rs.getLong(1);
			}

		} catch (SQLException e) {
			LOG.error("执行executeUpdateADC(String sql,List listPramt)方法出错"
					+ e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, pstmt, rs);
		}
		return identity;
	}

	/**
	 * Static form of the parameterized update on the caller's connection, with the same 0 (rows
	 * changed) or 1 (none changed) flag.
	 */
	public static int executeUpdate(Connection con, String sql, List listPramt)
			throws DaoException {
		PreparedStatement pstmt = null;
		int falg = 1;
		try {
			pstmt = con.prepareStatement(sql);
			for (int i = 0; i < listPramt.size(); i++) {
				pstmt.setString(i + 1, (String) listPramt.get(i));
			}
			int coumon = pstmt.executeUpdate();
			if (coumon > 0) {
				falg = 0;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			LOG
					.error("执行executeUpdate(Connection con,String sql,List listPramt)方法出错");
			LOG.error(e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freePreStatement(pstmt);
		}
		return falg;
	}

	/**
	 * Reads columns 1..columnCount of every row with getString, so every value becomes a String or
	 * null. An empty result gives an empty list. The result set is not closed here; callers close
	 * it.
	 */
	public List getListValue(ResultSet rs) throws DaoException {
		List listmt = new ArrayList();
		try {
			ResultSetMetaData metaData = rs.getMetaData();
			int columnCount = metaData.getColumnCount();
			List value;
			while (rs.next()) {
				value = new ArrayList();
				for (int i = 0; i < columnCount; i++) {
					value.add(rs.getString(i + 1));
				}
				listmt.add(value);
			}
		} catch (SQLException e) {
			LOG.error("执行BaseDAO类的getListmtValue()方法出错");
			LOG.error(e.getMessage());
			throw new DaoException(e.getMessage());
		}
		return listmt;
	}

	/**
	 * Only CORE and INTERFACE open a connection, and both get the same core connection. Any other
	 * name returns tcon unchanged, which the callers' check has already found to be null or
	 * closed.
	 */
	private Connection getConnection(String conName) throws DaoException	{
		  if(conName.equals(CONN_CORE) || conName.equals(CONN_MANAGE)){
			   tcon = ConnPoolHandler.getCoreConnection();
		  }
		return tcon;
	}



	/**
	 * A failure to close is rethrown as DaoException. Thrown from a finally block, it replaces any
	 * exception already in flight.
	 */
	public static void freeCon(Connection con) throws DaoException {
		try {
			if (con != null && !con.isClosed()) {
				con.close();
			}

		}

		catch (SQLException e) {
			LOG.error("关闭连接出错");
			LOG.error(e.getMessage());
			throw new DaoException(e.getMessage());
		}
	}

	protected static void freeResult(ResultSet rs) throws DaoException {

		try {
			if (rs != null) {
				rs.close();
			}
		} catch (Exception e) {
			LOG.error("关闭Resulst出错");
			LOG.error(e.getMessage());
			throw new DaoException(e.getMessage());
		}
	}

	protected static void freeStatement(Statement stmt) throws DaoException {

		try {
			if (stmt != null) {
				stmt.close();
			}
		} catch (Exception e) {
			LOG.error("关闭Statement出错");
			LOG.error(e.getMessage());
			throw new DaoException(e.getMessage());
		}
	}

	protected static void freePreStatement(PreparedStatement pstmt)
			throws DaoException {

		try {
			if (pstmt != null) {
				pstmt.close();
			}

		} catch (Exception e) {
			LOG.error("关闭PreparedStatement出错");
			LOG.error(e.getMessage());
			throw new DaoException(e.getMessage());
		}
	}

	/**
	 * Closes in dependency order (result set, then statement, then connection), and skips null
	 * arguments.
	 */
	protected static void freeAll(Connection tcon, Statement stmt, ResultSet rs)
			throws DaoException {
		freeResult(rs);
		freeStatement(stmt);
		freeCon(tcon);
	}

}
