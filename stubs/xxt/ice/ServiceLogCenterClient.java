/*
 * Stand-in for the platform's central log service (an ICE service that cannot be had here):
 * it writes each record to the local log instead of sending it.
 */
package xxt.ice;

import org.apache.log4j.Logger;

public class ServiceLogCenterClient {

	public static void LogInterface(int system, int module, String source, int level, String message,
			String detail, String remark) {
		Logger.getLogger("LOGCENTER").info(system + "|" + module + "|" + source + "|" + level + "|" + message + "|"
				+ detail + "|" + remark);
	}
}
