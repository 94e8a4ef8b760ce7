/*
 * Load-test driver. test starts HttpLogThread, then about once a second it increments sendCount
 * and starts totle HttpTest threads. It keeps going until the minutes elapsed since starttime
 * equal runtime, then sets gameover and returns. The shared static counters are read by the log
 * thread, which reports the final figures.
 */
package test.util;

public class MainHttpTest {

	//单次线程同时连接的数量
	public static final int totle = 1;
	/**
	 * Run length in minutes, compared with whole elapsed minutes in test.
	 */
	public static final long runtime = 10;
	//启动开始时间 (单位：秒)
	public static long starttime = 0;
	//启动结束时间(单位：秒)
	private long endtime = 0;

	//处理成功的执行线程的数量
	public static int suceessCount = 0;
	//处理失败的执行线程的数量
	public static int failCount = 0;
	//被    堵住   的执行线程的数量
	public static int blockCount = 0;
	
	//发起链接总数的计数器
	static long sendCount = 0;
	//总共执行情况统计(true 为执行结束)
	static boolean gameover = false;
	//多久统计一次结果
	static long logTime = 60;
	//超时退出
	static long timeout = 60;
	//退出线程标记
	static boolean exit = false;
			
	static float succeedRate  = 0;
	static float failRate  = 0;
	static float blockRate  = 0;
	
	
	public static int sum = 1;
	public static int n = 962;
	
	public static void main(String[] arg) {
		MainHttpTest mt = new MainHttpTest();
		
		mt.test();
		
	}
	
	public void test() {
		//开始统计日志线程
		HttpLogThread logThread = new HttpLogThread();
		// Creating this thread runs HttpLogThread's static block, which sets starttime before the
		// loop below reads it.
		logThread.start();
		while(true){
			for(int j = 0 ; j < MainHttpTest.totle; j++){
				
				//发起的连接数
				sendCount++;
				
				//开启一个测试链接
				HttpTest httpTest = new HttpTest();
				httpTest.start();
			}
		
			try{
				endtime = System.currentTimeMillis()/1000;
				// Integer division gives whole minutes: 599 seconds give 9 and 600 give 10. The
				// value stays 10 for sixty seconds, so the once-a-second check sees it.
				long runtime = (endtime - starttime)/60; 
				if(runtime != MainHttpTest.runtime){
					Thread.sleep(1000);
				}else{
					Log.outInfo("线程运行结束,总共用时" + runtime + "分钟");
					//等待统计信息出来
					
					gameover = true;
					
					return;
				}
			}catch(InterruptedException e){
				Log.outInfo("Http测试主处理类出现异常：" + e.getMessage());
			}
		}	
		
	}
}
