/*
 * Exercises BusinessOrderClient against a core database and the servers started by
 * TestServers.startStandIns. bindSchool runs once before all tests and binds one school whose EC
 * code and business code sit in static fields. teacher builds personal orders for that school, and
 * enterprise builds enterprise orders carrying the same business code. Type 1 personal orders and
 * enterprise orders are checked through the text the client writes to the SERVICE logger, which a
 * temporary appender captures. Types 2 and 3 are checked through the rows they leave in adc_staff,
 * core_user and core_school.
 */
package app.br.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.br.bean.AdcAccount;
import app.br.bean.AdcEc;
import app.br.dao.SyncCoreDao;

import common.ConnPoolHandler;
import common.TestServers;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** BusinessOrderClient: personal and enterprise orders to the BOSS stand-in, and direct binds. */
public class BusinessOrderClientTest {
	/**
	 * Expected again in the logged BizCode of both order kinds, so the builders and the assertions
	 * must share it.
	 */
	private static final String SERVICES_ID = "TTJ3919901";
	/**
	 * Set once in bindSchool and read by teacher and enterprise, so every order in this class
	 * targets the same bound school.
	 */
	private static String ec;
	private static String bizCode;
	private Connection con;

	/** One school, bound as BusinessOrderServer binds an enterprise order. */
	@BeforeClass
	public static void bindSchool() throws Exception {
		TestServers.startStandIns();
		// unique(8) keeps the last eight digits of the clock text, so each run binds a new EC code
		// and business code instead of clashing with rows left by earlier runs.
		ec = "T" + unique(8);
		bizCode = "10657061" + unique(6);
		Connection con = ConnPoolHandler.getCoreConnection();
		try {
			// The connection is closed in finally even when the bind throws, since no per-test
			// connection exists yet at this point.
			new SyncCoreDao().corpBind(con, enterprise(ec, unique(16)));
		} finally {
			con.close();
		}
	}

	@Before
	public void open() {
		con = ConnPoolHandler.getCoreConnection();
	}

	@After
	public void close() throws Exception {
		con.close();
	}

	@Test
	public void personalOrderIsSentToBossAndAnswered() throws Exception {
		String mobile = "139" + unique(8);
		AdcAccount aa = teacher(mobile, unique(16));
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		// The appender is removed in finally, so a failing call does not leave it attached to the
		// shared SERVICE logger for later tests.
		Logger.getLogger("SERVICE").addAppender(appender);
		try {
			assertEquals("成功", BusinessOrderClient.StaffOrderClient(con, aa, 1));
		} finally {
			Logger.getLogger("SERVICE").removeAppender(appender);
		}
		// teacher never sets a business code, so this checks that the client filled it in from the
		// bound school.
		assertEquals(bizCode, aa.getBizCode());
		assertTrue(log.toString(), log.toString().contains("<ServCode>" + bizCode + "</ServCode>"));
		assertTrue(log.toString(), log.toString().contains(
				"recorded staff order ECID=" + ec + " MobNum=" + mobile + " OprCode=01 BizCode=" + SERVICES_ID));
		// Type 1 only goes to BOSS: no adc_staff row is written for the mobile, unlike types 2 and
		// 3 in the next test.
		assertEquals(0, count("select count(*) from adc_staff where staff_mobile=?", mobile));
	}

	@Test
	public void personalOrderBossCannotReadFails() throws Exception {
		// Without OprSeq the BOSS stand-in answers RspCode 2004.
		assertEquals("失败", BusinessOrderClient.StaffOrderClient(con, teacher("139" + unique(8), ""), 1));
	}

	@Test
	public void types2And3BindInTheDatabase() throws Exception {
		// Each type gets a fresh mobile, so neither expected count of 1 can include the row made
		// for the other type.
		for (int type = 2; type <= 3; type++) {
			String mobile = "139" + unique(8);
			assertEquals("成功", BusinessOrderClient.StaffOrderClient(con, teacher(mobile, unique(16)), type));
			assertEquals(1, count("select count(*) from adc_staff where staff_mobile=? and corpaccount='" + ec
					+ "' and operbusi_type=" + type + " and school_biz_code='" + bizCode + "'", mobile));
			assertEquals(1, count("select count(*) from core_user u join core_school s on u.school_id=s.school_id"
					+ " where u.user_mobile=? and u.user_role='3' and s.ec_code='" + ec + "'", mobile));
		}
	}

	@Test
	public void missingArgumentsOrTypeOutside1To3GetTheirMessage() throws Exception {
		String message = "参数为空或数据库连接未打开";
		// A null account, a null connection and types 0 and 4 must all yield this same message.
		assertEquals(message, BusinessOrderClient.StaffOrderClient(con, null, 1));
		assertEquals(message, BusinessOrderClient.StaffOrderClient(null, teacher("139" + unique(8), unique(16)), 1));
		assertEquals(message, BusinessOrderClient.StaffOrderClient(con, teacher("139" + unique(8), unique(16)), 0));
		assertEquals(message, BusinessOrderClient.StaffOrderClient(con, teacher("139" + unique(8), unique(16)), 4));
	}

	@Test
	public void enterpriseOrderIsSentToBossAndAnswered() throws Exception {
		String ecCode = "E" + unique(8);
		String oprSeq = unique(16);
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		Logger.getLogger("SERVICE").addAppender(appender);
		try {
			// Unlike personal orders, a successful enterprise order must return the English text
			// success.
			assertEquals("success", BusinessOrderClient.ECOrderClient(con, enterprise(ecCode, oprSeq)));
		} finally {
			Logger.getLogger("SERVICE").removeAppender(appender);
		}
		// The stand-in's RspCode, as the reply was logged.
		assertTrue(log.toString(), log.toString().contains("<RspCode>0000</RspCode>"));
		assertTrue(log.toString(), log.toString().contains("recorded EC order ECID=" + ecCode + " ECNAME=测试小学" + ecCode
				+ " OprCode=01 BizCode=" + SERVICES_ID));
	}

	@Test
	public void enterpriseOrderBossCannotReadFails() throws Exception {
		// Without OprSeq the BOSS stand-in answers RspCode 2004.
		assertEquals("失败", BusinessOrderClient.ECOrderClient(con, enterprise("E" + unique(8), "")));
	}

	@Test
	public void nullEnterpriseGetsItsMessage() throws Exception {
		assertEquals("Connection OR AdcEc Data is null", BusinessOrderClient.ECOrderClient(con, null));
	}

	private static AdcEc enterprise(String ecCode, String oprSeq) {
		// Every enterprise order carries the class's bizCode, whatever EC code it is given.
		AdcEc ae = new AdcEc();
		ae.setCorpId(1);
		ae.setFileSeq("000001");
		ae.setOprSeq(oprSeq);
		ae.setOpType(1);
		ae.setCorpAccount(ecCode);
		ae.setCorpName("测试小学" + ecCode);
		ae.setCorpArea(1);
		ae.setCorpCityarea("022");
		ae.setCorpKind("2");
		ae.setBaseServCode("10657061");
		ae.setBaseServCodeProp("01");
		ae.setBizCode(bizCode);
		ae.setManagerName("管理员");
		ae.setManagerPhome("138" + unique(8));
		ae.setServicesId(SERVICES_ID);
		ae.setServicesName("校讯通");
		ae.setSaID("1012");
		return ae;
	}

	/** A teacher of the school; opType 1 adds the binding. */
	private static AdcAccount teacher(String mobile, String oprSeq) {
		AdcAccount aa = new AdcAccount();
		aa.setCorpAccount(ec);
		aa.setServicesId(SERVICES_ID);
		aa.setProductid("2111");
		aa.setOpType(1);
		aa.setUserType(2);
		aa.setStaffId("00000003");
		// For an eleven-digit mobile such as 13912345678, substring(7) gives 5678, so the name
		// ends in the mobile's last four digits.
		aa.setStaffName("教师" + mobile.substring(7));
		aa.setStaffMobile(mobile);
		aa.setGrade("");
		aa.setClas("");
		aa.setCardNumber("");
		aa.setStudentNumber("");
		aa.setOtherInfo("");
		aa.setEfftT("");
		aa.setOprseq(oprSeq);
		return aa;
	}

	/**
	 * The mobile is bound as the only parameter; a count(*) query always returns one row, so the
	 * result of rs.next() is not checked.
	 */
	private int count(String sql, String mobile) throws Exception {
		PreparedStatement ps = con.prepareStatement(sql);
		try {
			ps.setString(1, mobile);
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1);
		} finally {
			ps.close();
		}
	}

	/**
	 * Appends nanoTime to the millisecond clock and keeps the last digits characters; these come
	 * mostly from nanoTime, so quick successive calls give different values.
	 */
	private static String unique(int digits) {
		String s = System.currentTimeMillis() + Long.toString(System.nanoTime());
		return s.substring(s.length() - digits);
	}
}
