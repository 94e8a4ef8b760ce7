/*
 * Inserts pending rows into test_grade_0107, runs Class2ClassXXTImpl.main, and reads core_class
 * and the pending row's status back. Each test instance uses a random school id and a unique class
 * number, so it sees only its own rows.
 */
package test;

import static org.junit.Assert.assertEquals;

import common.ConnPoolHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;

/** Class2ClassXXTImpl: pending test_grade_0107 rows are copied into core_class once and marked done. */
public class Class2ClassXXTImplTest {

	/**
	 * Random per instance, so classesOfSchool sees only this test's classes.
	 */
	private final long school = ThreadLocalRandom.current().nextLong(1_000_000_000L, 900_000_000_000_000_000L);
	private final long grade = 7;
	private final String classNumber = "cn-" + UUID.randomUUID();

	private void insertPending(String className) throws Exception {
		try (Connection con = ConnPoolHandler.getCoreConnection();
				PreparedStatement ps = con.prepareStatement("insert into test_grade_0107"
						+ " (class_number, class_name, school_id, grade_id, status) values (?, ?, ?, ?, 0)")) {
			ps.setString(1, classNumber);
			ps.setString(2, className);
			ps.setLong(3, school);
			ps.setLong(4, grade);
			ps.executeUpdate();
		}
	}

	/**
	 * Columns are joined by | and each row ends in ;, with null written as "null", so a whole
	 * result compares as one string.
	 */
	private String query(String sql, Object param) throws Exception {
		try (Connection con = ConnPoolHandler.getCoreConnection();
				PreparedStatement ps = con.prepareStatement(sql)) {
			ps.setObject(1, param);
			try (ResultSet rs = ps.executeQuery()) {
				StringBuilder out = new StringBuilder();
				while (rs.next()) {
					for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
						out.append(i > 1 ? "|" : "").append(rs.getString(i));
					}
					out.append(";");
				}
				return out.toString();
			}
		}
	}

	private String classesOfSchool() throws Exception {
		return query("select class_name, alias_class_name, grade_id, class_type, biz_code, sort"
				+ " from core_class where school_id = ?", school);
	}

	private String statusOfRow() throws Exception {
		return query("select status from test_grade_0107 where class_number = ?", classNumber);
	}

	@Test
	public void copiesAPendingRowOnceWithItsAliasAndMarksItDone() throws Exception {
		// The name has spaces around it, and the copy stores it trimmed. The copy has alias 32班,
		// grade 7, class_type 1, biz_code 0 and sort 1, and the pending row gets status 1.
		insertPending(" 三（2） 班 ");

		Class2ClassXXTImpl.main(new String[0]);
		assertEquals("三（2） 班|32班|7|1|0|1;", classesOfSchool());
		assertEquals("1;", statusOfRow());

		// A second run finds no pending row and adds no second class.
		Class2ClassXXTImpl.main(new String[0]);
		assertEquals("三（2） 班|32班|7|1|0|1;", classesOfSchool());
	}

	@Test
	public void aClassAlreadyThereIsMarkedDoneWithoutASecondCopy() throws Exception {
		try (Connection con = ConnPoolHandler.getCoreConnection();
				PreparedStatement ps = con.prepareStatement("insert into core_class"
						+ " (class_id, school_id, grade_id, class_name) values (core_class_id.nextval, ?, ?, '五(1)班')")) {
			ps.setLong(1, school);
			ps.setLong(2, grade);
			ps.executeUpdate();
		}
		// Once the trailing space is trimmed, this name matches the class already stored, so no
		// copy is made. The existing row keeps its null alias and other fields, and the pending
		// row is still marked done.
		insertPending("五(1)班 ");

		Class2ClassXXTImpl.main(new String[0]);

		assertEquals("五(1)班|null|7|null|null|null;", classesOfSchool());
		assertEquals("1;", statusOfRow());
	}
}
