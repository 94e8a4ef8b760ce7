// Stand-in for the operator's BOSS receiver (XMLReceiver): reads "$xmldata=" + an InterBOSS XML,
// reads the envelope and the document in its SvcCont, and answers an InterBOSS response envelope.
package standin;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Orders (FTC00001/ACT00001 EC orders, FTC00002/ACT00003 staff orders) and confirmations
 * (ACT00002, ACT00004) are kept in memory by OprSeq. RspCode is 0000 for a message it can read;
 * 2001 no $xmldata, 2002 bad XML, 2003 no BIPCode or ActivityCode, 2004 unusable SvcCont, 2005
 * unknown BIPCode/ActivityCode. SvcCont answers with a BizRegRsp (PkgSeq1, OprNumb, RspCode 00 or 99).
 */
public class BossReceiver implements HttpHandler {

	/** OprSeq to what was last recorded for it. */
	private final Map<String, String> orders = new LinkedHashMap<String, String>();
	private int received = 0;

	public void handle(HttpExchange ex) throws IOException {
		String charset = OutsideHosts.charset();
		String body = new String(OutsideHosts.readAll(ex.getRequestBody()), charset);
		OutsideHosts.log("BOSS", ex.getRequestMethod() + " " + ex.getRequestURI() + " <- " + body);
		String xml = answer(body.startsWith("$xmldata=") ? body.substring("$xmldata=".length()) : null, charset);
		OutsideHosts.log("BOSS", "-> " + xml);
		OutsideHosts.reply(ex, 200, "text/xml; charset=" + charset, xml.getBytes(charset));
	}

	private synchronized String answer(String xmldata, String charset) {
		received++;
		Element req = null;
		String code = "0000";
		String desc;
		String oprSeq = "";
		Element svc = null;
		if (xmldata == null || xmldata.trim().length() == 0) {
			code = "2001";
			desc = "no $xmldata in the request body";
		} else {
			try {
				req = parse(xmldata.trim()).getRootElement();
				String bip = req.elementTextTrim("BIPCode");
				String act = req.elementTextTrim("ActivityCode");
				String cont = req.elementText("SvcCont");
				if (!"InterBOSS".equals(req.getName())) {
					code = "2002";
					desc = "root element is " + req.getName() + ", not InterBOSS";
				} else if (bip == null || bip.length() == 0 || act == null || act.length() == 0) {
					code = "2003";
					desc = "BIPCode or ActivityCode missing";
				} else if (cont == null || cont.trim().length() == 0) {
					code = "2004";
					desc = "SvcCont is empty";
				} else {
					svc = parse(cont.trim()).getRootElement();
					String key = bip + "/" + act;
					if ("FTC00001/ACT00001".equals(key) && "SyncInfo".equals(svc.getName())) {
						Element ec = svc.element("ECBizInfo");
						Element biz = ec == null ? null : ec.element("BizInfo");
						oprSeq = biz == null ? "" : text(biz, "OprSeq");
						if (oprSeq.length() == 0 || text(ec, "ECID").length() == 0) {
							code = "2004";
							desc = "SyncInfo without ECID or OprSeq";
						} else {
							desc = record(oprSeq, "EC order ECID=" + text(ec, "ECID") + " ECNAME=" + text(ec, "ECNAME")
									+ " OprCode=" + text(biz, "OprCode") + " BizCode=" + text(biz, "BizCode"));
						}
					} else if ("FTC00002/ACT00003".equals(key) && "BizRegReq".equals(svc.getName())) {
						Element u = svc.element("UReg");
						oprSeq = u == null ? "" : text(u, "OprSeq");
						if (oprSeq.length() == 0 || text(u, "ECID").length() == 0 || text(u, "MobNum").length() == 0) {
							code = "2004";
							desc = "BizRegReq without ECID, MobNum or OprSeq";
						} else {
							desc = record(oprSeq, "staff order ECID=" + text(u, "ECID") + " MobNum=" + text(u, "MobNum")
									+ " OprCode=" + text(u, "OprCode") + " BizCode=" + text(u, "BizCode"));
						}
					} else if (("FTC00001/ACT00002".equals(key) || "FTC00002/ACT00004".equals(key))
							&& "BizRegRsp".equals(svc.getName()) && svc.element("Rslt") != null) {
						Element r = svc.element("Rslt");
						if (r.element("BizInfoRsp") != null) {
							r = r.element("BizInfoRsp");
						}
						oprSeq = text(r, "OprNumb");
						desc = record(oprSeq, "confirmation RspCode=" + text(r, "RspCode") + " PkgSeq1=" + text(svc, "PkgSeq1"));
					} else if (key.startsWith("FTC00001/") || key.startsWith("FTC00002/")) {
						code = "2004";
						desc = "SvcCont holds " + svc.getName() + ", which does not fit " + key;
					} else {
						code = "2005";
						desc = "unknown BIPCode/ActivityCode " + key;
					}
				}
			} catch (DocumentException e) {
				code = "2002";
				desc = "XML not readable: " + e.getMessage();
			}
		}
		if (!"0000".equals(code)) {
			OutsideHosts.log("BOSS", "refused message " + received + ": " + code + " " + desc);
		}
		return envelope(req, code, desc, svc, oprSeq, charset);
	}

	private String record(String oprSeq, String what) {
		String before = orders.put(oprSeq, what);
		OutsideHosts.log("BOSS", "message " + received + ", OprSeq " + oprSeq + ": " + what + " (" + orders.size() + " held)");
		return "recorded " + what + (before == null ? "" : "; OprSeq " + oprSeq + " was held before: " + before);
	}

	/** The response envelope: header fields echoed from the request, Response, and a BizRegRsp. */
	private String envelope(Element req, String code, String desc, Element svc, String oprSeq, String charset) {
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("InterBOSS");
		root.addElement("OrigDomain").addText(echo(req, "HomeDomain", "BOSS"));
		root.addElement("HomeDomain").addText(echo(req, "OrigDomain", "XXTP"));
		root.addElement("BIPCode").addText(echo(req, "BIPCode", ""));
		root.addElement("BIPVer").addText(echo(req, "BIPVer", "0100"));
		root.addElement("ActivityCode").addText(echo(req, "ActivityCode", ""));
		root.addElement("ActionCode").addText("1");
		Element routing = root.addElement("Routing");
		Element reqRouting = req == null ? null : req.element("Routing");
		routing.addElement("RouteType").addText(echo(reqRouting, "RouteType", "00"));
		routing.addElement("RouteValue").addText(echo(reqRouting, "RouteValue", "000"));
		root.addElement("ProcID").addText(echo(req, "ProcID", ""));
		root.addElement("TransIDO").addText(echo(req, "TransIDO", ""));
		root.addElement("TransIDH").addText("BOSS" + now + String.format("%06d", received));
		root.addElement("ProcessTime").addText(now);
		Element rsp = root.addElement("Response");
		rsp.addElement("RspType").addText("0000".equals(code) ? "0" : "2");
		rsp.addElement("RspCode").addText(code);
		rsp.addElement("RspDesc").addText(desc);
		root.addElement("TestFlag").addText(echo(req, "TestFlag", "0"));
		root.addElement("MsgSender").addText(echo(req, "MsgReceiver", "2200"));
		root.addElement("MsgReceiver").addText(echo(req, "MsgSender", "2201"));
		root.addElement("SvcContVer").addText(echo(req, "SvcContVer", "0100"));
		// Same shape as the project's own BizRegRsp: EC results nest under Rslt/BizInfoRsp.
		Element bizRegRsp = DocumentHelper.createElement("BizRegRsp");
		bizRegRsp.addElement("PkgSeq1").addText(String.valueOf(received));
		Element rslt = bizRegRsp.addElement("Rslt");
		if (svc != null && "SyncInfo".equals(svc.getName())) {
			rslt = rslt.addElement("BizInfoRsp");
		}
		rslt.addElement("OprNumb").addText(oprSeq);
		rslt.addElement("RspCode").addText("0000".equals(code) ? "00" : "99");
		root.addElement("SvcCont").addCDATA(bizRegRsp.asXML());
		try {
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding(charset);
			StringWriter sw = new StringWriter();
			XMLWriter writer = new XMLWriter(sw, format);
			writer.write(doc);
			writer.close();
			return sw.toString();
		} catch (IOException e) {
			return doc.asXML();
		}
	}

	/** Parses without loading external entities or DTDs. */
	private static Document parse(String xml) throws DocumentException {
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (Exception e) {
			throw new DocumentException(e.getMessage(), e);
		}
		return reader.read(new StringReader(xml));
	}

	private static String text(Element e, String name) {
		String s = e == null ? null : e.elementTextTrim(name);
		return s == null ? "" : s;
	}

	private static String echo(Element e, String name, String otherwise) {
		String s = text(e, name);
		return s.length() == 0 ? otherwise : s;
	}
}
