/*
 * Copies pending classes from the staging table test_grade_0107 into core_class, one row per loop
 * pass, until no row with status other than 1 is left. Each pass takes a new connection from
 * ConnPoolHandler and closes it in the finally block. A pass calls isExists, then insertClass only
 * when no match was found, then updateClassStatus. The row is marked done only after the insert,
 * so a failure before that leaves it pending. The first SQLException ends the whole run.
 */
package test;

import common.ConnPoolHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class Class2ClassXXTImpl {

	/**
	 * 同步班级（在任务表中的）到班级表，并同步班级状态
	 * 同步完成后后，更新班级状态（0--未同步，1=已经同步）
	 */
	public static void main(String[] args) {
		int insertCount = 0;
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		long school_id, grade_id;
		school_id = grade_id = 0;
		String class_name, class_number, alias_class_name;
		class_name = alias_class_name = class_number = "";
		String sql = "";
		
		while (true) {
			con = ConnPoolHandler.getCoreConnection();
			// The rownum = 1 filter fetches a single pending row per pass; the loop only moves on
			// because updateClassStatus sets status=1 on the row just read.
			sql = "select class_name,school_id,grade_id,class_number from test_grade_0107 where status!=1 and rownum = 1";
			try {
				stmt = con.prepareStatement(sql);
				rs = stmt.executeQuery();
				if (rs.next()) {
					class_name = rs.getString("class_name");
					school_id = rs.getLong("school_id");
					grade_id = rs.getLong("grade_id");
					class_number = rs.getString("class_number");
					
					// The alias is the trimmed name with ideographic spaces, ASCII spaces and both
					// full- and half-width parentheses removed, and each Chinese digit 零 to 九
					// replaced by its numeral character by character; "初一（3）班" becomes "初13班".
					alias_class_name = class_name.trim()
							.replaceAll("　| |（|\\(|）|\\)", "")
							.replaceAll("零", "0").replaceAll("一", "1").replaceAll("二", "2")
							.replaceAll("三", "3").replaceAll("四", "4").replaceAll("五", "5")
							.replaceAll("六", "6").replaceAll("七", "7").replaceAll("八", "8")
							.replaceAll("九", "9");
					
					//查询班级是否已经存在了
					boolean flag = isExists(con,class_name.trim(), school_id,grade_id);
					// insertCount counts only new core_class rows; a class that already exists is
					// skipped but its staging row is still marked below.
					if (!flag) {
						insertCount = insertCount + 1;
						// The class is stored with class_type 1, biz_code "0", sort 1 and the
						// current time as its create time.
						insertClass(con, school_id, class_name.trim(), new Timestamp(System.currentTimeMillis()), 1, "0",grade_id,alias_class_name,1);
					}
					// Runs whether or not an insert happened, so every fetched row is marked and
					// the next pass selects a different one.
					updateClassStatus(con, class_number);
					System.out.println("当前更新条数：》》》    " + insertCount);
				} else {
					System.out.println("Congratulations ! Operator Sucessfully！");
					break;
				}
			} catch (SQLException e) {
				// The row stays pending, so the run stops here instead of fetching it again.
				e.printStackTrace();
				break;
			} finally {
				// Closing in the finally block means each pass releases its statement and
				// connection before the next pass asks ConnPoolHandler again.
				try {
					if (rs != null) {
						rs.close();
					}
					if (stmt != null) {
						stmt.close();
					}
					if (con != null) {
						con.close();
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		System.out.println("总共插入记录数：》》》》  " + insertCount);
	}

	/**
	 * 查询班级是否已经存在了
	 * @param className 班级名称
	 * @param school_id 学校ID
	 * @throws SQLException
	 */
	public static boolean isExists(Connection con,String className,long school_id,long grade_id) throws SQLException {
		PreparedStatement stmt = null;
		boolean flag = false;
		ResultSet rs = null;
		String sql = "";
		try {
			// Only the class name is a bound parameter; the two ids are longs concatenated into
			// the SQL. The match uses the trimmed name, not the alias.
			sql = "select 1 from core_class cc where cc.school_id="+school_id+" and cc.class_name=? and grade_id=" + grade_id;
			stmt = con.prepareStatement(sql);
			stmt.setString(1, className);
			rs = stmt.executeQuery();
			if (rs.next()) {
				flag = true;
			}	
			rs.close();
			stmt.close();	
		} finally {
			// These closes repeat the ones in the try block after a successful query; under JDBC a
			// second close on a closed ResultSet or Statement has no effect.
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
		return flag;
	}
	
	/**
	 * 插入班级表数据
	 * @param con Connection for org database.
	 * @param school_id 学校ID
	 * @param class_name 班级名称
	 * @param class_create_time 班级创建日期
	 * @param class_type 班级类型：1为教学班，2为行政班
	 * @param biz_code 业务编码：中小学，幼儿园编码之类的，暂时在这里不用，默认为0即可。
	 * @throws SQLException
	 */
	public static void insertClass(Connection con,long school_id, String class_name, Timestamp class_create_time,int class_type,String biz_code,long grade_id,String alias_class_name,int sort) throws SQLException {
		PreparedStatement stmt = null;
		String sql = "";
		try {
			// class_id comes from the sequence core_class_id.nextval; the eight placeholders must
			// stay in the same order as the setXxx calls below.
			sql = "insert into core_class (class_id,school_id,class_name,class_create_time,class_type,biz_code,grade_id,alias_class_name,sort)"
					+ " values (core_class_id.nextval,?,?,?,?,?,?,?,?)";
			stmt = con.prepareStatement(sql);
			stmt.setLong(1, school_id);
			stmt.setString(2, class_name);
			stmt.setTimestamp(3,class_create_time);
			stmt.setInt(4, class_type);
			stmt.setString(5, biz_code);
			stmt.setLong(6, grade_id);
			stmt.setString(7, alias_class_name);
			stmt.setInt(8, sort);
			stmt.executeUpdate();
			stmt.close();
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}
	
	/**
	 * Errors are printed and thrown on, so the caller stops rather than fetch the same pending row
	 * again.
	 */
	public static void updateClassStatus(Connection con,String class_number) throws SQLException {
		PreparedStatement stmt = null;
		String sql = "";
		try {
			// Every staging row with this class_number is set to 1 at once, not just the one row
			// fetched.
			sql = "update test_grade_0107 set status=1 where class_number=?";
			stmt = con.prepareStatement(sql);
			stmt.setString(1, class_number);
			stmt.executeUpdate();
		}catch(Exception e){
			e.printStackTrace();
			// Rethrowing the caught variable keeps the declared type as SQLException, because only
			// SQLException can be thrown in the try block.
			throw e;
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}

}
