package com.obdavex.platform.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a guest's account and password as a picture, so the player can recover the account.
 */
public class FYStringPicture {

	private static FYStringPicture instance;

	private FYStringPicture() {
	}

	public static synchronized FYStringPicture getInstance() {
		if (instance == null) {
			instance = new FYStringPicture();
		}
		return instance;
	}

	/**
	 * Draws both lines on a bitmap and writes it as a PNG in the app's pictures folder. Returns
	 * whether the file was written.
	 */
	public boolean saveScan(Activity activity, String account, String password) {
		Bitmap bitmap = Bitmap.createBitmap(480, 160, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(32);
		canvas.drawText("账号: " + account, 20, 60, paint);
		canvas.drawText("密码: " + password, 20, 120, paint);
		File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			return false;
		}
		dir.mkdirs();
		File file = new File(dir, "fy_" + account + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			FYLogUtils.d("---saveScan failed---" + e);
			return false;
		} finally {
			bitmap.recycle();
		}
	}
}
