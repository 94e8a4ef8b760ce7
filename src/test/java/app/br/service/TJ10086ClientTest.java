/*
 * Runs TJ10086Client's work sheet calls against the servers from TestServers.startStandIns and
 * checks each answer, which is a code, a bar and a text. A sheet moves through confirm, notify and
 * reply, after which a withdrawal is refused with code 1. A sheet that is withdrawn first refuses
 * a later notify the same way.
 */
package app.br.service;

import static org.junit.Assert.assertTrue;

import common.TestServers;

import org.junit.BeforeClass;
import org.junit.Test;

/** TJ10086Client: work sheet operations reach the 10086 complaint stand-in and return its answer. */
public class TJ10086ClientTest {
	/**
	 * JUnit makes a new instance for each test, so each test has its own client.
	 */
	private final TJ10086Client client = new TJ10086Client();

	@BeforeClass
	public static void standIns() throws Exception {
		TestServers.startStandIns();
	}

	@Test
	public void confirmedSheetTakesNotifyAndReplyThenCloses() throws Exception {
		String sheet = serial();
		assertAnswer("0|sheet " + sheet + " confirmed (type 1, by 校讯通/张三, urgent 2, deadline 2026-01-02)",
				client.confirmWorkSheet(1, sheet, "supplier", "caller", "pwd", "2026-01-01", "", "校讯通", "张三",
						"客服部", "13900000000", "2026-01-01 10:00:00", 2, "2026-01-02"));
		assertAnswer("0|sheet " + sheet + " in progress (step: 处理中)",
				client.notifyWorkSheet(1, sheet, "supplier", "caller", "pwd", "2026-01-01", "", "校讯通", "张三",
						"客服部", "13900000000", "2026-01-01 11:00:00", "处理中"));
		assertAnswer("0|sheet " + sheet + " replied (result: 已解决, recovered 2026-01-01 12:00:00)",
				client.replyWorkSheet(1, sheet, "supplier", "caller", "2026-01-01", "pwd", "", "校讯通", "张三",
						"客服部", "13900000000", "2026-01-01 12:00:00", "2026-01-01 12:00:00", "0", 1, 1, "已解决", ""));
		assertAnswer("1|withdrawWorkSheet refused: sheet " + sheet + " is already replied",
				client.withdrawWorkSheet(1, sheet, "supplier", "caller", "2026-01-01", "pwd", "", "校讯通", "张三",
						"客服部", "13900000000", "2026-01-01 13:00:00", "重复"));
	}

	@Test
	public void withdrawnSheetRefusesFurtherOperations() throws Exception {
		String sheet = serial();
		assertAnswer("0|sheet " + sheet + " withdrawn (reason: 非本业务)",
				client.withdrawWorkSheet(1, sheet, "supplier", "caller", "2026-01-01", "pwd", "", "校讯通", "张三",
						"客服部", "13900000000", "2026-01-01 10:00:00", "非本业务"));
		assertAnswer("1|notifyWorkSheet refused: sheet " + sheet + " is already withdrawn",
				client.notifyWorkSheet(1, sheet, "supplier", "caller", "pwd", "2026-01-01", "", "校讯通", "张三",
						"客服部", "13900000000", "2026-01-01 11:00:00", "处理中"));
	}

	private static void assertAnswer(String expectedStart, String answer) {
		// Only the start is compared; a null answer fails, with null as the message.
		assertTrue(answer, answer != null && answer.startsWith(expectedStart));
	}

	private static String serial() {
		// Millisecond and nanosecond times give each call a new sheet serial, so one test's sheet
		// state cannot affect another's.
		return "GD-T-" + System.currentTimeMillis() + "-" + System.nanoTime();
	}
}
