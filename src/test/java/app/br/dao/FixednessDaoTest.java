/*
 * Each test inserts adc_analysis_key rows under a freshly made service name and asks
 * FixednessDao.getKey for that name, so rows left from other runs cannot match.
 */
package app.br.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import common.ConnPoolHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;

/** FixednessDao.getKey: the newest (highest id) active (key_status 0) analysis key of a service. */
public class FixednessDaoTest {

	private static void insertKey(Connection con, long id, String service, String key, int status) throws Exception {
		try (PreparedStatement ps = con.prepareStatement(
				"insert into adc_analysis_key (id, servicesname, anal_key, key_status) values (?, ?, ?, ?)")) {
			ps.setLong(1, id);
			ps.setString(2, service);
			ps.setString(3, key);
			ps.setInt(4, status);
			ps.executeUpdate();
		}
	}

	/**
	 * Picks a random id between 10^12 and 9×10^17. id + 2 therefore stays far below
	 * Long.MAX_VALUE, about 9.2×10^18, and runs rarely reuse ids.
	 */
	private static long freeIds() {
		return ThreadLocalRandom.current().nextLong(1_000_000_000_000L, 900_000_000_000_000_000L);
	}

	@Test
	public void returnsTheNewestActiveKey() throws Exception {
		String service = "svc-" + UUID.randomUUID();
		long id = freeIds();
		try (Connection con = ConnPoolHandler.getCoreConnection()) {
			insertKey(con, id, service, "older-active", 0);
			insertKey(con, id + 1, service, "newer-active", 0);
			// This row has the highest id but status 1, so the expected answer is newer-active.
			// This shows inactive keys are skipped before the newest is chosen.
			insertKey(con, id + 2, service, "newest-inactive", 1);
			assertEquals("newer-active", FixednessDao.getKey(con, service));
		}
	}

	@Test
	public void aServiceWithOnlyInactiveKeysHasNone() throws Exception {
		String service = "svc-" + UUID.randomUUID();
		try (Connection con = ConnPoolHandler.getCoreConnection()) {
			insertKey(con, freeIds(), service, "inactive", 1);
			// With no status-0 row, the lookup yields null rather than the inactive key.
			assertNull(FixednessDao.getKey(con, service));
		}
	}
}
