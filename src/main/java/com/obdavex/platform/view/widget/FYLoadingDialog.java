/*
 * Builds a loading dialog entirely in code: a translucent rounded background bitmap holding a
 * spinning ProgressBar with a white label to its right. The constructor stores a scale factor from
 * FYPlatformUtils.getResolution. initView, initBitMap and initWindow multiply their base sizes by
 * that factor. initView runs from onCreate, so the layout and window size are applied when the
 * dialog is first created, and resolution must already be set by then.
 */
package com.obdavex.platform.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.platform.helper.FYPlatformUtils;

public class FYLoadingDialog extends Dialog {

	/**
	 * The label text shown to the right of the spinner.
	 */
	private static final CharSequence TITLE = "正在努力加载中..";
	
	private RelativeLayout mRelativeLayout = null;
	/**
	 * The scale factor for the sizes below; it is 0 until the constructor sets it.
	 */
	private float resolution = 0;
	
	public FYLoadingDialog(Context context) {
		super(context);
		// Only an Activity context becomes the owner, and any other context leaves the dialog
		// without one.
		if(context instanceof Activity){
			setOwnerActivity((Activity)context);
		}
		resolution = FYPlatformUtils.getResolution(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A cancelable dialog can be dismissed with the back key.
		setCancelable(true);
		initView();
	}
	
	private void initView() {
		// The window feature must be requested before setContentView, so this step has to come
		// first in initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mRelativeLayout = new RelativeLayout(getContext());
		// The bitmap is 220 by 60 raw pixels and only its corner radius is scaled, while the
		// window is scaled in initWindow. With resolution 2, the radius is 10 and the window is
		// 440 by 120, and the background stretches to fill it.
		Bitmap bitmap = initBitMap(220, 60,(int) (5.0 * resolution));
		mRelativeLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mRelativeLayout.setLayoutParams(params);
		mRelativeLayout.setGravity(Gravity.CENTER_VERTICAL);

		// The spinner's side is scaled, so resolution 1.5 gives 45 px, while its 20 px margins
		// stay unscaled.
		int pBarSize = (int)(30 * resolution);
		RelativeLayout.LayoutParams pBarParams = new RelativeLayout.LayoutParams(
				pBarSize, pBarSize);
		pBarParams.leftMargin = 20;
		pBarParams.rightMargin = 20;
		pBarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		pBarParams.addRule(RelativeLayout.CENTER_VERTICAL);
		ProgressBar progressBar = new ProgressBar(getContext());
		// The label's RIGHT_OF rule points at this id, so both places must change together.
		progressBar.setId(1);
		progressBar.setLayoutParams(pBarParams);
		mRelativeLayout.addView(progressBar);

		TextView textView = new TextView(getContext());
		textView.setText(TITLE);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_VERTICAL);
		textParams.addRule(RelativeLayout.RIGHT_OF, 1);
		textView.setLayoutParams(textParams);
		// This later call replaces the CENTER_VERTICAL gravity set above, so the text ends up
		// centered both ways.
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		textView.setTextColor(Color.WHITE);

		mRelativeLayout.addView(textView);
		setContentView(mRelativeLayout);
		// The window is sized after the content is set, using the same 220 by 60 base as the
		// bitmap.
		initWindow(getContext(), 220, 60);

	}
	
	@SuppressLint("ResourceAsColor")
	private Bitmap initBitMap(int width, int height,float radius) {
		ColorDrawable drawable = new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent));
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(bitmap);
		RectF mRectF = new RectF(0, 0, width, height);
		Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(getContext().getResources().getColor(android.R.color.background_dark));
		// An alpha of 75 out of 255 makes the dark fill about 29% opaque.
		mPaint.setAlpha(75);
		mCanvas.drawRoundRect(mRectF, radius, radius, mPaint);
		// The layer saved here is composited back onto the bitmap by restore, after the
		// transparent drawable is drawn into it.
		mCanvas.saveLayer(mRectF, mPaint, Canvas.ALL_SAVE_FLAG);
		drawable.draw(mCanvas);
		mCanvas.restore();
		return bitmap;
	}

	private void initWindow(Context context, int width, int height) {
		Window window = getWindow();
		WindowManager.LayoutParams winAttrs = window.getAttributes();
		// Color.TRANSPARENT has zero alpha, so the window itself is fully transparent and only the
		// rounded bitmap shows.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Adding 0.5 before truncating rounds to the nearest pixel: 60 × 1.33 = 79.8, and 79.8 +
		// 0.5 = 80.3, which gives 80.
		winAttrs.width = (int) (width*resolution + 0.5f);
		winAttrs.height = (int) (height * resolution + 0.5f);
		winAttrs.gravity = Gravity.CENTER;
		window.setAttributes(winAttrs);
	}
	
	@Override
	public Window getWindow() {
		return super.getWindow();
	}

}
