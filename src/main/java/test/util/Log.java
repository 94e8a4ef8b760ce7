/*
 * Static logging helpers over log4j, plus one method that prints to System.out. Every method
 * checks the private flag first, so one switch turns off all output. The Frame, Service and Dao
 * families each come in two forms: one takes a logger name, and one uses the fixed name FRAME,
 * SERVICE or DAO. The families differ in how the message is wrapped and indented. Frame INFO
 * messages are wrapped in 《++ ++》 with no tabs, while Frame debug, error and warn messages and all
 * Service messages add three tabs. Dao messages use four tabs and 《《 》》. Whether debug messages
 * appear depends on the log4j setup.
 */
package test.util;

import org.apache.log4j.Logger;

public class Log
{
    /**
     * Checked by every method, including the stack-trace one; nothing in this class changes it
     * after it is initialized to true.
     */
    private static boolean flag = true;

    public static void outLog(String message, String classname)
    {
        if(flag)
        {
            // Goes to standard output instead of log4j, so log4j settings do not affect it.
            System.out.println(classname + ":" + message);
        }
    }

    public static void outLog(String message)
    {
        if(flag)
        {
            // Always uses the logger named "MainControl", whatever the caller is.
            Logger logger = Logger.getLogger("MainControl");
            logger.info(message);
        }
    }

    /**
     * Same as outFrameINFOLog: both log at INFO to the logger named FRAME.
     */
    public static void outFrameLog(String message)
    {
        outFrameINFO("FRAME", message);
    }

    public static void outFrameDEBUG(String objname, String message)
    {
        if(flag)
        {
            Logger logger = Logger.getLogger(objname);
            logger.debug("\t\t\t《++" + message + "++》");
        }
    }

    public static void outFrameINFOLog(String message)
    {
        outFrameINFO("FRAME", message);
    }

    public static void outFrameINFO(String objname, String message)
    {
        if(flag)
        {
            Logger logger = Logger.getLogger(objname);
            logger.info("《++" + message + "++》");
        }
    }

    public static void outFrameERRORLog(String message)
    {
        outFrameERROR("FRAME", message);
    }

    public static void outFrameERROR(String objname, String message)
    {
        if(flag)
        {
            Logger logger = Logger.getLogger(objname);
            logger.error("\t\t\t《++" + message + "++》");
        }
    }

    public static void outFrameWARNLog(String message)
    {
        outFrameWARN("FRAME", message);
    }

    public static void outFrameWARN(String objname, String message)
    {
        if(flag)
        {
            Logger logger = Logger.getLogger(objname);
            logger.warn("\t\t\t《++" + message + "++》");
        }
    }

    /**
     * Same as outServiceINFOLog: both log at INFO to the logger named SERVICE.
     */
    public static void outServiceLog(String message)
    {
        outServiceINFO("SERVICE", message);
    }

    public static void outServiceDEBUG(String objname, String message)
    {
        if(flag)
        {
            Logger logger = Logger.getLogger(objname);
            logger.debug("\t\t\t《++" + message + "++》");
        }
    }

    public static void outServiceINFOLog(String message)
    {
        outServiceINFO("SERVICE", message);
    }

    public static void outServiceINFO(String objname, String message)
    {
        if(flag)
        {
            Logger logger = Logger.getLogger(objname);
            logger.info("\t\t\t《++" + message + "++》");
        }
    }

    public static void outServiceERRORLog(String message)
    {
        outServiceERROR("SERVICE", message);
    }

    public static void outServiceERROR(String objname, String message)
    {
        if(flag)
        {
            Logger logger = Logger.getLogger(objname);
            logger.error("\t\t\t《++" + message + "++》");
        }
    }

    public static void outServiceWARNLog(String message)
    {
        outServiceWARN("SERVICE", message);
    }

    public static void outServiceWARN(String objname, String message)
    {
        if(flag)
        {
            Logger logger = Logger.getLogger(objname);
            logger.warn("\t\t\t《++" + message + "++》");
        }
    }

    public static void outDaoLog(String message)
    {
        // Unlike the Frame and Service defaults, the DAO default logs at DEBUG, so it shows only
        // if the DAO logger allows debug.
        outDaoDEBUG("DAO", message);
    }

    public static void outDaoDEBUG(String objname, String message)
    {
        if(flag)
        {
            Logger logger = Logger.getLogger(objname);
            logger.debug("\t\t\t\t《《" + message + "》》");
        }
    }

    public static void outDaoINFOLog(String message)
    {
        outDaoINFO("DAO", message);
    }

    public static void outDaoINFO(String objname, String message)
    {
        if(flag)
        {
            Logger logger = Logger.getLogger(objname);
            logger.info("\t\t\t\t《《" + message + "》》");
        }
    }

    public static void outDaoERRORLog(String message)
    {
        outDaoERROR("DAO", message);
    }

    public static void outDaoERROR(String objname, String message)
    {
        if(flag)
        {
            Logger logger = Logger.getLogger(objname);
            logger.error("\t\t\t\t《《" + message + "》》");
        }
    }

    public static void outLog(Exception e)
    {
        if(flag)
        {
            // Prints to standard error, not through log4j.
            e.printStackTrace();
        }
    }

    public static void main(String args[])
    {
    }

    public static void outInfo(String message)
    {
        if(flag)
        {
            // outInfo and outDebug look up the logger with an empty name instead of a layer name.
            Logger logger = Logger.getLogger("");
            logger.info("《++" + message + "++》");
        }
    }

    public static void outDebug(String message)
    {
        if(flag)
        {
            Logger logger = Logger.getLogger("");
            logger.debug("《++" + message + "++》");
        }
    }
}
