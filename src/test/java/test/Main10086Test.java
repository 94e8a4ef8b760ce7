package test;

import static org.junit.Assert.assertEquals;

import common.ConnPoolHandler;
import common.TestServers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

import util.DateUtil;

/** test.Main10086: its sample checkin work sheet reaches the project's own EOMS service. */
public class Main10086Test {

	@Test
	public void sampleCheckinIsLoggedByTheService() throws Exception {
		TestServers.startWebApp();
		// Main10086 always sends today's fixed serial number, so the checkin rows are counted. Only a
		// stored sheet can be checked in, so the sheet is stored first when it is not there.
		String serial = "GD-00-" + DateUtil.getDateStrCompact(null) + "-001-00001";
		storeSheet(serial);
		int before = checkins(serial);
		Main10086.main(new String[0]);
		assertEquals(before + 1, checkins(serial));
	}

	private static void storeSheet(String serial) throws Exception {
		Connection con = ConnPoolHandler.getCoreConnection();
		try {
			PreparedStatement ps = con.prepareStatement("insert into core_complaint (id, serialno) select "
					+ "core_complaint_id.nextval, ? from dual where not exists (select 1 from core_complaint where serialno=?)");
			ps.setString(1, serial);
			ps.setString(2, serial);
			ps.executeUpdate();
		} finally {
			con.close();
		}
	}

	/** log_complaint rows of type 5 (checkin) for the serial number. */
	private static int checkins(String serial) throws Exception {
		Connection con = ConnPoolHandler.getCoreConnection();
		try {
			PreparedStatement ps = con.prepareStatement(
					"select count(*) from log_complaint where serialno=? and type=5 and closeadvice='归档意见'");
			ps.setString(1, serial);
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1);
		} finally {
			con.close();
		}
	}
}
