/*
 * Holds a static role table keyed by service code. The static block creates an instance and starts
 * a timer that runs TimerTaskSysConfig every 30 minutes.
 */
package util;

import common.BaseDAO;
import common.listener.TimerTaskSysConfig;

import java.util.HashMap;
import java.util.Timer;

import jxq.protocol.obj.common.ServiceException;
import jxq.protocol.obj.common.ServiceExpDefine;

/**
 *类描述：系统的一些属性信息，如角色配置等。
 *
 */

public class SysConfig extends BaseDAO{
	
	private SysConfig() throws ServiceException{
		init();
	}
	
	private static SysConfig sysConfig = null;
	
	private synchronized void init() throws ServiceException {
	}
	
	/**
	 * Creates a new instance on every call and overwrites the static field.
	 */
	public static SysConfig getInstance() throws ServiceException{
		sysConfig = new SysConfig();
		return sysConfig;
	}
	
	public static Role getRoleByServiceCode(String serviceCode) throws ServiceException {
		try {
			// An unknown service code returns null. Any exception is logged and rethrown as the
			// generic 9999 ServiceException.
			return roleList.get(serviceCode);
		}catch (Exception e){
			Log.mainErr("SysConfig","getRoleByServiceCode err:" + e.getMessage());
			throw new ServiceException(ServiceExpDefine.EXP_SEV_9999_ID, ServiceExpDefine.EXP_SEV_9999_TEXT);
		}
	}

	private static Timer timer = null;
	/**
	 * 30 minutes in milliseconds, which is 1,800,000. It is used both as the first delay and as
	 * the repeat interval.
	 */
	private static final long period = 1000*60*30; 
	private static long oldTime = 0;
	
	static{
		try {
			// Static initializers run in textual order, so this block runs before roleList is
			// assigned on the line after it.
			getInstance();
		}catch(ServiceException e){
			Log.mainErr("SysConfig","static err:" + e.getMessage());
		}
		timer = new Timer();
		timer.schedule(new TimerTaskSysConfig(), period, period);
	}
	public static HashMap<String, Role> roleList = new HashMap<String, Role>();

	
	public static void main(String[] args) throws ServiceException{
		@SuppressWarnings("unused")
		SysConfig sc = new SysConfig();
	}
}
