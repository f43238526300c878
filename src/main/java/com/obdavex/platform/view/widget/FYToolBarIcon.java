/*
 * Draws a draggable floating icon in its own window and, when asked, a popup menu beside it.
 * Touches move the window through the WindowManager layout params passed in by setParams, which
 * must be set before any touch or position update. On release the icon snaps to the nearer screen
 * edge and its position is saved to shared preferences. A tap is reported to the
 * FYToolbarIconListener. Numbered messages posted to the public handler open the menu on either
 * side, close it with an animation, turn dragging on or off, or tuck the icon against its edge,
 * and animation listeners allow taps again when their animation ends.
 */
package com.obdavex.platform.view.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.obdavex.platform.FYPlatform;
import com.obdavex.platform.config.FYConfig;
import com.obdavex.platform.control.FYListenerHolder;
import com.obdavex.platform.control.FYToolBarConfigHolder;
import com.obdavex.platform.control.FYWebPageActivityManage;
import com.obdavex.platform.helper.FYPlatformUtils;
import com.obdavex.platform.helper.FYReSourceUtil;

import java.lang.reflect.Field;

public class FYToolBarIcon extends RelativeLayout {

	private Context mContext;
	private WindowManager windowManager;
	private WindowManager.LayoutParams mParams;
	private SharedPreferences mSharedPreferences;
	/**
	 * True when the icon sits at the left edge; the drag snap and handler messages 1 and 2 set it,
	 * and it picks the side for every slide and edge image.
	 */
	private boolean IsMenuAtleft;
	private boolean isFullscreen;
	/**
	 * Cached status bar height in pixels; 0 means it is not found yet, so a failed lookup is tried
	 * again on the next call.
	 */
	private int statusBarHeight;
	/**
	 * Touch point inside the view from getX/getY; it is taken off the screen point so the grabbed
	 * spot stays under the finger while dragging.
	 */
	private float xInView;
	private float yInView;
	/**
	 * Latest finger position in screen pixels, with the status bar height taken off y so it
	 * matches window coordinates.
	 */
	private float xInScreen;
	private float yInScreen;
	/**
	 * Where the press began; the distance from here decides between a tap and a drag.
	 */
	private float xDownInScreen;
	private float yDownInScreen;
	private View  iconView;
	/**
	 * Read from the layout params set in the constructor, so they hold the WRAP_CONTENT marker
	 * rather than a measured size until setViewWidth changes the width.
	 */
	private int viewWidth;
	private int viewHeight;
	private View centerPerson;
	private View centerbbs;
	private View centerData;
	private View centerCall;
	private View centerExit;
	private View centerEnd;
	/**
	 * Buffer for getLocationInWindow; index 1 gives the popup's y offset.
	 */
	private int[] locations;
	private LinearLayout menuBarBg;
	/**
	 * Menu animation shared between calls: setIconAtleft and setIconAtRight load the slide-in that
	 * showMenu then starts, and handler message 3 replaces it with a slide-out.
	 */
	private Animation trans;
	private LinearLayout menuBarContent;
	private int px;
	/**
	 * Menu window; null until a menu is built and again after a posted dismissal clears it, which
	 * handler message 8 checks.
	 */
	private PopupWindow popUpWindow;
	/**
	 * Dragging is allowed only while true; message 3 sets it and message 4 clears it.
	 */
	private boolean isMove;
	private FYToolbarIconListener mFyToolBarIconListener;
	private int screenWidth;
	/**
	 * Same object as this view, because inflate attaches the layout to this and returns it.
	 */
	private RelativeLayout mRootView;
	boolean isLongClickModule = false;
	/**
	 * 是否可以点击
	 */
	private boolean isOnClick = true;


	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Opens the menu for an icon at the right edge and shows the right-hand return
				// image.
				case 1:
					iconView.setBackgroundResource(FYReSourceUtil.getDrawableId(mContext, "fy_return_right"));
					showMenu(true);
					IsMenuAtleft = false;
					break;
				// Mirror of case 1 for an icon at the left edge.
				case 2:
					iconView.setBackgroundResource(FYReSourceUtil.getDrawableId(mContext, "fy_return_left"));
					showMenu(false);
					IsMenuAtleft = true;
					break;
				// Slides the open menu out toward the icon's edge; FYToolBarIconShowListener then
				// dismisses it and bounces the icon. Dragging is turned on whether or not a menu
				// was open.
				case 3:
					if (IsMenuAtleft) {
						if (popUpWindow != null &&popUpWindow.isShowing()) {
							trans = AnimationUtils.loadAnimation(mContext,
									FYReSourceUtil.getAnimId(mContext, "obdavex_game_sdk_toolbar_left_out"));
							trans.setAnimationListener(new FYToolBarIconShowListener());
							menuBarBg.startAnimation(trans);
						}
					} else {
						if (popUpWindow != null &&popUpWindow.isShowing()) {
							trans = AnimationUtils.loadAnimation(mContext,
									FYReSourceUtil.getAnimId(mContext, "obdavex_game_sdk_toolbar_right_out"));
							trans.setAnimationListener(new FYToolBarIconShowListener());
							menuBarBg.startAnimation(trans);
						}
					}
					isMove = true;
					break;
				case 4:
					isMove = false;
					break;
				// Runs only when no menu exists: slides the icon 40 px toward its edge over 400
				// ms, then pins it to that side of the layout with the half-hidden edge image.
				case 8:
					if (popUpWindow == null) {
						TranslateAnimation translateAnimation = null;
						if (IsMenuAtleft) {
							// X goes from 0 to -40 pixels; the two 1.0f values hold y fixed at 1
							// pixel.
							translateAnimation = new TranslateAnimation(0, -40, 1.0f, 1.0f);
						} else if (!IsMenuAtleft) {
							translateAnimation = new TranslateAnimation(0, 40, 1.0f, 1.0f);
						}
						translateAnimation.setDuration(400);
						translateAnimation.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {

							}

							@SuppressLint("NewApi")
							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@SuppressLint("NewApi")
							@Override
							public void onAnimationEnd(Animation animation) {
								// New WRAP_CONTENT params whose only rule is the edge alignment
								// replace the old ones, so any earlier alignment rule is dropped.
								if (IsMenuAtleft) {
									@SuppressWarnings("deprecation")
									RelativeLayout.LayoutParams params = new LayoutParams(
											(MarginLayoutParams) new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
									params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
									iconView.setLayoutParams(params);
									iconView.setBackgroundResource(FYReSourceUtil.getDrawableId(mContext, "fy_icon_hide_edge_left"));

								} else if (!IsMenuAtleft) {
									@SuppressWarnings("deprecation")
									RelativeLayout.LayoutParams params = new LayoutParams(
											(MarginLayoutParams) new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
									params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
									iconView.setLayoutParams(params);
									iconView.setBackgroundResource(FYReSourceUtil.getDrawableId(mContext, "fy_icon_hide_edge_right"));
								}
							}

						});
						iconView.startAnimation(translateAnimation);
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Loads the saved-position preferences and the window service, inflates the ball layout into
	 * this view and starts with the hidden icon image; the window layout params are not set here
	 * and must come from setParams.
	 */
	public FYToolBarIcon(Context context) {
		super(context);
		mContext = context;
		// Preferences file where onTouchEvent stores position_x and position_y after each release.
		mSharedPreferences = context.getSharedPreferences("fyToolBarPostion", Context.MODE_PRIVATE);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mRootView = (RelativeLayout) LayoutInflater.from(context).inflate(FYReSourceUtil.getLayoutId(mContext, "fy_toolbar_ball"), this);
		iconView = (ImageView) mRootView.findViewById(FYReSourceUtil.getId(mContext, "fy_float_icon"));
		iconView.setBackgroundResource(FYReSourceUtil.getDrawableId(mContext, "fy_icon_hide"));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mRootView.setLayoutParams(lp);
		mRootView.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
		viewWidth = mRootView.getLayoutParams().width;
		viewHeight = mRootView.getLayoutParams().height;
		// Display width in pixels taken at construction and used for the edge snap in
		// onTouchEvent; it is not refreshed later.
		screenWidth = windowManager.getDefaultDisplay().getWidth();
	}

	/**
	 * Keeps the grabbed point under the finger: with the finger at screen x 300 and the touch 20
	 * px into the view, the window's x becomes 280.
	 */
	private void updateViewPosition() {
		mParams.x = (int) (xInScreen - xInView);
		mParams.y = (int) (yInScreen - yInView);
		windowManager.updateViewLayout(this, mParams);
	}
	/**
	 * Places the window at absolute coordinates, with no touch-offset math.
	 */
	public void updateViewPosition(int xInScreen, int yInScreen) {
		mParams.x = xInScreen;
		mParams.y = yInScreen;
		windowManager.updateViewLayout(this, mParams);
	}

	public void fySetListener(FYToolbarIconListener fyToolbarIconListener) {
		mFyToolBarIconListener = fyToolbarIconListener;
	}
	/**
	 * The side helper has to run first, since it shows the popup and loads the slide-in that the
	 * last line starts on the new menu background.
	 */
	private  void showMenu(boolean iconAtRight) {
		if (iconAtRight) {
			setIconAtRight();
		} else {
			setIconAtleft();
		}
		menuBarBg.startAnimation(trans);
	}

	@SuppressLint("RtlHardcoded")
	private void setIconAtleft() {
		// Builds the menu from scratch on every opening, so config changes take effect the next
		// time it is shown.
		View menuBarView = View.inflate(mContext, FYReSourceUtil.getLayoutId(mContext, "fy_toolbar_menu"), null);
		popUpWindow = new PopupWindow(menuBarView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		menuBarBg = (LinearLayout) menuBarView.findViewById(FYReSourceUtil.getId(mContext, "fy_toolbar_menu"));
		popUpWindow.setOutsideTouchable(false);
		popUpWindow.setBackgroundDrawable(new BitmapDrawable());
		menuBarContent = (LinearLayout) menuBarBg.findViewById(FYReSourceUtil.getId(mContext, "fy_toolbar_view"));
		centerPerson = menuBarContent.findViewById(FYReSourceUtil.getId(mContext, "fy_menu_centers"));
		centerbbs = menuBarContent.findViewById(FYReSourceUtil.getId(mContext, "fy_menu_bbs"));
		centerData = menuBarContent.findViewById(FYReSourceUtil.getId(mContext, "fy_menu_data"));
		centerCall = menuBarContent.findViewById(FYReSourceUtil.getId(mContext, "fy_menu_call"));
		centerExit = menuBarContent.findViewById(FYReSourceUtil.getId(mContext, "fy_menu_exit"));
		// Items are detached and added again so the person entry comes first, the optional entries
		// follow and exit comes last.
		menuBarContent.removeAllViews();
		menuBarContent.addView(centerPerson);
		// An optional entry is shown only when its config map exists and its status value is 1.
		if (FYToolBarConfigHolder.getInstance().getData() != null && (Integer) FYToolBarConfigHolder.getInstance().getData().get("status") == 1)  {
			menuBarContent.addView(centerData);
		}
		if (FYToolBarConfigHolder.getInstance().getBbs() != null && (Integer) FYToolBarConfigHolder.getInstance().getBbs().get("status") == 1)  {
			menuBarContent.addView(centerbbs);
		}
		if (FYToolBarConfigHolder.getInstance().getBug() != null && (Integer) FYToolBarConfigHolder.getInstance().getBug().get("status") == 1)  {
			menuBarContent.addView(centerCall);
		}
		menuBarContent.addView(centerExit);
		locations = new int[2];
		centerPerson.setOnClickListener(new fyPersonListener());
		centerExit.setOnClickListener(new fyExitListener());
		centerData.setOnClickListener(new fyDataListener());
		mRootView.getLocationInWindow(locations);
		px = FYPlatformUtils.dip2px(mContext, 30);
		// With Gravity.LEFT the popup starts one measured icon width in from the left edge, level
		// with the icon's top.
		popUpWindow.showAtLocation(FYToolBarIcon.this, Gravity.LEFT,
				mRootView.getMeasuredWidth(), locations[1]);
		trans = AnimationUtils.loadAnimation(mContext,
				FYReSourceUtil.getAnimId(mContext, "obdavex_game_sdk_toolbar_left_in"));
		trans.setAnimationListener(new FYToolBarIconOnClickListener());
		trans.setInterpolator(AnimationUtils.loadInterpolator(mContext,
				android.R.anim.linear_interpolator));
	}

	private void setIconAtRight() {
		View menuBarView = View.inflate(mContext, FYReSourceUtil.getLayoutId(mContext, "fy_toolbar_menu"), null);
		popUpWindow = new PopupWindow(menuBarView, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		popUpWindow.setBackgroundDrawable(new BitmapDrawable());
		menuBarBg = (LinearLayout) menuBarView.findViewById(FYReSourceUtil.getId(mContext, "fy_toolbar_menu"));
		menuBarContent = (LinearLayout) menuBarBg.findViewById(FYReSourceUtil.getId(mContext, "fy_toolbar_view"));
		centerPerson = menuBarContent.findViewById(FYReSourceUtil.getId(mContext, "fy_menu_centers"));
		centerbbs = menuBarContent.findViewById(FYReSourceUtil.getId(mContext, "fy_menu_bbs"));
		centerData = menuBarContent.findViewById(FYReSourceUtil.getId(mContext, "fy_menu_data"));
		centerCall = menuBarContent.findViewById(FYReSourceUtil.getId(mContext, "fy_menu_call"));
		centerExit = menuBarContent.findViewById(FYReSourceUtil.getId(mContext, "fy_menu_exit"));
		centerEnd = menuBarBg.findViewById(FYReSourceUtil.getId(mContext, "fy_menu_end"));
		centerEnd.setBackgroundResource(FYReSourceUtil.getDrawableId(mContext, "fy_end_right"));
		// On this side the end cap goes before the content, and the items run in reverse: exit
		// first, person last.
		menuBarBg.removeAllViews();
		menuBarBg.addView(centerEnd);
		menuBarBg.addView(menuBarContent);
		menuBarContent.removeAllViews();
		menuBarContent.addView(centerExit);
		if (FYToolBarConfigHolder.getInstance().getData() != null && (Integer) FYToolBarConfigHolder.getInstance().getData().get("status") == 1)  {
			menuBarContent.addView(centerData);
		}
		if (FYToolBarConfigHolder.getInstance().getBbs() != null && (Integer) FYToolBarConfigHolder.getInstance().getBbs().get("status") == 1)  {
			menuBarContent.addView(centerbbs);
		}
		if (FYToolBarConfigHolder.getInstance().getBug() != null && (Integer) FYToolBarConfigHolder.getInstance().getBug().get("status") == 1)  {
			menuBarContent.addView(centerCall);
		}
		menuBarContent.addView(centerPerson);
		centerPerson.setOnClickListener(new fyPersonListener());
		centerData.setOnClickListener(new fyDataListener());
		centerExit.setOnClickListener(new fyExitListener());
		locations = new int[2];
		mRootView.getLocationInWindow(locations);
		// With Gravity.RIGHT the x offset counts from the right edge, so the popup sits one icon
		// width in from it.
		popUpWindow.showAtLocation(FYToolBarIcon.this, Gravity.RIGHT,
				mRootView.getWidth(), locations[1]);
		trans = AnimationUtils.loadAnimation(mContext,
				FYReSourceUtil.getAnimId(mContext, "obdavex_game_sdk_toolbar_right_in"));
		trans.setAnimationListener(new FYToolBarIconOnClickListener());
		trans.setInterpolator(AnimationUtils.loadInterpolator(mContext,
				android.R.anim.linear_interpolator));
	}

	/**
	 * Returning true takes every touch from the child views so that onTouchEvent handles taps and
	 * drags; the menu items live in the popup's own window and still get their clicks.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_OUTSIDE:
				Log.d(FYConfig.FY_LOG_TAG, "ACTION_OUTSIDE");
				break;
		}
		return true;
	}

	/**
	 * The menu-entry handlers pin the icon to its edge while the menu is showing, then dismiss the
	 * menu and run their own action.
	 */
	class fyPersonListener implements OnClickListener {

		@Override
		@SuppressLint("NewApi")
		public void onClick(View v) {
			FYToolBar.IS_BARSHOW = false;
			if (popUpWindow.isShowing()) {
				if (IsMenuAtleft) {
					@SuppressWarnings("deprecation")
					RelativeLayout.LayoutParams params = new LayoutParams(
							(MarginLayoutParams) new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					iconView.setLayoutParams(params);
					iconView.setBackgroundResource(FYReSourceUtil.getDrawableId(mContext, "fy_icon_hide_edge_left"));
				} else if (!IsMenuAtleft) {
					@SuppressWarnings("deprecation")
					RelativeLayout.LayoutParams params2 = new LayoutParams(
							(MarginLayoutParams) new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					iconView.setLayoutParams(params2);
					iconView.setBackgroundResource(FYReSourceUtil.getDrawableId(mContext, "fy_icon_hide_edge_right"));
				}
			}
			dissPopupWindow();
			FYPlatform.getInstance().fyUserCenter();
		}
	}

	class fyDataListener implements OnClickListener {

		@Override
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.BASE)
		public void onClick(View v) {
			FYToolBar.IS_BARSHOW = false;
			if (popUpWindow.isShowing()) {
				if (IsMenuAtleft) {
					@SuppressWarnings("deprecation")
					RelativeLayout.LayoutParams params = new LayoutParams(
							(MarginLayoutParams) new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					iconView.setLayoutParams(params);
					iconView.setBackgroundResource(FYReSourceUtil.getDrawableId(mContext, "fy_icon_hide_edge_left"));
					Log.d(FYConfig.FY_LOG_TAG, "FY_LOG_TAG");
				} else if (!IsMenuAtleft) {
					@SuppressWarnings("deprecation")
					RelativeLayout.LayoutParams params2 = new LayoutParams(
							(MarginLayoutParams) new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					iconView.setLayoutParams(params2);
					iconView.setBackgroundResource(FYReSourceUtil.getDrawableId(mContext, "fy_icon_hide_edge_right"));
					Log.d(FYConfig.FY_LOG_TAG, "FY_LOG_TAG");
				}
			}
			dissPopupWindow();
			// The context is cast to Activity, so this view must be built with an Activity
			// context.
			FYWebPageActivityManage.gotoFragment((Activity) mContext, "FYDatapage");
		}
	}

	/**
	 * Exit only reports logout to the registered listener; the menu is not closed here.
	 */
	class fyExitListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			FYListenerHolder.getInstence().getListener().logoutFinish();
		}
	}

	/**
	 * Reads the hidden status_bar_height dimension by reflection once and caches it; if the lookup
	 * throws, it returns 0 and y coordinates are left as they are.
	 */
	private int getStatusBarHeight() {
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	public int getViewHeight() {
		return viewHeight;
	}

	public int getViewWidth() {
		return viewWidth;
	}

	public void setViewWidth(int viewWidth) {
		this.viewWidth = viewWidth;
	}

	/**
	 * Closes any open menu and restores the normal icon image; FyDeficonView below only swaps the
	 * image.
	 */
	public  void  fyDeficon() {
		dissPopupWindow();
		iconView.setBackgroundResource(FYReSourceUtil.getDrawableId(mContext, "fy_icon_common"));
	}
	public  void  FyDeficonView() {
		iconView.setBackgroundResource(FYReSourceUtil.getDrawableId(mContext, "fy_icon_common"));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			// Stores where the press landed, both inside the view and on screen; the status bar
			// height is taken off because window y is measured below it.
			case MotionEvent.ACTION_DOWN:
				xInView = event.getX();
				yInView = event.getY();
				xDownInScreen = event.getRawX();
				yDownInScreen = event.getRawY() - getStatusBarHeight();
				xInScreen = event.getRawX();
				yInScreen = event.getRawY() - getStatusBarHeight();
				isLongClickModule = true;
				break;
			case MotionEvent.ACTION_MOVE:
				// Without isMove the screen point stays at the press point, so the release always
				// counts as a tap.
				if (isMove) {
					xInScreen = event.getRawX();
					yInScreen = event.getRawY() - getStatusBarHeight();
					double lengthOffset = Math.sqrt((xDownInScreen - xInScreen) * (xDownInScreen - xInScreen)
							+ (yDownInScreen - yInScreen) * (yDownInScreen - yInScreen));
					// Dragging starts only past 8 px from the press: a move from (100,200) to
					// (105,205) is about 7.07 px and is ignored, while (110,200) is 10 px and
					// moves the window.
					if (lengthOffset > 8) {
						updateViewPosition();
						if (mFyToolBarIconListener != null) {
							mFyToolBarIconListener.onMove();
							iconView.setBackgroundResource(FYReSourceUtil.getDrawableId(mContext, "fy_icon_common"));
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				isLongClickModule = false;
				double lengthOffset = Math.sqrt((xDownInScreen - xInScreen)
						* (xDownInScreen - xInScreen) + (yDownInScreen - yInScreen)
						* (yDownInScreen - yInScreen));
				// A tap reports the view's top-left in window coordinates, then blocks further
				// taps until an animation listener sets isOnClick again.
				if (lengthOffset <= 8) {
					xInView = event.getX();
					yInView = event.getY();
					if (mFyToolBarIconListener != null && isOnClick) {
						mFyToolBarIconListener.onClick(xInScreen - xInView, yInScreen - yInView);
						isOnClick = false;
					}
				} else {
					iconView.setBackgroundResource(FYReSourceUtil.getDrawableId(mContext, "fy_icon_hide"));
				}
				// Snaps to the nearer edge: with a screen width of 1080 and an icon width of 120
				// the split is 480, so x 500 goes to 1080 and x 400 goes to 0.
				if (mParams.x > (screenWidth - mRootView.getWidth()) / 2) {
					SystemClock.sleep(80);
					mParams.x = screenWidth;
					IsMenuAtleft = false;
				} else {
					SystemClock.sleep(80);
					mParams.x = 0;
					IsMenuAtleft = true;
				}
				// commit writes synchronously, so the position is saved before the layout update.
				SharedPreferences.Editor edit = mSharedPreferences.edit();
				edit.putInt("position_x", mParams.x);
				edit.putInt("position_y", mParams.y);
				edit.commit();
				// mRootView is this view, so this moves the same window that updateViewPosition
				// moves.
				windowManager.updateViewLayout(mRootView, mParams);
				break;
			case MotionEvent.ACTION_OUTSIDE:
				Log.d(FYConfig.FY_LOG_TAG, "MotionEvent.ACTION_OUTSIDE+");
				break;
		}
		return true;
	}

	/**
	 * Must get the params the view was added to the window with, before any touch or position
	 * update, since those paths write into mParams.
	 */
	public void setParams(WindowManager.LayoutParams params){
		mParams = params;
	}

	/**
	 * 隐藏popWindow
	 */
	public void dissPopupWindow() {
		// Dismissal runs on a later pass of the calling thread's looper, and then popUpWindow is
		// nulled so the next opening builds a new menu. Each pass closes the menu that was open
		// when it was asked for, and clears the field only if no newer menu has replaced it.
		if (popUpWindow != null && popUpWindow.isShowing()) {
			final PopupWindow menu = popUpWindow;
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					menu.dismiss();
					if (popUpWindow == menu) {
						popUpWindow = null;
					}
				}
			});
		}
	}

	/**
	 * Runs when the menu slide-in ends and allows the next tap.
	 */
	class FYToolBarIconOnClickListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			isOnClick = true;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * After the menu slides out, this dismisses the popup and bounces the icon from 50 px off its
	 * edge back into place over 200 ms with overshoot. Taps stay blocked until the bounce ends and
	 * the hidden image returns.
	 */
	class FYToolBarIconShowListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			dissPopupWindow();
			TranslateAnimation translateAnimation = null;
			if (IsMenuAtleft) {
				translateAnimation = new TranslateAnimation(-50, 0, 1.0f, 1.0f);
			} else if (!IsMenuAtleft) {
				translateAnimation = new TranslateAnimation(50, 0, 1.0f, 1.0f);
			}
			iconView.setBackgroundResource(FYReSourceUtil.getDrawableId(mContext, "fy_icon_common"));
			translateAnimation.setInterpolator(new OvershootInterpolator());
			translateAnimation.setDuration(200);
			translateAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					isOnClick = true;
					iconView.setBackgroundResource(FYReSourceUtil.getDrawableId(mContext, "fy_icon_hide"));
				}
			});
			iconView.startAnimation(translateAnimation);
			// Set after startAnimation; the bounce's end callback comes later on the looper and
			// turns taps back on.
			isOnClick = false;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}
}
