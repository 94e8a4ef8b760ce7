/*
 * Drives ValidationParameterService's corp and staff checks with requests built here, then reads
 * adc_errorparameter_log through the core connection pool to see what each check wrote. Every
 * request gets its own random service id, so each test finds its rows by that id alone and rows
 * from earlier runs do not interfere. goodCorp and studentInfo build requests that pass every
 * check. Each test spoils only the fields under test, so the logged message holds just the
 * expected faults, each ended by "&&". Tests that compare the whole message also fix the order in
 * which the faults are listed.
 */
package app.br.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.br.bean.CorpAccount;
import app.br.bean.StaffBind;

import common.ConnPoolHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;

import util.ReqADCHeader;

/** ValidationParameterService: a rejected request leaves one adc_errorparameter_log row naming its faults. */
public class ValidationParameterServiceTest {

	private final ValidationParameterService service = new ValidationParameterService();

	/** Unique text of the given length (hex digits after a letter). */
	private static String unique(String prefix, int length) {
		// Two dashless UUIDs give 64 hex digits, so length minus the prefix length must lie
		// between 0 and 64. For example, unique("S", 16) yields "S" plus 15 hex digits, 16
		// characters in all.
		String hex = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
		return prefix + hex.substring(0, length - prefix.length());
	}

	/**
	 * Only the service id varies; the other header fields are fixed values that pass the checks.
	 */
	private static ReqADCHeader header(String serviceId) {
		ReqADCHeader rh = new ReqADCHeader();
		rh.setNewsCode("ADC_ORDER");
		rh.setNewsSid("SID0001");
		rh.setTimeStamp("20240101120000");
		rh.setServiceId(serviceId);
		return rh;
	}

	/**
	 * A corp that passes every corp check, as goodRequestsLeaveNoRow shows; its single param map
	 * holds the city, kind and area codes plus the contact fields.
	 */
	private static CorpAccount goodCorp(String ecCode) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("CORP_ECCITY", "022");
		param.put("CORP_KIND", "1");
		param.put("CORP_AREA", "1");
		param.put("linkman", "张老师");
		param.put("phonenum", "13800000000");
		param.put("bizcode", "BIZ001");
		CorpAccount corp = new CorpAccount();
		corp.setCorpName("实验小学");
		corp.setEcCode(ecCode);
		corp.setOpType(1);
		corp.setLicense(1);
		corp.setParam(new ArrayList<Map<String, String>>(Collections.singletonList(param)));
		return corp;
	}

	/**
	 * USERTYPE 1 marks a student, so this map carries the grade, class and student fields that
	 * only students need; every value passes the staff checks.
	 */
	private static Map<String, String> studentInfo() {
		Map<String, String> info = new HashMap<String, String>();
		info.put("FUNCTION", "1");
		info.put("CLASS", "02");
		info.put("OPERBUSITYPE", "1");
		info.put("GRADE", "2024");
		info.put("STUDENTNUMBER", "05");
		info.put("STUDENTNAME", "王小明");
		info.put("USERTYPE", "1");
		info.put("USERNAME", "王大明");
		info.put("PRODUCTID", "100");
		return info;
	}

	/**
	 * The info map becomes the only entry of the user info list, so a test's changes to that map
	 * reach the check.
	 */
	private static StaffBind staff(String ecCode, String mobile, Map<String, String> info) {
		StaffBind sb = new StaffBind();
		sb.setEcCode(ecCode);
		sb.setUfId("UF0001");
		sb.setStaffName("王大明");
		sb.setStaffMobile(mobile);
		sb.setUserType("1");
		sb.setOpType(1);
		sb.setUserInfoParam(new ArrayList<Map<String, String>>(Collections.singletonList(info)));
		return sb;
	}

	/** The log rows of one service id, each as column name to text. */
	private static List<Map<String, String>> logRows(String serviceId) throws Exception {
		// Labels are lower-cased so the map keys do not depend on how the driver cases column
		// names; null columns stay null in the map.
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		try (Connection con = ConnPoolHandler.getCoreConnection();
				PreparedStatement ps = con.prepareStatement(
						"select corpaccount, serviceid, mobile, error_message, log_flag, optype, corp_eccity"
								+ " from adc_errorparameter_log where serviceid = ?")) {
			ps.setString(1, serviceId);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					Map<String, String> row = new LinkedHashMap<String, String>();
					// The bound 7 matches the seven columns named in the select.
					for (int i = 1; i <= 7; i++) {
						row.put(rs.getMetaData().getColumnLabel(i).toLowerCase(), rs.getString(i));
					}
					rows.add(row);
				}
			}
		}
		return rows;
	}

	private static Map<String, String> onlyRow(String serviceId) throws Exception {
		List<Map<String, String>> rows = logRows(serviceId);
		// The row list is the assertion message, so a failure shows what was logged.
		assertEquals(rows.toString(), 1, rows.size());
		return rows.get(0);
	}

	// ------------------------------------------------------------------ whole requests

	@Test
	public void badEnterpriseRequestLeavesOneRowNamingItsFaults() throws Exception {
		String sid = unique("S", 16);
		String ec = unique("EC", 20);
		CorpAccount corp = goodCorp(ec);
		// The corp name exceeds 30 characters, the city code contains a letter and area 9 lies
		// outside 1, 2 and 3, giving three faults in a single row.
		corp.setCorpName("天津市和平区某某街道第一实验小学附属幼儿园南分园北校区低年级教学部");
		corp.getParam().get(0).put("CORP_ECCITY", "02a");
		corp.getParam().get(0).put("CORP_AREA", "9");

		service.validateionCorpParameter(header(sid), corp, true);

		Map<String, String> row = onlyRow(sid);
		String message = row.get("error_message");
		assertTrue(message, message.contains("集团客户名称(corpname)长度大于30位&&"));
		assertTrue(message, message.contains("所在城市(corp_eccity)的值必须是数字&&"));
		assertTrue(message, message.contains("所在区域(corp_area)的值只能是1或者2,3这三种值&&"));
		// A corp row carries the request's ec code, log flag 1, op type 1 and the raw city value
		// "02a", and no mobile.
		assertEquals(ec, row.get("corpaccount"));
		assertEquals("1", row.get("log_flag"));
		assertEquals("1", row.get("optype"));
		assertEquals("02a", row.get("corp_eccity"));
		assertNull(row.get("mobile"));
	}

	@Test
	public void badPersonalRequestLeavesOneRowNamingItsFaults() throws Exception {
		String sid = unique("S", 16);
		String ec = unique("EC", 20);
		String mobile = unique("1", 11);
		// The staff check reads the corp's city from adc_corp, so a row with this ec code and city
		// area 0229 is stored first. The logged corp_eccity then comes from that row, not from the
		// request.
		try (Connection con = ConnPoolHandler.getCoreConnection();
				PreparedStatement ps = con.prepareStatement(
						"insert into adc_corp (id, corp_account, corp_cityarea) values (adc_corp_id.nextval, ?, '0229')")) {
			ps.setString(1, ec);
			ps.executeUpdate();
		}
		Map<String, String> info = studentInfo();
		// Function 7 is outside 1 to 3, the grade holds a letter and the user name is removed,
		// giving three faults.
		info.put("FUNCTION", "7");
		info.put("GRADE", "20x4");
		info.remove("USERNAME");

		service.validateionStaffParameter(staff(ec, mobile, info), header(sid), true);

		Map<String, String> row = onlyRow(sid);
		String message = row.get("error_message");
		assertTrue(message, message.contains("功能类型错误，值必须是1或者是2和3&&"));
		assertTrue(message, message.contains("入学年份(grade)不是纯数字&&"));
		assertTrue(message, message.contains("用户姓名(username)"));
		assertEquals(ec, row.get("corpaccount"));
		assertEquals(mobile, row.get("mobile"));
		// Staff rows carry log flag 2 and the staff mobile, unlike the corp row's flag 1 and null
		// mobile.
		assertEquals("2", row.get("log_flag"));
		assertEquals("1", row.get("optype"));
		assertEquals("0229", row.get("corp_eccity"));
	}

	@Test
	public void goodRequestsLeaveNoRow() throws Exception {
		String corpSid = unique("S", 16);
		String staffSid = unique("S", 16);

		// No adc_corp row exists for these ec codes, yet the good requests still log nothing.
		service.validateionCorpParameter(header(corpSid), goodCorp(unique("EC", 20)), true);
		service.validateionStaffParameter(staff(unique("EC", 20), unique("1", 11), studentInfo()), header(staffSid), true);

		assertEquals(0, logRows(corpSid).size());
		assertEquals(0, logRows(staffSid).size());
	}

	// ------------------------------------------------------------------ the rules of the checks

	@Test
	public void withOpFalseOnlyTheAlwaysRequiredFieldsMustBePresent() throws Exception {
		String sid = unique("S", 16);
		// With op false and an empty param map, only the corp account is reported as missing; the
		// other fields are not required in this mode.
		CorpAccount corp = new CorpAccount();
		corp.setOpType(2);
		corp.setParam(new ArrayList<Map<String, String>>(
				Collections.singletonList(new HashMap<String, String>())));
		ReqADCHeader rh = new ReqADCHeader();
		rh.setNewsSid("SID0002");
		rh.setServiceId(sid);

		service.validateionCorpParameter(rh, corp, false);

		Map<String, String> row = onlyRow(sid);
		assertEquals("集团客户帐号(corpaccount)不能为null&&", row.get("error_message"));
		// The row then stores 0 for the absent corp account and city, and op type 5 although the
		// request set 2.
		assertEquals("0", row.get("corpaccount"));
		assertEquals("5", row.get("optype"));
		assertEquals("0", row.get("corp_eccity"));
	}

	@Test
	public void onlyAStudentNeedsGradeClassAndStudentFields() throws Exception {
		String teacherSid = unique("S", 16);
		String studentSid = unique("S", 16);
		Map<String, String> teacher = studentInfo();
		// USERTYPE 2 is not a student, so removing the four student fields leaves the teacher's
		// request valid. The student's request gets four faults, listed as grade, class, student
		// name and student number.
		teacher.put("USERTYPE", "2");
		Map<String, String> student = studentInfo();
		for (String key : new String[] { "GRADE", "CLASS", "STUDENTNAME", "STUDENTNUMBER" }) {
			teacher.remove(key);
			student.remove(key);
		}

		service.validateionStaffParameter(staff(unique("EC", 20), unique("1", 11), teacher), header(teacherSid), true);
		service.validateionStaffParameter(staff(unique("EC", 20), unique("1", 11), student), header(studentSid), true);

		assertEquals(0, logRows(teacherSid).size());
		assertEquals("用户类型为学生,入学年份不(grade)能为null&&"
				+ "用户类型为学生,班级(class)不能为null&&"
				+ "用户类型为学生,学生姓名(studentname)不能为null&&"
				+ "用户类型为学生,班内学号(studentnumber)不能为null&&",
				onlyRow(studentSid).get("error_message"));
	}

	/** The class comment: every failure message ends in "&&", so the faults can be told apart. */
	@Test
	public void eachPersonalFaultEndsInTheSeparator() throws Exception {
		// A 17-character service id and mobile each exceed the 16 limit, op type 9 is outside 1 to
		// 5 and student number "x" is not numeric. The exact expected message fixes both the
		// separators and this order.
		String sid = unique("S", 17);
		Map<String, String> info = studentInfo();
		info.put("STUDENTNUMBER", "x");
		StaffBind sb = staff(unique("EC", 20), unique("1", 17), info);
		sb.setOpType(9);

		service.validateionStaffParameter(sb, header(sid), true);

		assertEquals("业务应用标示(serviceid)长度大于16位&&"
				+ "用户号码(staffmobile)长度大于16位&&"
				+ "操作类型(optype)必须是1和2,3,4,5这五种值&&"
				+ "班内学号(studentnumber)不是纯数字&&",
				onlyRow(sid).get("error_message"));
	}
}
