/*
 * Stand-in for the platform's central number service (an ICE service that cannot be had here):
 * it hands out each school's service numbers from a counter kept in this process.
 */
package xxt.ice;

import java.util.HashMap;
import java.util.Map;

public class ServiceNumCenterClient {
	private static final Map<Integer, Integer> LAST = new HashMap<Integer, Integer>();

	/** The next service number of the school: its id (six digits) and its own count (four). */
	public static synchronized String getMaxSchoolServiceNum(int schoolId) {
		Integer last = LAST.get(schoolId);
		int next = last == null ? 1 : last + 1;
		LAST.put(schoolId, next);
		return String.format("%06d%04d", schoolId, next);
	}
}
