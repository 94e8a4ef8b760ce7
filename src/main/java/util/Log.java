/*
 * Each method looks up its named log4j logger on every call and logs at info or error level.
 */
package util;

import org.apache.log4j.Logger;

/**
 * Static wrappers over log4j, one logger a layer: "SERVICE", "DAO" and "MAIN".
 */
public class Log {

	public static void serviceInfo(String message) {
		Logger.getLogger("SERVICE").info(message);
	}

	public static void serviceErr(String message) {
		Logger.getLogger("SERVICE").error(message);
	}

	public static void daoInfo(String message) {
		Logger.getLogger("DAO").info(message);
	}

	/**
	 * Prefixes the message with the method name and a colon; for example, daoErr("getKey",
	 * "timeout") logs getKey:timeout.
	 */
	public static void daoErr(String method, String message) {
		Logger.getLogger("DAO").error(method + ":" + message);
	}

	public static void mainInfo(String classname, String message) {
		Logger.getLogger("MAIN").info(classname + ":" + message);
	}

	/**
	 * Unlike the two-argument form, logs the message with no prefix.
	 */
	public static void mainErr(String message) {
		Logger.getLogger("MAIN").error(message);
	}

	public static void mainErr(String classname, String message) {
		Logger.getLogger("MAIN").error(classname + ":" + message);
	}
}
