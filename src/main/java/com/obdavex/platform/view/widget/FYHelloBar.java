/*
 * Shows a welcome message as a custom toast near the top of the screen, built from the
 * "fy_hellobar" layout. The two overloads differ only in which Context constructs the Toast: the
 * activity's application context, or one the caller supplies.
 */
package com.obdavex.platform.view.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obdavex.platform.helper.FYPlatformUtils;
import com.obdavex.platform.helper.FYReSourceUtil;

/**
 * 欢迎
 */
public class FYHelloBar {

	public static void show(Activity activity,String userMsg) {
		View toastRoot = activity.getLayoutInflater().inflate(FYReSourceUtil.getLayoutId(activity, "fy_hellobar"),null);
		TextView nameshow = (TextView) toastRoot.findViewById(FYReSourceUtil.getId(activity, "tvHelloBarUserMsg"));
		// A null message leaves whatever text the layout already defines.
		if (userMsg != null) {
			nameshow.setText(userMsg);
		}
		// The view is inflated from the activity, but the Toast itself is built on the application
		// context.
		Toast toastStart = new Toast(activity.getApplicationContext());
		// 5 dp, converted to pixels by dip2px, becomes the vertical offset from the top edge.
		int padding = FYPlatformUtils.dip2px(activity,5.0F);
		toastStart.setGravity(Gravity.TOP, 0, padding);
		toastStart.setDuration(Toast.LENGTH_LONG);
		toastStart.setView(toastRoot);
		toastStart.show();
	}
	
	public static void show(Activity activity,Context context,String userMsg) {
		View toastRoot = activity.getLayoutInflater().inflate(FYReSourceUtil.getLayoutId(activity, "fy_hellobar"),null);
		TextView nameshow = (TextView) toastRoot.findViewById(FYReSourceUtil.getId(activity, "tvHelloBarUserMsg"));
		if (userMsg != null) {
			nameshow.setText(userMsg);
		}
		// Everything else matches the first overload; only the Toast's context comes from the
		// caller.
		Toast toastStart = new Toast(context);
		int padding = FYPlatformUtils.dip2px(activity,5.0F);
		toastStart.setGravity(Gravity.TOP, 0, padding);
		toastStart.setDuration(Toast.LENGTH_LONG);
		toastStart.setView(toastRoot);
		toastStart.show();
	}
	
}
