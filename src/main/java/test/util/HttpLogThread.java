/*
 * Monitor thread for the load test in MainHttpTest. Its static block runs when the class is first
 * used. That block configures log4j from a relative path and writes the start time in seconds to
 * MainHttpTest.starttime. run logs the shared counters every logTime seconds. Once gameover is
 * set, it stops when every sent request has a result or the timeout has passed. It then computes
 * blocked counts and rates into MainHttpTest and sets exit.
 */
package test.util;

import java.sql.Timestamp;

import org.apache.log4j.PropertyConfigurator;

public class HttpLogThread extends Thread {

	//统计运行时间的毫秒数
	long timer = 0;
	
	static{
		//使用log4j文件
		PropertyConfigurator.configure("src/test/util/log4j.properties");
		Log.outInfo("*********************线程开始启动*****************************");
		long bt = System.currentTimeMillis();
		Timestamp time = new Timestamp(bt);
		// MainHttpTest.test reads starttime for its elapsed-minute check, so this block must run
		// first; it does, because test creates this thread before its loop.
		MainHttpTest.starttime = bt/1000;
		Log.outInfo("从" + time.toString() + "开始,在" + MainHttpTest.runtime + "分钟之内，每次发起" + MainHttpTest.totle +"条线程");
	}
	
	@Override
	public void run() {
		while(true){

			Timestamp time1 = new Timestamp(System.currentTimeMillis());
			Log.outInfo("当前时间" + time1.toString() + "" +
									"总发连接数:" + MainHttpTest.sendCount + "，" +
									"其中有" + MainHttpTest.suceessCount + "条线程执行成功," +
									"有" + MainHttpTest.failCount + "条线程执行失败" );
	    	try{
	    		Thread.sleep(MainHttpTest.logTime * 1000);
	    	}catch(InterruptedException e){
	    		e.printStackTrace();
	    	}
	    	if(MainHttpTest.gameover){
	    		//开始运行计时
		    	timer += MainHttpTest.logTime*1000;
		    	Log.outInfo("已经超时" + (timer/(60*1000)) + "分钟!!!");
		    	if(MainHttpTest.sendCount == (MainHttpTest.suceessCount + MainHttpTest.failCount) || 
		    			timer >= MainHttpTest.timeout * 1000){
		    		
		    		float sc = MainHttpTest.sendCount;
		    		float su = MainHttpTest.suceessCount;
		    		float fc = MainHttpTest.failCount;
		    		// Blocked requests are those with neither result: sendCount 10, success 7 and
		    		// fail 2 give 1 blocked and rates 70%, 20% and 10%. sendCount is at least 1
		    		// here, since test increments it before it can set gameover.
		    		float bc = sc-(su+fc);
		    		
		    		MainHttpTest.blockCount = (int)bc;
		    		MainHttpTest.succeedRate = (su/sc*100);
		    		MainHttpTest.failRate = (fc/sc*100);
		    		MainHttpTest.blockRate = (bc/sc*100);
		    		//输出测试结果
			    	time1 = new Timestamp(System.currentTimeMillis());
					Log.outInfo("并发结束------当前时间" + time1.toString() +
					"总发连接数:" + MainHttpTest.sendCount + ",其中有" +
					 MainHttpTest.suceessCount + "条线程执行成功,有" +
					 MainHttpTest.failCount +"条线程执行失败," +
					 "有" + MainHttpTest.blockCount +"条线程被阻塞");
					Log.outInfo("成功率为" + MainHttpTest.succeedRate + "%," +
							"失败率为" +  MainHttpTest.failRate + "%," +
							"阻塞率为" +  MainHttpTest.blockRate + "%," );
		    		
		    		//停止线程
		    		MainHttpTest.exit = true;
		    			return; 
				    }
		    	}
		}
	}

}
