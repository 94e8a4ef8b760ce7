package util;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * The settings: every public field is read from constant.properties on the class path, under its
 * own name. A system property of the same name overrides the file.
 */
public class Constant {
	private static Constant constant = null;

	public String CHARSET;
	public String BOSS_URL;
	public String NOTIFY_JXQ_URL;
	public String COMPLAINT_10086_URl;
	public String EOMS_URL;
	public String API_KEY;
	public String KEY;
	public String REG_SI_ID;
	public String DEF_PASSWORD;
	public String DEF_CITYNAME;
	public String DEF_TEACHERNAME;
	public String DEF_YEAR;
	public String DEF_SUBJECT;
	public String DEF_SMSMARK;
	public String DEF_RX_BEGIN_ZH;
	public String DEF_RX_BEGIN_Z;
	public String DEF_RX_BEGIN_X;
	public String DEF_RX_BEGIN_W;
	public String DEF_LX_BND_ZH;
	public String DEF_LX_END_Z;
	public String DEF_LX_END_X;
	public String DEF_LX_END_W;
	public String DB_DRIVER;
	public String DB_URL;
	public String DB_USER;
	public String DB_PASSWORD;

	private Constant() {
		Properties props = new Properties();
		try {
			InputStream in = Constant.class.getResourceAsStream("/constant.properties");
			props.load(new java.io.InputStreamReader(in, "UTF-8"));
			in.close();
			for (Field field : Constant.class.getFields()) {
				field.set(this, System.getProperty(field.getName(), props.getProperty(field.getName())));
			}
		} catch (Exception e) {
			Log.mainErr("Constant", "constant.properties: " + e.getMessage());
		}
	}

	public static synchronized Constant getConstant() {
		if (constant == null) {
			constant = new Constant();
		}
		return constant;
	}

	/** Whether the text is a whole number (digits only, not empty). */
	public static boolean isNumeric(String str) {
		return str != null && Pattern.matches("[0-9]+", str);
	}

	/** Whether the text is a code of digits, as card numbers and school kinds are. */
	public static boolean isbool(String str) {
		return isNumeric(str);
	}
}
