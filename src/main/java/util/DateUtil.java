package util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date texts of the BOSS messages and the school year. A null date means now.
 */
public class DateUtil {

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date == null ? new Date() : date);
	}

	/** yyyyMMdd */
	public static String getDateStrCompact(Date date) {
		return format("yyyyMMdd", date);
	}

	/** yyyyMMddHHmmss */
	public static String getDateStrCompacts(Date date) {
		return format("yyyyMMddHHmmss", date);
	}

	/** yyyy */
	public static String getYear(Date date) {
		return format("yyyy", date);
	}
}
