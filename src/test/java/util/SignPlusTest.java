package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.HashMap;

import org.junit.Test;

/** The request signature: MD5 over the fields sorted by name, joined with '&', then the key. */
public class SignPlusTest {

	@Test
	public void signsSortedFieldsWithTheKey() throws Exception {
		HashMap<String, String> fields = new HashMap<String, String>();
		fields.put("Time", "1284362721");
		fields.put("Operate", "Query");
		fields.put("Data", "{\"name\":\"李\"}");

		String sign = SignPlus.getSign(fields, "1234");

		// md5("Data={\"name\":\"李\"}&Operate=Query&Time=1284362721&1234")
		assertEquals("ddec8d199df8a9193996a85f70bb3ebb", sign);
		assertNotEquals(sign, SignPlus.getSign(fields, "4321"));
	}
}
