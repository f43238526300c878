/*
 * Opens native account pages, such as login, register and password screens, inside
 * FYNativePageActivity, and builds the matching Fragment for a page name. gotoFragment stores the
 * given Map in a static field and puts the page name, and optionally a string argument, into the
 * Intent. It then starts the activity and, half a second later, calls setLoginClick(true) on
 * FYPlatform. getFragment maps a name back to a new page. The three-argument form hands that page
 * the stored Map, so a page always receives the map from the most recent gotoFragment call.
 */
package com.obdavex.platform.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.obdavex.platform.FYPlatform;
import com.obdavex.platform.helper.FYLogUtils;
import com.obdavex.platform.view.activity.FYNativePageActivity;
import com.obdavex.platform.view.page.nativepage.FYObdaVexView;
import com.obdavex.platform.view.page.nativepage.FYForgetView;
import com.obdavex.platform.view.page.nativepage.FYLoginView;
import com.obdavex.platform.view.page.nativepage.FYModifyPasswordView;
import com.obdavex.platform.view.page.nativepage.FYRegisterView;
import com.obdavex.platform.view.page.nativepage.FYSetPasswordView;
import com.obdavex.platform.view.page.nativepage.FYWelcomeView;

import java.util.Map;

public class FYNativePageActivityManage {

	
	// FragmentName参数标记
	public static final String TAG = "com.obdavex.platform.control.FYNativePageActivityManage.FragmentName";
	/**
	 * Intent extra key for the string argument passed by the four-argument gotoFragment.
	 */
	public static final String paras = "paras";
	
	// Fragment的名字
	public static final String FYObdaVexView = "FYObdaVexView";
	public static final String FYForgetView = "FYForgetView";
	public static final String FYLoginView = "FYLoginView";
	public static final String FYModifyPasswordView = "FYModifyPasswordView";
	public static final String FYRegistView = "FYRegistView";
	public static final String FYSetPasswordView = "FYSetPasswordView";
	public static final String FYWelcomeView = "FYWelcomeView";
	/**
	 * Both gotoFragment overloads set this field and the three-argument getFragment reads it, so
	 * each call replaces the previous map.
	 */
	private static Map parameter = null;
	private static volatile FYNativePageActivityManage instance = null;

	private FYNativePageActivityManage() {};

	/**
	 * Double-checked locking on the class object, together with the volatile field, creates one
	 * instance even when the first calls happen at the same time.
	 */
	public static FYNativePageActivityManage getInstance()
	{
		if (instance == null)
		{
			synchronized (FYNativePageActivityManage.class)
			{
				if (instance == null)
				{
					instance = new FYNativePageActivityManage();
				}
			}
		}

		return instance;
	}
	
	
	public void gotoFragment(Activity activity, String fragmentName, Map para)
	{
		parameter = para;
		Intent intent = new Intent(activity, FYNativePageActivity.class);
		intent.putExtra(TAG, fragmentName);
		activity.startActivity(intent);
		// new Handler() binds to the calling thread's Looper, so this method must run on a thread
		// that has one, such as the UI thread. The flag is set 500 ms after the start request.
		new Handler().postDelayed(new Runnable(){
		    public void run() {
		    	FYPlatform.getInstance().setLoginClick(true);
		    }
		 }, 500);
		
	}
	
	/**
	 * This works like the three-argument form, but it also puts the argument into the Intent under
	 * the paras key and logs the map before storing it.
	 */
	public void gotoFragment(Activity activity, String fragmentName, Map para,String argument)
	{
		FYLogUtils.d(para+"");
		parameter = para;
		Intent intent = new Intent(activity, FYNativePageActivity.class);
		intent.putExtra(TAG, fragmentName);
		intent.putExtra(paras, argument);
		activity.startActivity(intent);
		new Handler().postDelayed(new Runnable(){
		    public void run() {
		    	FYPlatform.getInstance().setLoginClick(true);
		    }
		 }, 500);
		
		
		
	}
	
	private static String argument;
	/**
	 * Returns null for an unknown name. This overload passes the static argument field to the three
	 * pages that take it.
	 */
	public static Fragment getFragment(Activity activity, String fragmentName)
	{
		if(FYObdaVexView.equals(fragmentName))
		{
			return new FYObdaVexView(argument);
		}else if(FYForgetView.equals(fragmentName))
		{
			return new FYForgetView();
		}else if(FYLoginView.equals(fragmentName))
		{
			return new FYLoginView();
		}else if(FYModifyPasswordView.equals(fragmentName))
		{
			return new FYModifyPasswordView(argument);
		}else if(FYRegistView.equals(fragmentName))
		{
			return new FYRegisterView();
		}else if(FYSetPasswordView.equals(fragmentName))
		{
			return new FYSetPasswordView(argument);
		}else if(FYWelcomeView.equals(fragmentName))
		{
			return new FYWelcomeView();
		}
		return null;
	}
	
	/**
	 * Passes the map saved by gotoFragment, together with the argument, to the pages that take both.
	 * Returns null for an unknown name.
	 */
	public static Fragment getFragment(Activity activity, String fragmentName,String argument)
	{
		// Example: FYSetPasswordView with a stored map m and argument a gives new
		// FYSetPasswordView(m, a). The forget, login, register and welcome pages take neither
		// value.
		if(FYObdaVexView.equals(fragmentName))
		{
			return new FYObdaVexView(parameter, argument);
		}else if(FYForgetView.equals(fragmentName))
		{
			return new FYForgetView();
		}else if(FYLoginView.equals(fragmentName))
		{
			return new FYLoginView();
		}else if(FYModifyPasswordView.equals(fragmentName))
		{
			return new FYModifyPasswordView(parameter, argument);
		}else if(FYRegistView.equals(fragmentName))
		{
			return new FYRegisterView();
		}else if(FYSetPasswordView.equals(fragmentName))
		{
			return new FYSetPasswordView(parameter,argument);
		}else if(FYWelcomeView.equals(fragmentName))
		{
			return new FYWelcomeView();
		}
		return null;
	}
}
