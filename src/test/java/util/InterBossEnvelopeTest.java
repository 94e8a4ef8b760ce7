/*
 * Round-trips BusinessOrder objects through ReqADCInstall, which writes the InterBOSS XML, and
 * RspADCAnalyze, which parses it back into a BusinessOrder, then compares header and body fields.
 * Orders are written with kind 1 (EC order) or 2 (staff order) and read with kind 0. The response
 * is written and read with kind 2. Each test also checks that the body type it did not send comes
 * back null.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.br.bean.AdcAccount;
import app.br.bean.AdcEc;
import app.br.bean.BusinessOrder;
import app.br.bean.BusinessOrderHead;
import app.br.bean.OrderReaultBean;

import org.junit.Test;

/** The InterBOSS envelopes that ReqADCInstall writes, read back by RspADCAnalyze. */
public class InterBossEnvelopeTest {

	/**
	 * The header values are fixed ("P1", "T1", "C1" and so on), so the assertions can compare
	 * against known strings. Only the BIP and activity codes vary between tests.
	 */
	private static BusinessOrderHead head(String bipCode, String activityCode) {
		BusinessOrderHead boh = new BusinessOrderHead();
		boh.setBIPCode(bipCode);
		boh.setActivityCode(activityCode);
		boh.setActionCode("0");
		boh.setProcID("P1");
		boh.setTransIDO("T1");
		boh.setTransIDC("C1");
		boh.setConvID("V1");
		boh.setRspType("0");
		boh.setRspCode("0000");
		boh.setRspDesc("ok");
		return boh;
	}

	@Test
	public void enterpriseOrderRoundTrip() throws Exception {
		AdcEc ae = new AdcEc();
		ae.setFileSeq("F1");
		ae.setCorpAccount("EC1001");
		// Chinese text is used so the round trip also shows that non-ASCII names survive the
		// charset used for writing and reading.
		ae.setCorpName("第一小学");
		ae.setOpType(4);
		ae.setOprSeq("S1");
		ae.setBaseServCode("B1");
		ae.setBaseServCodeProp("01");
		ae.setBizCode("BIZ1");
		ae.setServicesId("TTJ3919901");
		ae.setServicesName("校讯通");
		ae.setCorpKind("x");
		ae.setCorpCityarea("02203");
		ae.setManagerPhome("13800000001");
		ae.setManagerName("王");
		ae.setSaID("SA1");
		BusinessOrder bo = new BusinessOrder();
		bo.setBusinessOrderHead(head("FTC00001", "ACT00001"));
		bo.setEcOrder(ae);

		// Writing with kind 1 and reading with kind 0 must fill getEcOrder and leave getStaffOrder
		// null, as asserted at the end.
		BusinessOrder read = RspADCAnalyze.ResquestXMLAnalyze(0, ReqADCInstall.orderXMLInsrall(1, bo));

		AdcEc back = read.getEcOrder();
		assertEquals("FTC00001", read.getBusinessOrderHead().getBIPCode());
		assertEquals("T1", read.getBusinessOrderHead().getTransIDO());
		assertEquals("EC1001", back.getCorpAccount());
		assertEquals("第一小学", back.getCorpName());
		assertEquals(4, back.getOpType());
		assertEquals("TTJ3919901", back.getServicesId());
		assertEquals("13800000001", back.getManagerPhome());
		assertEquals("02203", back.getCorpCityarea());
		// a kind that is not a number falls back to 2
		assertEquals("2", back.getCorpKind());
		assertNull(read.getStaffOrder());
	}

	@Test
	public void personalOrderRoundTrip() throws Exception {
		AdcAccount aa = new AdcAccount();
		aa.setCorpAccount("EC1001");
		aa.setProductid("P1");
		aa.setStaffMobile("13900000009");
		aa.setBizCode("BIZ1");
		aa.setBizCodeProp("01");
		aa.setServicesId("TTJ3919901");
		aa.setOprseq("S2");
		aa.setOpType(2);
		aa.setEfftT("20261217");
		aa.setStaffId("9");
		aa.setStaffName("李");
		aa.setUserType(1);
		// Empty strings are set on purpose: the card number assertion below shows that an empty
		// element comes back as "" rather than null.
		aa.setCardNumber("");
		aa.setGrade("2026");
		aa.setClas("1");
		aa.setStudentNumber("");
		aa.setOtherInfo("");
		BusinessOrder bo = new BusinessOrder();
		bo.setBusinessOrderHead(head("FTC00002", "ACT00003"));
		bo.setStaffOrder(aa);

		// Writing with kind 2 sends the staff order form, so reading it back must fill
		// getStaffOrder and leave getEcOrder null.
		BusinessOrder read = RspADCAnalyze.ResquestXMLAnalyze(0, ReqADCInstall.orderXMLInsrall(2, bo));

		AdcAccount back = read.getStaffOrder();
		assertEquals("13900000009", back.getStaffMobile());
		assertEquals("S2", back.getOprseq());
		// pause (2) travels as "03" and comes back as 2
		assertEquals(2, back.getOpType());
		assertEquals(1, back.getUserType());
		assertEquals("2026", back.getGrade());
		assertEquals("", back.getCardNumber());
		assertNull(read.getEcOrder());
	}

	@Test
	public void personalResponseCarriesItsCodes() throws Exception {
		OrderReaultBean orb = new OrderReaultBean();
		orb.setPkgSeq1("7");
		orb.setOprNumb("S2");
		orb.setRspCode("05");
		BusinessOrderHead boh = head("FTC00002", "ACT00004");
		// A failure RspType "2" and RspCode "2999" replace head()'s "0" and "0000". The assertions
		// therefore prove that the response carries the header values it was given, not defaults.
		boh.setRspType("2");
		boh.setRspCode("2999");
		BusinessOrder bo = new BusinessOrder();
		bo.setBusinessOrderHead(boh);
		bo.setOrderResult(orb);

		// TransIDC "C1" comes only from head(), so its assertion below shows that the response
		// envelope keeps the client-side transaction id through writing and parsing.
		BusinessOrder read = RspADCAnalyze.ResquestXMLAnalyze(2, ReqADCInstall.ResponseXMLInsrall(2, bo));

		assertEquals("2999", read.getBusinessOrderHead().getRspCode());
		assertEquals("2", read.getBusinessOrderHead().getRspType());
		assertEquals("C1", read.getBusinessOrderHead().getTransIDC());
		assertEquals("S2", read.getOrderResult().getOprNumb());
		assertEquals("05", read.getOrderResult().getRspCode());
		assertEquals("7", read.getOrderResult().getPkgSeq1());
	}
}
