package common;

import java.sql.Connection;
import java.sql.DriverManager;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class ConnPoolHandler {
   private static Logger LOG = Logger.getLogger(ConnPoolHandler.class);
  
   public static Connection getCoreConnection(){
	   Connection con=null;
	   DataSource ds = null;
	   try {
		
	    	   Class.forName("oracle.jdbc.driver.OracleDriver");
	    	   con=DriverManager.getConnection("jdbc:oracle:thin:@203.0.113.10:1521:ora10","DB_USER","DB_PASSWORD");
    	   
	   } catch (Exception e) {
		LOG.error("system Err:"+e.getMessage());
	}
	return con;
   }
  
  
}
