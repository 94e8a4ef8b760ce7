/*
 * A periodic java.util.TimerTask. Each run calls SysConfig.getInstance and then logs an info line.
 */
package common.listener;

import java.util.TimerTask;

import jxq.protocol.obj.common.ServiceException;

import util.Log;
import util.SysConfig;

/**
 * <p>
 * Description: 更新系统配置参数定时器类
 * </p>
 */
public class TimerTaskSysConfig extends TimerTask {

	public TimerTaskSysConfig() {
		super();
	}

	public void run() {
		try {
			SysConfig.getInstance();
			Log.mainInfo("TimerTaskSysConfig", "定时更新系统配置参数！");
		} catch (ServiceException e) {
			// Logging here instead of rethrowing keeps the exception out of java.util.Timer, whose
			// thread stops on an uncaught throw.
			Log.mainErr("TimerTaskSysConfig", e.getMessage());
		}

	}

}
