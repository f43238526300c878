/*
 * Casts findViewById's result to the caller's View type; mismatches throw at assignment.
 */
package com.obdavex.platform.helper;

import android.view.View;

public class FyGetViewUtils {

	public static<T extends View> T findViewId(View v, int id) {
		return (T) v.findViewById(id);  
	}
}
