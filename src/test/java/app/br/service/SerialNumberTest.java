/*
 * Checks that BusinessOrderClient.getSerialnumber returns a counter kept per type by
 * get_generation_number, as decimal text starting at 1. Each test draws its types from random
 * UUIDs, so its counters do not start from values left by other runs. A call on a closed
 * connection must return empty text instead of throwing.
 */
package app.br.service;

import static org.junit.Assert.assertEquals;

import common.ConnPoolHandler;

import java.sql.Connection;
import java.util.UUID;

import org.junit.Test;

/** BusinessOrderClient.getSerialnumber: numbers from the database function get_generation_number. */
public class SerialNumberTest {

	private static String uniqueType() {
		return "t-" + UUID.randomUUID();
	}

	@Test
	public void secondCallGivesTheNextNumber() throws Exception {
		String type = uniqueType();
		try (Connection con = ConnPoolHandler.getCoreConnection()) {
			String first = BusinessOrderClient.getSerialnumber(con, type);
			String second = BusinessOrderClient.getSerialnumber(con, type);
			assertEquals("1", first);
			assertEquals("2", second);
		}
	}

	@Test
	public void eachTypeCountsOnItsOwn() throws Exception {
		String a = uniqueType();
		String b = uniqueType();
		try (Connection con = ConnPoolHandler.getCoreConnection()) {
			BusinessOrderClient.getSerialnumber(con, a);
			BusinessOrderClient.getSerialnumber(con, a);
			// b starts at 1, while a, called twice before, continues at 3.
			assertEquals("1", BusinessOrderClient.getSerialnumber(con, b));
			assertEquals("3", BusinessOrderClient.getSerialnumber(con, a));
		}
	}

	@Test
	public void aFailedCallGivesEmptyText() throws Exception {
		Connection con = ConnPoolHandler.getCoreConnection();
		con.close();
		assertEquals("", BusinessOrderClient.getSerialnumber(con, uniqueType()));
	}
}
