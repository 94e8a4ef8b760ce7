/*
 * Abstract base class; its two-argument constructor passes url and type to the private init.
 */
package common;

public abstract class BaseSerivce {
	public BaseSerivce(){
	}
	public BaseSerivce(String url,int type){
		init(url,type);
	}
	private void init(String url,int type){
	}
}
