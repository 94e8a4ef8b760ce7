/*
 * Sends one sample work sheet to the SOAP service at the EOMS_URL from Constant, through the
 * generated locator stub, and prints any exception it gets.
 */
package test;

import java.net.URL;

import jxq.protocol.wsdl.br.service.TJEomsDeclarationSoapBindingImp;
import jxq.protocol.wsdl.br.service.TJEomsDeclarationSoapBindingImpServiceLocator;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;

import util.Constant;
import util.DateUtil;

public class Main10086 {
	
	Call call = null;
	
	Service services = new Service();
	/**
	 * The address is read from Constant when the object is built; run turns it into a URL.
	 */
	String wsdlUrl = Constant.getConstant().EOMS_URL;
	URL url = null;
	
	public void run() {
		try {
			url = new URL(wsdlUrl);
			TJEomsDeclarationSoapBindingImpServiceLocator corpLocator = new TJEomsDeclarationSoapBindingImpServiceLocator();
			TJEomsDeclarationSoapBindingImp scci = corpLocator.getEOMSComplainSheet(url);
			// The sheet id is "GD-00-", the compact date string from DateUtil, then "-001-00001";
			// every other argument is a fixed sample value.
			scci.checkinWorkSheet(0, "GD-00-"+ DateUtil.getDateStrCompact(null)+"-001-00001", "示例公司", "139", "111111", "2011-01-19", "附件信息列表", "归档单位", "归档人", "归档人所属部门", "归档人联系方式", "归档时间", 1, "归档意见");
			
		} catch (Exception e){
			e.printStackTrace();
		}
		
	}
	
	public static void main(String[] args){
		Main10086 main = new Main10086();
		main.run();
		
	}
}
