/*
 * Runs TimerTaskSysConfig once and checks three things: that it writes a line naming itself to the
 * "MAIN" logger, that SysConfig.getInstance() then returns a different object, and that an unknown
 * service code maps to null. A WriterAppender captures MAIN's output into a string during the run.
 */
package util;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import common.listener.TimerTaskSysConfig;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

/** SysConfig and the timer task that refreshes it. */
public class SysConfigTest {

	@Test
	public void refreshBuildsANewConfigurationAndLogsIt() throws Exception {
		SysConfig first = SysConfig.getInstance();
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		Logger.getLogger("MAIN").addAppender(appender);
		try {
			new TimerTaskSysConfig().run();
		} finally {
			// The appender is removed in finally, so later tests do not keep writing into this
			// test's StringWriter.
			Logger.getLogger("MAIN").removeAppender(appender);
		}
		assertTrue(log.toString(), log.toString().contains("TimerTaskSysConfig"));
		// assertNotSame requires the refresh to build a new SysConfig rather than change the
		// instance fetched before it.
		assertNotSame(first, SysConfig.getInstance());
		assertNull(SysConfig.getRoleByServiceCode("no-such-service"));
	}
}
