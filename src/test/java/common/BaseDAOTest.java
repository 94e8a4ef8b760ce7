/*
 * Calls BaseDAO's helpers against the database through an empty subclass. The tests cover an
 * update that opens its own core connection by name, a query that opens one by the manage name,
 * and an insert that returns its generated key.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Test;

/** BaseDAO's helpers that open their own connection by name, and the insert that answers the generated key. */
public class BaseDAOTest {

	private static class Dao extends BaseDAO {
	}

	@Test
	public void theNamedUpdateReturnsTheConnectionItOpened() throws Exception {
		Dao dao = new Dao();
		// The key is random, so the update matches no row; the check is only that tcon, the
		// connection it opened, is closed afterwards.
		dao.executeUpdate("update adc_analysis_key set key_status = 1 where anal_key = ?",
				Arrays.asList("KEY-" + UUID.randomUUID()), BaseDAO.CONN_CORE);
		assertTrue(dao.tcon.isClosed());
	}

	@Test
	public void theInterfaceConnectionNameOpensAConnection() throws Exception {
		List rows = new Dao().executeQuery("select 1 from dual", BaseDAO.CONN_MANAGE);
		// Rows come back as a list of lists, with each value as text.
		assertEquals("1", ((List) rows.get(0)).get(0));
	}

	@Test
	public void theLongKeyInsertAnswersTheGeneratedKey() throws Exception {
		try (Connection con = ConnPoolHandler.getCoreConnection()) {
			long cardClassId = new Dao().executeUpdateGetKeyLong(con,
					"insert into card_class (card_code) values (?)", Arrays.asList("card"));
			// The returned key must identify exactly one card_class row.
			assertEquals(1, BaseDAO.executeQueryOneRowLong(con,
					"select count(*) from card_class where card_class_id = " + cardClassId));
		}
	}
}
