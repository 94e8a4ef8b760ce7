/*
 * Drives the web application's /BusinessOrder endpoint end to end. Each test builds an order or a
 * confirmation with the same BusinessOrderClient and ReqADCInstall code the client side uses,
 * posts it as BOSS would, and then checks the InterBOSS reply, the rows in the core database and
 * what the server logged. A custom appender collects every SERVICE message in LOG. The
 * confirmation the server posts back to BOSS is found there by its leading text and OprNumb, and
 * its RspCode is the per-order result the tests assert. One shared connection, opened in start and
 * closed in stop, serves all the SQL helpers, and SEQ gives distinct EC codes, mobiles, serials
 * and OprSeqs.
 */
package app.br.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.br.bean.AdcAccount;
import app.br.bean.AdcEc;
import app.br.bean.BusinessOrder;
import app.br.bean.OrderReaultBean;

import common.ConnPoolHandler;
import common.TestServers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.apache.log4j.WriterAppender;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import util.ReqADCInstall;
import util.RspADCAnalyze;

/**
 * BOSS orders posted to /BusinessOrder as BOSS sends them: the InterBOSS reply, the rows left in
 * the database, and the confirmation posted back to the BOSS stand-in (read from the SERVICE log).
 */
public class BusinessOrderServerTest {
	/**
	 * Every built order uses this service; a refusal test changes it on one order.
	 */
	private static final String SERVICE_ID = "TTJ3919901";
	/**
	 * Leading text of the logged confirmation the server posts to BOSS; logged compares it with
	 * startsWith, so it must match the message from its first character.
	 */
	private static final String CONFIRM = "确认 == ";
	/**
	 * Seeded from the clock so reruns avoid earlier rows: a millisecond time ending in 12345678
	 * gives 123456780, and every seed stays below 1000000000, so ecCode and mobile can print it in
	 * nine digits.
	 */
	private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 100000000L * 10);
	/** The messages of the SERVICE log, one an entry. */
	private static final List<String> LOG = new ArrayList<String>();
	/**
	 * Overrides append directly, so no layout or writer is needed and only the rendered message is
	 * stored, without a level prefix; this is what lets confirmations be matched with startsWith.
	 */
	private static final WriterAppender CAPTURE = new WriterAppender() {
		public void append(LoggingEvent event) {
			// Messages may be appended from request threads while a test reads LOG, so every
			// access locks the list.
			synchronized (LOG) {
				LOG.add(event.getRenderedMessage());
			}
		}
	};
	private static Connection db;

	@BeforeClass
	public static void start() throws Exception {
		TestServers.startWebApp();
		// Attached once for the whole class and LOG is never cleared, so helpers search all
		// messages, and tests compare counts taken before and after a post.
		Logger.getLogger("SERVICE").addAppender(CAPTURE);
		db = ConnPoolHandler.getCoreConnection();
	}

	@AfterClass
	public static void stop() throws Exception {
		Logger.getLogger("SERVICE").removeAppender(CAPTURE);
		db.close();
	}

	// ---- enterprise order opens a school ------------------------------------------------------

	@Test
	public void enterpriseOrderOpensSchoolAndConfirms() throws Exception {
		String ec = ecCode();
		String phone = mobile();
		AdcEc ae = ec(ec, 1, phone);

		// The HTTP body is the immediate InterBOSS reply; the business result arrives later in the
		// confirmation found in the log.
		BusinessOrder reply = RspADCAnalyze.ResquestXMLAnalyze(0, post(ecOrderXml(ae)));

		assertEquals("FTC00001", reply.getBusinessOrderHead().getBIPCode());
		assertEquals("ACT00001", reply.getBusinessOrderHead().getActivityCode());
		assertEquals("0000", reply.getBusinessOrderHead().getRspCode());
		// count returns the first column as a number, so here it yields the school id, or 0 when
		// no school was opened.
		long schoolId = count("select school_id from core_school where ec_code=?", ec);
		assertTrue(schoolId > 0);
		assertEquals("测试小学" + ec, one("select school_name from core_school where ec_code=?", ec));
		// The manager phone becomes the role 4 user of the new school.
		assertEquals(1, count("select count(*) from core_user where user_role='4' and user_mobile=? and school_id="
				+ schoolId, phone));
		// The school's business code is the EC code followed by 01, as ec sets it.
		assertEquals(ec + "01", one("select biz_code from core_school_biz where ec_code=? and servicesid='"
				+ SERVICE_ID + "'", ec));
		assertEquals(1, count("select count(*) from adc_corp where corp_account=?", ec));
		assertEquals(1, count("select count(*) from log_adc_corp where corp_account=?", ec));
		assertEquals(1, count("select count(*) from log_core_school where ec_code=?", ec));
		assertEquals(1, count("select count(*) from core_class where class_type=2 and school_id=" + schoolId));
		assertEquals(28, count("select count(*) from attd_timeset where school_id=" + schoolId));
		// 00 is the RspCode the server confirmed to BOSS; bossAnswered then checks that BOSS
		// accepted that confirmation.
		assertEquals("00", confirmedRspCode(ae.getOprSeq()));
		assertTrue(bossAnswered(ae.getOprSeq()));
	}

	// ---- personal order binds a parent and student --------------------------------------------

	@Test
	public void personalOrderBindsParentAndStudent() throws Exception {
		String ec = openSchoolWithClass();
		String mob = mobile();
		AdcAccount aa = staff(ec, mob, 1, 1);

		BusinessOrder reply = RspADCAnalyze.ResquestXMLAnalyze(0, post(staffOrderXml(aa)));

		assertEquals("FTC00002", reply.getBusinessOrderHead().getBIPCode());
		assertEquals("ACT00003", reply.getBusinessOrderHead().getActivityCode());
		assertEquals("00", confirmedRspCode(aa.getOprseq()));
		assertTrue(bossAnswered(aa.getOprseq()));
		// The parent (role 2) and the student (role 1) share the order's mobile.
		long parent = count("select user_id from core_user where user_role='2' and user_mobile=?", mob);
		long student = count("select user_id from core_user where user_role='1' and user_mobile=?", mob);
		assertTrue(parent > 0 && student > 0);
		// The relation must tie both users to the class that openSchoolWithClass named after the
		// EC code.
		assertEquals(1, count("select count(*) from core_relation where parent_id=" + parent + " and kid_id="
				+ student + " and class_id=(select class_id from core_class where class_name=?)", ec + "班"));
		assertEquals(1, count("select count(*) from adc_staff where user_type=1 and user_id=" + student
				+ " and parent_id=" + parent + " and corpaccount=?", ec));
	}

	// ---- personal-order confirmation of an imported order -------------------------------------

	@Test
	public void personalConfirmationBindsImportedOrderOnce() throws Exception {
		String ec = openSchoolWithClass();
		String mob = mobile();
		String serial = importOrder(ec, mob);
		// Confirmations logged so far; comparing this count after the post shows whether the
		// server posted another one back.
		int posted = logged(CONFIRM);
		// Joins op_status, op_result, boss_rsp_code and the core_user and adc_staff counts for the
		// mobile into one text, so a single comparison checks the whole state; the mobile is bound
		// twice and the serial once.
		String state = "select op_status||'/'||op_result||'/'||boss_rsp_code||'/'||(select count(*) from core_user "
				+ "where user_mobile=?)||'/'||(select count(*) from adc_staff where staff_mobile=?) from t_import_user "
				+ "where serialid=?";

		post(confirmationXml(2, serial, "00"));

		// Status 1 with BOSS code 00, two users (parent and student) and one adc_staff row.
		assertEquals("1/成功/00/2/1", one(state, mob, mob, serial));
		assertEquals(1, count("select count(*) from core_relation where kid_id=(select user_id from core_user where "
				+ "user_role='1' and user_mobile=?)", mob));
		// The confirmation of an imported order must not produce another confirmation to BOSS.
		assertEquals(posted, logged(CONFIRM));

		// A second confirmation of the same serial, now with a refusal code, must leave the
		// recorded state unchanged, so the import is processed only once.
		post(confirmationXml(2, serial, "05"));

		assertEquals("1/成功/00/2/1", one(state, mob, mob, serial));
	}

	// ---- enterprise-order confirmation --------------------------------------------------------

	@Test
	public void enterpriseConfirmationIsAnsweredAndNotPostedBack() throws Exception {
		String ec = ecCode();
		int posted = logged(CONFIRM);

		// C plus the EC code names an order that was never placed; the server must still answer
		// 0000.
		BusinessOrder reply = RspADCAnalyze.ResquestXMLAnalyze(0, post(confirmationXml(1, "C" + ec, "00")));

		assertEquals("0000", reply.getBusinessOrderHead().getRspCode());
		assertEquals(posted, logged(CONFIRM));
	}

	// ---- rules of the enterprise order --------------------------------------------------------

	@Test
	public void enterpriseOrderChangesThenRemovesSchool() throws Exception {
		String ec = ecCode();
		String phone = mobile();
		// Opens the school with op type 1 first, so the change has something to act on.
		post(ecOrderXml(ec(ec, 1, phone)));
		long schoolId = count("select school_id from core_school where ec_code=?", ec);

		// Op type 4 with a new name, business code and manager phone; each change is then checked
		// in core_school, adc_corp, core_school_biz and the manager user.
		AdcEc change = ec(ec, 4, mobile());
		change.setCorpName("改名中学" + ec);
		change.setBizCode(ec + "02");
		post(ecOrderXml(change));

		assertEquals("00", confirmedRspCode(change.getOprSeq()));
		assertEquals("改名中学" + ec, one("select school_name from core_school where ec_code=?", ec));
		assertEquals("改名中学" + ec, one("select corp_name from adc_corp where corp_account=?", ec));
		assertEquals(ec + "02", one("select biz_code from core_school_biz where ec_code=?", ec));
		assertEquals(change.getManagerPhome(), one("select user_mobile from core_user where user_role='4' and school_id="
				+ schoolId));

		// Op type 5 must remove the school with all its rows, including every core_user of the
		// school.
		AdcEc remove = ec(ec, 5, phone);
		post(ecOrderXml(remove));

		assertEquals("00", confirmedRspCode(remove.getOprSeq()));
		assertEquals(0, count("select count(*) from core_school where ec_code=?", ec));
		assertEquals(0, count("select count(*) from core_school_biz where ec_code=?", ec));
		assertEquals(0, count("select count(*) from adc_corp where corp_account=?", ec));
		assertEquals(0, count("select count(*) from core_user where school_id=" + schoolId));
	}

	@Test
	public void enterpriseOrderWithWrongFieldsGetsErrorCodeAndOpensNothing() throws Exception {
		// Ten digits after E make an 11-character code, one over the limit the first case tests;
		// for example, SEQ value 123456781 gives E0123456781.
		String longEc = "E" + String.format("%010d", SEQ.incrementAndGet());
		String[][] cases = { { longEc, "13800000000", "1", "01" }, // EC code longer than 10
				{ ecCode(), "1380000000", "1", "97" }, // manager phone of 10 digits
				{ ecCode(), "13800000000", "9", "07" } }; // no OprCode for op type 9
		// Each case must get its own RspCode in the confirmation and leave no school, corp or log
		// row for its EC code.
		for (String[] c : cases) {
			AdcEc ae = ec(c[0], Integer.parseInt(c[2]), c[1]);
			post(ecOrderXml(ae));
			// The EC code is the failure message, so a failing case can be told apart.
			assertEquals(c[0], c[3], confirmedRspCode(ae.getOprSeq()));
			assertEquals(0, count("select count(*) from core_school where ec_code=?", c[0]));
			assertEquals(0, count("select count(*) from adc_corp where corp_account=?", c[0]));
			assertEquals(0, count("select count(*) from log_adc_corp where corp_account=?", c[0]));
		}
	}

	// ---- rules of the personal order ----------------------------------------------------------

	@Test
	public void personalOrderPausesResumesAndRemovesTeacherOrParent() throws Exception {
		String ec = openSchoolWithClass();
		for (int userType = 1; userType <= 2; userType++) {
			String mob = mobile();
			// Op types 1, 2, 3 and 5 in order, with the user_status expected after each: 0 after
			// adding, 1 after 2, 0 again after 3, and null after 5, because one finds no row.
			int[] ops = { 1, 2, 3, 5 };
			String[] status = { "0", "1", "0", null };
			for (int i = 0; i < ops.length; i++) {
				AdcAccount aa = staff(ec, mob, ops[i], userType);
				// A teacher order carries no grade or class.
				if (userType == 2) {
					aa.setGrade("");
					aa.setClas("");
				}
				assertEquals("op " + ops[i], "00", codeOf(aa));
				// userType 1 is checked through the parent user (role 2), and userType 2 through
				// the teacher (role 3).
				assertEquals("op " + ops[i], status[i], one("select user_status from core_user where user_role=? and "
						+ "user_mobile=?", userType == 1 ? "2" : "3", mob));
			}
			assertEquals(0, count("select count(*) from core_user where user_mobile=?", mob));
			assertEquals(0, count("select count(*) from adc_staff where staff_mobile=?", mob));
		}
	}

	@Test
	public void personalOrderRefusalsGetTheirCodesAndBindNothing() throws Exception {
		String ec = openSchoolWithClass();
		String bound = mobile();
		// Binds the mobile once, so the repeat below hits an existing binding.
		post(staffOrderXml(staff(ec, bound, 1, 1)));

		AdcAccount repeat = staff(ec, bound, 1, 1);
		// A repeated add is refused with 05 and leaves the single adc_staff row in place.
		assertEquals("05", codeOf(repeat));
		assertEquals(1, count("select count(*) from adc_staff where staff_mobile=?", bound));

		AdcAccount grade = staff(ec, mobile(), 1, 1);
		grade.setGrade("没有的年级");
		AdcAccount service = staff(ec, mobile(), 1, 1);
		service.setServicesId("TTJ0000000");
		AdcAccount unknown = staff(ec, mobile(), 5, 1);
		AdcAccount product = staff(ec, mobile(), 1, 1);
		product.setProductid("");
		AdcAccount role = staff(ec, mobile(), 1, 3);
		AdcAccount[] orders = { grade, service, unknown, product, role };
		// Refusal codes in the order of the orders array: unknown grade, wrong service, removal of
		// an unbound mobile, empty product, and user type 3.
		String[] codes = { "08", "02", "03", "07", "99" };
		for (int i = 0; i < orders.length; i++) {
			assertEquals(codes[i], codeOf(orders[i]));
			// The code is the failure message, so the refusal that bound a user is named.
			assertEquals(codes[i], 0, count("select count(*) from core_user where user_mobile=?",
					orders[i].getStaffMobile()));
			assertEquals(codes[i], 0, count("select count(*) from adc_staff where staff_mobile=?",
					orders[i].getStaffMobile()));
		}
	}

	// ---- rules of the personal-order confirmation ---------------------------------------------

	@Test
	public void personalConfirmationRefusedByBossIsRecordedAndBindsNothing() throws Exception {
		String ec = openSchoolWithClass();
		String[][] cases = { { "07", "资费编码不正确！" }, { "06", "手机号码无效！" } }; // 06 binds only a removal
		for (String[] c : cases) {
			String mob = mobile();
			// Each case imports its own pending order for a new mobile.
			String serial = importOrder(ec, mob);

			post(confirmationXml(2, serial, c[0]));

			// A refused confirmation must set op_status 3, record the refusal text and BOSS code,
			// and create no user.
			assertEquals("3/" + c[1] + "/" + c[0], one("select op_status||'/'||op_result||'/'||boss_rsp_code from "
					+ "t_import_user where serialid=?", serial));
			assertEquals(0, count("select count(*) from core_user where user_mobile=?", mob));
		}
	}

	@Test
	public void parentRemovedInOneSchoolStaysParentInAnother() throws Exception {
		String ecA = openSchoolWithClass();
		String ecB = openSchoolWithClass();
		String mob = mobile();
		String other = mobile();
		// The same mobile becomes a parent in schools B and A, and other becomes a second parent
		// in A.
		assertEquals("00", codeOf(staff(ecB, mob, 1, 1)));
		assertEquals("00", codeOf(staff(ecA, mob, 1, 1)));
		assertEquals("00", codeOf(staff(ecA, other, 1, 1)));
		String user = "select u.user_id from core_user u join core_school s on u.school_id=s.school_id where "
				+ "u.user_role=? and u.user_mobile=? and s.ec_code=?";
		// count here returns the kid's user id in school A.
		long kid = count(user, "1", mob, ecA);
		// the kid's second parent in school A
		update("insert into core_relation (relation_id,parent_id,kid_id,relation_type,class_id) select "
				+ "core_relation_id.nextval," + count(user, "2", other, ecA) + "," + kid + ",1,class_id from "
				+ "core_relation where kid_id=" + kid);

		// Removing the first parent from A must delete its role 2 user there, while its user in B
		// remains.
		assertEquals("00", codeOf(staff(ecA, mob, 5, 1)));

		assertEquals(0, count(user, "2", mob, ecA));
		assertTrue(count(user, "2", mob, ecB) > 0);
	}

	// ---- builders -----------------------------------------------------------------------------

	private static String ecCode() {
		// SEQ modulo 1000000000 printed in nine digits, so each code is E plus nine digits, ten
		// characters in all; 123456781 gives E123456781.
		return "E" + String.format("%09d", SEQ.incrementAndGet() % 1000000000L);
	}

	private static String mobile() {
		// Draws from the same counter, so a mobile is 13 plus nine digits, eleven in all.
		return "13" + String.format("%09d", SEQ.incrementAndGet() % 1000000000L);
	}

	private static AdcEc ec(String ecCode, int opType, String phone) {
		AdcEc ae = new AdcEc();
		ae.setFileSeq("F" + ecCode);
		// A fresh OprSeq per order; it is the OprNumb by which the server's confirmation is later
		// found in LOG.
		ae.setOprSeq("O" + SEQ.incrementAndGet());
		ae.setOpType(opType);
		ae.setCorpAccount(ecCode);
		ae.setCorpName("测试小学" + ecCode);
		ae.setCorpCityarea("02201");
		ae.setCorpKind("2");
		ae.setBaseServCode("10657061");
		ae.setBaseServCodeProp("01");
		// The business code is the EC code plus 01, which staff also assumes.
		ae.setBizCode(ecCode + "01");
		ae.setServicesId(SERVICE_ID);
		ae.setServicesName("校讯通");
		ae.setManagerName("校长" + ecCode);
		ae.setManagerPhome(phone);
		ae.setSaID("SA1");
		return ae;
	}

	/** A personal order for the grade and class that openSchoolWithClass made. */
	private static AdcAccount staff(String ec, String mobile, int opType, int userType) {
		AdcAccount aa = new AdcAccount();
		aa.setCorpAccount(ec);
		aa.setProductid("P1");
		aa.setStaffMobile(mobile);
		aa.setBizCode(ec + "01");
		aa.setBizCodeProp("01");
		aa.setServicesId(SERVICE_ID);
		// A fresh OprSeq per order, used by codeOf and confirmedRspCode to find this order's
		// confirmation.
		aa.setOprseq("O" + SEQ.incrementAndGet());
		aa.setOpType(opType);
		aa.setEfftT("20260101");
		aa.setStaffId("1");
		aa.setStaffName((userType == 2 ? "老师" : "家长") + mobile);
		aa.setUserType(userType);
		// These grade and class names match what openSchoolWithClass inserts, so userType 1 orders
		// bind to that class.
		aa.setGrade(ec + "级");
		aa.setClas(ec + "班");
		aa.setStudentNumber("");
		aa.setOtherInfo("");
		return aa;
	}

	private static String ecOrderXml(AdcEc ae) throws Exception {
		// Builds the request with the client's own getRequestBean, so the posted XML is what
		// BusinessOrderClient produces for BOSS.
		return ReqADCInstall.orderXMLInsrall(1, BusinessOrderClient.getRequestBean(1, 1, ae, ae.getCorpAccount()));
	}

	private static String staffOrderXml(AdcAccount aa) throws Exception {
		return ReqADCInstall.orderXMLInsrall(2, BusinessOrderClient.getRequestBean(2, 1, aa, aa.getCorpAccount()));
	}

	/** A confirmation (type 1 ACT00002, type 2 ACT00004) of the order oprNumb, as BOSS sends it. */
	private static String confirmationXml(int type, String oprNumb, String rspCode) throws Exception {
		// The confirmation names its order only through OprNumb, and its result through rspCode.
		BusinessOrder bo = BusinessOrderClient.getRequestBean(type, 2, null, "EC");
		OrderReaultBean or = new OrderReaultBean();
		or.setOprNumb(oprNumb);
		or.setPkgSeq1("1");
		or.setRspCode(rspCode);
		bo.setOrderResult(or);
		return ReqADCInstall.RequestXMLInsrall(type, bo);
	}

	/** Opens a school through an enterprise order and adds a grade and a class, named after its EC code. */
	private static String openSchoolWithClass() throws Exception {
		String ec = ecCode();
		// The manager mobile is fresh and not kept, so tests that need it call ec themselves.
		post(ecOrderXml(ec(ec, 1, mobile())));
		long schoolId = count("select school_id from core_school where ec_code=?", ec);
		assertTrue(schoolId > 0);
		// The grade id is one past the highest in core_grade (1 on an empty table), while the
		// class id comes from the core_class_id sequence.
		long gradeId = count("select nvl(max(grade_id),0)+1 from core_grade");
		update("insert into core_grade (grade_id,school_id,grade_name) values (" + gradeId + "," + schoolId + ",?)",
				ec + "级");
		update("insert into core_class (class_id,school_id,grade_id,class_name,class_type) values "
				+ "(core_class_id.nextval," + schoolId + "," + gradeId + ",?,1)", ec + "班");
		return ec;
	}

	/** A pending parent order in t_import_user, as the operator's import leaves it; returns its serial. */
	private static String importOrder(String ec, String mobile) throws Exception {
		String serial = "S" + SEQ.incrementAndGet();
		// op_status 4 is the pending state; the confirmation tests see it become 1 on success and
		// 3 on refusal.
		update("insert into t_import_user (serialid,servicesid,clas,grade,function,corpaccount,optype,usertype,"
				+ "staffname,staffmobile,productid,op_status) values (?,?,?,?,3,?,1,1,'导入家长',?,'P1',4)", serial,
				SERVICE_ID, ec + "班", ec + "级", ec, mobile);
		return serial;
	}

	private static String codeOf(AdcAccount aa) throws Exception {
		// Posts the order and returns the RspCode the server confirmed to BOSS; the HTTP reply
		// itself is ignored.
		post(staffOrderXml(aa));
		return confirmedRspCode(aa.getOprseq());
	}

	private static String post(String xml) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(TestServers.WEB_APP + "/BusinessOrder").openConnection();
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		OutputStream out = con.getOutputStream();
		// The XML goes after a $xmldata= prefix, encoded in UTF-8 because names hold Chinese text.
		out.write(("$xmldata=" + xml).getBytes("UTF-8"));
		out.close();
		// Any status other than 200 fails the test before the body is read.
		assertEquals(200, con.getResponseCode());
		// The \A delimiter matches only at the start of input, so next returns the whole body; an
		// empty body would throw NoSuchElementException.
		return new Scanner(con.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	/** The logged message of the given start about the order oprSeq, or null. */
	private static String logged(String start, String oprSeq) {
		synchronized (LOG) {
			for (String m : LOG) {
				// Matching the whole OprNumb element, closing tag included, keeps an OprSeq from
				// matching a longer one that starts with it.
				if (m.startsWith(start) && m.contains("<OprNumb>" + oprSeq + "</OprNumb>")) {
					return m;
				}
			}
		}
		// null means nothing was logged for this order; confirmedRspCode turns that into a failure
		// naming the OprSeq.
		return null;
	}

	private static int logged(String start) {
		int n = 0;
		synchronized (LOG) {
			for (String m : LOG) {
				n += m.startsWith(start) ? 1 : 0;
			}
		}
		return n;
	}

	/** The RspCode of the confirmation posted to BOSS for the order oprSeq. */
	private static String confirmedRspCode(String oprSeq) {
		String xml = logged(CONFIRM, oprSeq);
		assertNotNull("no confirmation of " + oprSeq, xml);
		// Takes the first RspCode element in the logged confirmation.
		Matcher m = Pattern.compile("<RspCode>(\\w*)</RspCode>").matcher(xml);
		assertTrue(m.find());
		return m.group(1);
	}

	/** Whether the BOSS stand-in took the confirmation of oprSeq (its reply is logged). */
	private static boolean bossAnswered(String oprSeq) {
		String reply = logged("boss response ==%% ", oprSeq);
		// A logged reply with any other code counts as not answered.
		return reply != null && reply.contains("<RspCode>0000</RspCode>");
	}

	private static String one(String sql, String... params) throws Exception {
		PreparedStatement ps = db.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setString(i + 1, params[i]);
		}
		ResultSet rs = ps.executeQuery();
		// Reads only the first column of the first row; the result is null both when there is no
		// row and when the value is SQL NULL.
		String v = rs.next() ? rs.getString(1) : null;
		ps.close();
		return v;
	}

	private static long count(String sql, String... params) throws Exception {
		String v = one(sql, params);
		// No row reads as 0, so count serves both as an existence check and as a lookup of a
		// numeric id.
		return v == null ? 0 : Long.parseLong(v);
	}

	private static void update(String sql, String... params) throws Exception {
		PreparedStatement ps = db.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setString(i + 1, params[i]);
		}
		ps.executeUpdate();
		ps.close();
	}

	// ---- removal of a school: the rows of its users -----------------------------------------

	@Test
	public void enterpriseRemovalDeletesTheTeachingRowsOfATeacherWithoutCard() throws Exception {
		String ec = openSchoolWithClass();
		AdcAccount teacher = staff(ec, mobile(), 1, 2);
		teacher.setGrade("");
		teacher.setClas("");
		assertEquals("00", codeOf(teacher));
		long teacherId = count("select user_id from core_user where user_role='3' and user_mobile=?",
				teacher.getStaffMobile());
		// Adding a teacher writes one teaching row in portal_school_teach.
		assertEquals(1, count("select count(*) from portal_school_teach where teacher_user_id=" + teacherId));

		AdcEc remove = ec(ec, 5, mobile());
		// Removing the school must delete the teacher's user and teaching rows, even though the
		// teacher order set no card number.
		post(ecOrderXml(remove));

		assertEquals("00", confirmedRspCode(remove.getOprSeq()));
		assertEquals(0, count("select count(*) from core_user where user_id=" + teacherId));
		assertEquals(0, count("select count(*) from portal_school_teach where teacher_user_id=" + teacherId));
	}
}
