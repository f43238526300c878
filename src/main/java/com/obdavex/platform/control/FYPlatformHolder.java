/*
 * Process-wide holder for one FYPlatform reference that other classes reach through getInstence.
 * It is created on the first call, and the reference stays null until setFyPlatform is called.
 */
package com.obdavex.platform.control;

import com.obdavex.platform.FYPlatform;

public class FYPlatformHolder {
    private static FYPlatformHolder instence;
    
    private FYPlatform fyPlatform;
	private FYPlatformHolder() {
		super();
	}
    public static  FYPlatformHolder getInstence(){
    	if (instence==null) {
			instence=new FYPlatformHolder();
		}
    	return instence;
    	
    }
	public FYPlatform getFyPlatform() {
		return fyPlatform;
	}
	public void setFyPlatform(FYPlatform fyPlatform) {
		this.fyPlatform = fyPlatform;
	}
    
    
}
