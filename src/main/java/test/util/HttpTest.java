/*
 * Load-test worker thread: run starts a ThreadClient with an empty string and returns without
 * waiting for it.
 */
package test.util;

public class HttpTest extends Thread {

		//我的线程名称
		private String threadName ;
		//设置这条线程是否成功
		private boolean succeedFlag = false;

		public HttpTest(){
			threadName = this.getName();
		}
		
		public void run() {
			ThreadClient tc = new ThreadClient("");
			tc.start();
			
		}
		
}
