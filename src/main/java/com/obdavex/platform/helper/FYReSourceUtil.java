/*
 * Looks up resource ids by name at run time in the app's own package, with one method per resource
 * type, each passing its type name to Resources.getIdentifier. Every method returns 0 when the
 * name is not found and logs the name through FYLogUtils, so callers must check for 0 before using
 * the id.
 */
package com.obdavex.platform.helper;

import android.content.Context;

public class FYReSourceUtil {

	public static  String Logs = "FYSDK" ;

	/**
	 * The file argument is the layout's resource name without extension, so "activity_main" finds
	 * res/layout/activity_main.xml.
	 */
	public static int getLayoutId(Context context, String file) {
		int id = context.getResources().getIdentifier(file, "layout", context.getPackageName());
		if (0 == id) {
			FYLogUtils.d("资源文件读取不到" + file);
		}
		return id;
	}

	public static int getStringId(Context context, String stringName) {
		int id = context.getResources().getIdentifier(stringName, "string", context.getPackageName());
		if (0 == id) {
			FYLogUtils.d("资源文件读取不到" + stringName);
		}
		return id;
	}

	public static int getDrawableId(Context context, String drawableName) {
		int id = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
		if (0 == id) {
			FYLogUtils.d("资源文件读取不到" + drawableName);
		}
		return id;
	}

	public static int getStyleId(Context context, String styleName) {
		int id = context.getResources().getIdentifier(styleName, "style", context.getPackageName());
		if (0 == id) {
			FYLogUtils.d("资源文件读取不到" + styleName);
		}
		return id;
	}

	/**
	 * Returns the same int lookup as the other methods, boxed as an Integer because of the Object
	 * return type, so callers must cast it.
	 */
	public static Object getStyleableId(Context context, String Name) {
		int id = context.getResources().getIdentifier(Name, "styleable",context.getPackageName());
		if (0 == id) {
			FYLogUtils.d("资源文件读取不到" + Name);
		}
		return id;
	}

	public static int getAnimId(Context context, String animName) {
		int id = context.getResources().getIdentifier(animName, "anim", context.getPackageName());
		if (0 == id) {
			FYLogUtils.d("资源文件读取不到" + animName);
		}
		return id;
	}

	public static int getId(Context context, String Name) {
		int id = context.getResources().getIdentifier(Name, "id", context.getPackageName());
		if (0 == id) {
			FYLogUtils.d("资源文件读取不到" + Name);
		}
		return id;
	}

	public static int getColorId(Context context, String Name) {
		int id = context.getResources().getIdentifier(Name, "color", context.getPackageName());
		if (0 == id) {
			FYLogUtils.d("资源文件读取不到" + Name);
		}
		return id;
	}

}
