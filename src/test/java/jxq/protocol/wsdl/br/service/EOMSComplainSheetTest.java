/*
 * Starts the web application once per class and calls the EOMSComplainSheet SOAP service through
 * the generated Axis locator and stub. It then checks core_complaint and log_complaint through one
 * shared connection. Every sheet gets a fresh serial from seq, so tests see only their own rows.
 * Storing a sheet logs type 0, and each later operation sets the sheet's status and appends a log
 * row of its own type. Operations that fail raise RemoteException and log nothing.
 */
package jxq.protocol.wsdl.br.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import common.ConnPoolHandler;
import common.TestServers;

import java.net.URL;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The EOMS complaint SOAP service, called through the project's Axis client stub. */
public class EOMSComplainSheetTest {
	/**
	 * Serials are WS plus this counter, started from the clock so each run gets new ones.
	 */
	private static long seq = System.currentTimeMillis() * 10;
	private static TJEomsDeclarationSoapBindingImp eoms;
	private static Connection db;

	@BeforeClass
	public static void start() throws Exception {
		TestServers.startWebApp();
		eoms = new TJEomsDeclarationSoapBindingImpServiceLocator()
				.getEOMSComplainSheet(new URL(TestServers.WEB_APP + "/services/EOMSComplainSheet"));
		db = ConnPoolHandler.getCoreConnection();
	}

	@AfterClass
	public static void stop() throws Exception {
		db.close();
	}

	@Test
	public void newWorkSheetStoresTheSheet() throws Exception {
		String serial = newSheet();

		// Each stored column holds the matching newWorkSheet argument passed in newSheet.
		assertEquals("1", one("select sheettype from core_complaint where serialno=?", serial));
		assertEquals("宽带故障", one("select faulttitle from core_complaint where serialno=?", serial));
		assertEquals("13800000000", one("select compcalling from core_complaint where serialno=?", serial));
		assertEquals("2", one("select usertype from core_complaint where serialno=?", serial));
		assertEquals("处理意见", one("select handlenotes from core_complaint where serialno=?", serial));
		assertEquals("移动", one("select serviceprovider from core_complaint where serialno=?", serial));
		// A new sheet has exactly one log row, of type 0.
		assertEquals("0", one("select listagg(type, ',') within group (order by id) from log_complaint where serialno=?",
				serial));
	}

	@Test
	public void eachOperationSetsTheStatusAndLogsItsType() throws Exception {
		String serial = newSheet();
		// Expected status and log type after each step: renew 1 and 2, cancel 6 and 3, suggest 2
		// and 1, urge 3 and 4, checkin 5 and 5.
		String[] status = { "1", "6", "2", "3", "5" };
		String[] type = { "2", "3", "1", "4", "5" };
		for (int i = 0; i < status.length; i++) {
			String t = "2026010110000" + i;
			if (i == 0) {
				eoms.renewWorkSheet(1, serial, "EOMS", "eoms", "pwd", t, "", "移动", "张三", "客服", "10086", t, "校讯通", "",
						"1", t, t, "重派原因", "CRM1", "投诉", 2, "1", "宽带故障", t, "李四", "13800000000", "10086",
						"天津", "描述", "手机", "0", "紧急", "投诉类", "个人", "电话", "王五", "13800000000", "", "", "", "李四",
						"", "1", "天津", "天津", "天津", "10086", "移动");
			} else if (i == 1) {
				eoms.cancelWorkSheet(1, serial, "EOMS", "eoms", "pwd", t, "", "移动", "张三", "客服", "10086", t, "撤销");
			} else if (i == 2) {
				eoms.suggestWorkSheet(1, serial, "EOMS", "eoms", "pwd", t, "", "移动", "张三", "客服", "10086", t, "建议");
			} else if (i == 3) {
				eoms.urgeWorkSheet(1, serial, "EOMS", "eoms", "pwd", t, "", "移动", "张三", "客服", "10086", t, "催办");
			} else {
				eoms.checkinWorkSheet(1, serial, "EOMS", "eoms", "pwd", t, "", "移动", "张三", "客服", "10086", t, 5, "归档");
			}
			assertEquals(status[i], one("select complainttype from core_complaint where serialno=?", serial));
			// queryStatus must answer the same status that core_complaint holds.
			assertEquals(status[i], eoms.queryStatus(1, serial, "EOMS", "eoms", "pwd", t));
			// one() reads only the first row, so ordering by id descending gives the newest log
			// type.
			assertEquals(type[i], one("select type from log_complaint where serialno=? order by id desc", serial));
		}
		assertEquals("0,2,3,1,4,5", one("select listagg(type, ',') within group (order by id) from log_complaint "
				+ "where serialno=?", serial));
		// Each step stores its text in its own column, so coalesce picks the one set on each row;
		// type>0 skips the creation row.
		assertEquals("重派原因,撤销,建议,催办,归档", one("select listagg(coalesce(resendreason,canceladvice,suggestion,"
				+ "urgeadvice,closeadvice), ',') within group (order by id) from log_complaint where serialno=? and type>0",
				serial));
	}

	@Test
	public void unknownSheetHasNoStatusAndTheServiceIsAlive() throws Exception {
		// Both an unknown serial and isAlive answer null.
		assertNull(eoms.queryStatus(1, "NONE" + (++seq), "EOMS", "eoms", "pwd", "20260101100000"));
		assertNull(eoms.isAlive("EOMS", "20260101100000"));
	}

	@Test
	public void failedOperationsAreFaultsAndLogNothing() throws Exception {
		String unknown = "NONE" + (++seq);
		String t = "20260101100000";
		try {
			// Cancelling a sheet that was never stored must fail.
			eoms.cancelWorkSheet(1, unknown, "EOMS", "eoms", "pwd", t, "", "移动", "张三", "客服", "10086", t, "撤销");
			fail("cancel of an unknown sheet answered as done");
		} catch (RemoteException e) {
		}
		// WS plus the counter digits plus 70 zeros is longer than the 64 the column holds.
		String tooLong = "WS" + (++seq) + new String(new char[70]).replace('\0', '0'); // serialno holds 64
		try {
			eoms.newWorkSheet(1, tooLong, "EOMS", "eoms", "pwd", t, "", "移动", "张三", "客服", "10086", t, "校讯通", "",
					"1", t, t, "CRM1", "投诉", 2, "1", "宽带故障", t, "李四", "13800000000", "10086", "天津", "描述", "手机",
					"0", "处理意见", "紧急", "投诉类", "个人", "电话", "王五", "13800000000", "", "", "", "李四", "", "1", "天津",
					"天津", "天津", "10086", "", "移动");
			fail("a sheet that could not be stored answered as stored");
		} catch (RemoteException e) {
		}
		// Neither failed call may leave a log row. The long serial is inlined because one() binds
		// only one parameter.
		assertEquals("0", one("select count(*) from log_complaint where serialno in (?, '" + tooLong + "')", unknown));
	}

	@Test
	public void aFailedLogRowStillFreesTheConnection() throws Exception {
		String serial = newSheet();
		String t = "20260101100000";
		// 1001 characters exceed the 1000 the column holds, so the cancel's log write fails.
		String advice = new String(new char[1001]).replace('\0', '意'); // canceladvice holds 1000
		// The parameter is not used by the query; it only lets the one() helper run it. The
		// session count must be the same before and after, showing that the failed call gave its
		// connection back.
		String sessions = "select count(*) from information_schema.sessions where ? is not null";
		String before = one(sessions, serial);
		try {
			eoms.cancelWorkSheet(1, serial, "EOMS", "eoms", "pwd", t, "", "移动", "张三", "客服", "10086", t, advice);
		} catch (RemoteException e) {
		}
		assertEquals(before, one(sessions, serial));
	}

	private static String newSheet() throws Exception {
		String serial = "WS" + (++seq);
		String t = "20260101090000";
		eoms.newWorkSheet(1, serial, "EOMS", "eoms", "pwd", t, "", "移动", "张三", "客服", "10086", t, "校讯通", "", "1",
				t, t, "CRM1", "投诉", 2, "1", "宽带故障", t, "李四", "13800000000", "10086", "天津", "描述", "手机", "0",
				"处理意见", "紧急", "投诉类", "个人", "电话", "王五", "13800000000", "", "", "", "李四", "", "1", "天津", "天津",
				"天津", "10086", "", "移动");
		return serial;
	}

	private static String one(String sql, String param) throws Exception {
		// Returns the first column of the first row as text, or null when there is no row.
		PreparedStatement ps = db.prepareStatement(sql);
		ps.setString(1, param);
		ResultSet rs = ps.executeQuery();
		String v = rs.next() ? rs.getString(1) : null;
		ps.close();
		return v;
	}
}
