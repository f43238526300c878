/*
 * Process-wide holder for the one FYPlatformListener that receives platform callbacks. It is
 * created on the first getInstence call, and the listener stays null until setListener is called.
 */
package com.obdavex.platform.control;

import com.obdavex.platform.callback.FYPlatformListener;

public class FYListenerHolder {
    private static FYListenerHolder instence;
    
    private FYPlatformListener listener;
	
    private FYListenerHolder() {
		super();
	}
    public static FYListenerHolder getInstence(){
    	
    	if (instence==null) {
			instence=new FYListenerHolder();
		}
    	return instence;
    }
 
	public FYPlatformListener getListener() {
		return listener;
	}
	public void setListener(FYPlatformListener listener) {
		this.listener = listener;
	}
    
    
	
}
