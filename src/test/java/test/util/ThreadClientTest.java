/*
 * Checks that one ThreadClient run moves the static counters in MainHttpTest: one more success
 * when the partner endpoint answers, and one more failure when nothing listens at its URL. The
 * counters are shared static state, so each test reads both before the run and asserts on the
 * change, not on absolute values.
 */
package test.util;

import static org.junit.Assert.assertEquals;

import common.TestServers;

import java.net.ServerSocket;

import org.junit.Test;

import util.Constant;

/** test.util.ThreadClient: one request to the partner endpoint, counted in MainHttpTest. */
public class ThreadClientTest {

	@Test
	public void answeredRequestCountsAsSuccess() throws Exception {
		TestServers.startStandIns();
		int successes = MainHttpTest.suceessCount;
		int failures = MainHttpTest.failCount;
		run();
		assertEquals(successes + 1, MainHttpTest.suceessCount);
		assertEquals(failures, MainHttpTest.failCount);
	}

	@Test
	public void unreachableEndpointCountsAsFailure() throws Exception {
		// A free port is bound and then released, so the URL built below points at a localhost
		// port with nothing listening and the connection is refused.
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		Constant constant = Constant.getConstant();
		String url = constant.NOTIFY_JXQ_URL;
		int successes = MainHttpTest.suceessCount;
		int failures = MainHttpTest.failCount;
		constant.NOTIFY_JXQ_URL = "http://localhost:" + closedPort + "/LnxxtService/StaffAPService";
		try {
			run();
		} finally {
			// The constant is put back in finally, so the changed URL does not outlive this test
			// even when run throws.
			constant.NOTIFY_JXQ_URL = url;
		}
		assertEquals(successes, MainHttpTest.suceessCount);
		assertEquals(failures + 1, MainHttpTest.failCount);
	}

	private static void run() throws InterruptedException {
		ThreadClient client = new ThreadClient("Operate=TjUser.add");
		client.start();
		// The join waits at most 30 seconds; if the thread is still running then, the assertions
		// read counters it has not yet updated.
		client.join(30000);
	}
}
