/*
 * Keeps one Toast per instance and reuses it for every message, giving it a freshly inflated view
 * each time. The activity passed to the constructor inflates the layout and backs the Toast, while
 * the activity passed to each call is used only for resource lookups and the dp conversion.
 * showToast builds the toast through the matching getSingletonToast overload and shows it.
 */
package com.obdavex.platform.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obdavex.platform.helper.FYPlatformUtils;
import com.obdavex.platform.helper.FYReSourceUtil;

public class FYToastUtil {
	/**
	 * The Toast is created on the first call to either overload, and later calls reuse it.
	 */
	private Toast mToast;
	private TextView nameshow;
	private Activity context;

	public FYToastUtil(Activity context){
		this.context = context;
	}
	public Toast getSingletonToast(Activity activity,int resId){
		View toastRoot = context.getLayoutInflater().inflate(FYReSourceUtil.getLayoutId(activity, "fy_toast_view"),null);
		TextView nameshow = (TextView) toastRoot.findViewById(FYReSourceUtil.getId(activity, "fyShowErrorMsg"));
		// Only the first call creates the Toast. Later calls reset gravity, duration and view on
		// the same object, and the text given to makeText is discarded once setView installs the
		// new view.
		if (mToast == null)  
		{  
			mToast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);  
		} 
		int padding = FYPlatformUtils.dip2px(activity,4.0F);
		// The int overload resolves resId as a string resource into the label.
		nameshow.setText(resId);
		mToast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, padding);
		// This overload leaves the duration long, which overrides the short one given to makeText.
		// The String overload below does the reverse.
		mToast.setDuration(Toast.LENGTH_LONG);
		mToast.setView(toastRoot);
		return mToast;  
	}
	
	@SuppressLint("ShowToast")
	public Toast getSingletonToast(Activity activity,String str){
		View toastRoot = context.getLayoutInflater().inflate(FYReSourceUtil.getLayoutId(activity, "fy_toast_view"),null);
		TextView nameshow = (TextView) toastRoot.findViewById(FYReSourceUtil.getId(activity, "fyShowErrorMsg"));
		if (mToast == null)  
		{  
			mToast = Toast.makeText(context, str, Toast.LENGTH_LONG);  
		} 
		int padding = FYPlatformUtils.dip2px(activity,4.0F);
		nameshow.setText(str);
		mToast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, padding);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setView(toastRoot);
		return mToast;  
	}
	
	public void showToast(Activity activity,int resId){  
		// A new view is inflated and the shared Toast reconfigured before each show.
		getSingletonToast(activity,resId).show();  
	} 
	
	public void showToast(Activity activity,String str){  
		getSingletonToast(activity,str).show();  
	}  

}
