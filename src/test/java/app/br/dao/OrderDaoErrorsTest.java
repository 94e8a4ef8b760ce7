package app.br.dao;

import common.ConnPoolHandler;
import common.DaoException;

import java.sql.Connection;
import java.util.Arrays;

import org.junit.Test;

/** A database error in the order DAOs reaches the caller as DaoException, so it can roll back. */
public class OrderDaoErrorsTest {

	private static Connection closed() throws Exception {
		Connection con = ConnPoolHandler.getCoreConnection();
		con.close();
		return con;
	}

	@Test(expected = DaoException.class)
	public void relationLogOfRemovedParentsFails() throws Exception {
		LogDao.addRelationByParentIds(closed(), Arrays.asList(1L), 2);
	}

	@Test(expected = DaoException.class)
	public void cpEcCodeQueryFails() throws Exception {
		SyncCPDao.getCpEcCode(closed());
	}
}
