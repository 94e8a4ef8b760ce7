/*
 * Opens a new JDBC connection with the driver, URL, user and password from Constant. When loading
 * the driver or connecting fails, it logs the error and returns null instead of throwing.
 */
package common;

import java.sql.Connection;
import java.sql.DriverManager;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

import util.Constant;

public class ConnPoolHandler {
   private static Logger LOG = Logger.getLogger(ConnPoolHandler.class);
  
   /**
    * Each call opens a separate connection that the caller must close.
    */
   public static Connection getCoreConnection(){
	   Connection con=null;
	   DataSource ds = null;
	   try {
		
	    	   Constant constant = Constant.getConstant();
	    	   Class.forName(constant.DB_DRIVER);
	    	   con=DriverManager.getConnection(constant.DB_URL,constant.DB_USER,constant.DB_PASSWORD);
    	   
	   } catch (Exception e) {
		LOG.error("system Err:"+e.getMessage());
	}
	return con;
   }
  
  
}
