/*
 * Shows a short message as a custom toast centered on screen, built from the "fy_toast_view"
 * layout. Both overloads do nothing when the activity is null. The second builds the Toast from a
 * separate context but still inflates the layout and converts sizes with the activity.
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

public class FYToast {
	public static void show(Activity activity,String userMsg) {
		if(activity != null){
			View toastRoot = activity.getLayoutInflater().inflate(FYReSourceUtil.getLayoutId(activity, "fy_toast_view"),null);
			TextView nameshow = (TextView) toastRoot.findViewById(FYReSourceUtil.getId(activity, "fyShowErrorMsg"));
			// Unlike FYHelloBar, the text is always set, so a null message clears the label
			// instead of keeping the layout's text.
			nameshow.setText(userMsg);
			Toast toastStart = new Toast(activity);
			// The 4 dp offset, in pixels, moves the toast down from the screen's center by that
			// amount.
			int padding = FYPlatformUtils.dip2px(activity,4.0F);
			toastStart.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, padding);
			// The toast uses the short display duration.
			toastStart.setDuration(Toast.LENGTH_SHORT);
			toastStart.setView(toastRoot);
			toastStart.show();
		}
	}
	
	public static void show(Activity activity,Context context,String userMsg) {
		if(activity != null){
			View toastRoot = activity.getLayoutInflater().inflate(FYReSourceUtil.getLayoutId(activity, "fy_toast_view"),null);
			TextView nameshow = (TextView) toastRoot.findViewById(FYReSourceUtil.getId(activity, "fyShowErrorMsg"));
			nameshow.setText(userMsg);
			// Only the Toast's context comes from the caller; the view still belongs to the
			// activity.
			Toast toastStart = new Toast(context);
			int padding = FYPlatformUtils.dip2px(activity,4.0F);
			toastStart.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, padding);
			toastStart.setDuration(Toast.LENGTH_SHORT);
			toastStart.setView(toastRoot);
			toastStart.show();
		}
	}
	
}
