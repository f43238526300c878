/*
 * Places a floating toolbar icon in the activity's window through WindowManager and drives its
 * menu by posting numbered messages to the icon's handler. show() reads the screen size, builds or
 * reuses the icon and its layout params (from a saved position or from setParamsXY coordinates),
 * adds the view, opens and closes the menu, then starts a timer. Clicks reported by the icon
 * toggle the menu, and moves close it. Each close schedules message 8 three seconds later.
 * IS_BARSHOW is static, so every instance shares the open/closed state.
 */
package com.obdavex.platform.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The icon calls back into onClick and onMove because createFYToolBarIcon registers this object as
 * its listener.
 */
public class FYToolBar implements FYToolbarIconListener {

    private Context context;

    private WindowManager mWindowManager;

    private WindowManager.LayoutParams fyMenuIconParams;

    private SharedPreferences mSharedPreferences;

    private FYToolBarIcon fyToolBarIcon;

    private boolean isRefresh;
    /**
     * -1 means no position was given; createFYToolBarIcon then falls back to default coordinates.
     */
    private int x = -1, y = -1;
    private boolean isIconShow;
    private Timer mTimer;
    boolean isShow;
    boolean isFullscreen;
    /**
     * Filled in by show() before the icon is built; onClick and the default y position depend on
     * them.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Set by showMenuBar and cleared by hideMenuBar, so onClick can tell whether the next click
     * opens or closes.
     */
    public static boolean IS_BARSHOW = false;
    public FYToolBar(Context context) {
        this.context = context;
    }

    /**
     * isRefresh is true only when the coordinates differ from the last stored pair. Calling
     * setParamsXY(50, 100) twice leaves it false the second time, and a first call with (-1, -1)
     * also gives false.
     */
    public void setParamsXY(int x, int y) {
        if (this.x == x && this.y == y) {
            isRefresh = false;
        } else {
            isRefresh = true;
        }
        this.x = x;
        this.y = y;
    }

    @SuppressLint("RtlHardcoded")
    private void createFYToolBarIcon() {
        // This local shadows the field, but both come from the same display query.
        int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
        // isRefresh is not cleared here, so it stays set until setParamsXY is called again with
        // unchanged values.
        if (fyToolBarIcon == null || isRefresh) {
            fyToolBarIcon = new FYToolBarIcon(context);

            fyToolBarIcon.fySetListener(this);
            mSharedPreferences = context.getSharedPreferences("fyToolBarPostion", Context.MODE_PRIVATE);
            // Both reads fall back to 0 when nothing is saved; the branch below checks whether a
            // position was saved at all.
            int int_x = mSharedPreferences.getInt("position_x", 0);
            int int_y = mSharedPreferences.getInt("position_y", 0);
            // Params are built on the first build and again after setParamsXY changed the
            // position.
            if (fyMenuIconParams == null || isRefresh) {
                fyMenuIconParams = new WindowManager.LayoutParams();

                // Use the saved position if one exists, otherwise place the icon at the default spot
                if (mSharedPreferences != null && mSharedPreferences.contains("position_x")) {

                    fyMenuIconParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                    fyMenuIconParams.format = PixelFormat.TRANSLUCENT;
                    fyMenuIconParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

                    fyMenuIconParams.gravity = Gravity.LEFT | Gravity.TOP;

                    fyMenuIconParams.width = fyToolBarIcon.getViewWidth();
                    fyMenuIconParams.height = fyToolBarIcon.getViewHeight();

                    fyMenuIconParams.x = int_x;
                    fyMenuIconParams.y = int_y;
                } else {
                    fyMenuIconParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                    fyMenuIconParams.format = PixelFormat.RGBA_8888;
                    fyMenuIconParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                    fyMenuIconParams.gravity = Gravity.LEFT | Gravity.TOP;
                    fyMenuIconParams.width = fyToolBarIcon.getViewWidth();
                    fyMenuIconParams.height = fyToolBarIcon.getViewHeight();
                    // x counts from the right edge. With a width of 1080, x = 60 gives 1020, and
                    // the default of 10 gives 1070.
                    if (x != -1) {
                        fyMenuIconParams.x = screenWidth - x;
                    } else {
                        fyMenuIconParams.x = screenWidth - 10;
                    }
                    if (y != -1) {
                        fyMenuIconParams.y = y;
                    } else {
                        // With a height of 1920, the default y is 920.
                        fyMenuIconParams.y = screenHeight / 2 - 40;
                    }
                }
            }
            fyToolBarIcon.setParams(fyMenuIconParams);
        }

    }

    private void showFYToolBarIcon() {
        // The cast means context must be an Activity. The parent check keeps the same view from
        // being added twice.
        if (fyToolBarIcon.getParent() == null && !(((Activity) context).isFinishing())) {
            mWindowManager.addView(fyToolBarIcon, fyMenuIconParams);
            isIconShow = true;
        }
    }

    private void hideFYToolBarIcon() {
        // Both checks must pass, so a view that was never added or was already detached is not
        // removed again.
        if (isIconShow && fyToolBarIcon.getParent() != null) {
            mWindowManager.removeView(fyToolBarIcon);
            isIconShow = false;
        }
    }

    private void showMenuBar() {
        // The flag is set before the message is posted, so a click that arrives meanwhile sees the
        // menu as open.
        IS_BARSHOW = true;
        Message msg = new Message();
        msg.what = 4;
        fyToolBarIcon.handler.sendMessage(msg);
    }

    public void hideMenuBar() {

        Message msg = new Message();
        msg.what = 3;
        fyToolBarIcon.handler.sendMessage(msg);
        // Every close restarts the three-second timer that posts message 8.
        fyCreatetimer();
        IS_BARSHOW = false;
    }

    private void destorytimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


    private void fyCreatetimer() {
        // Cancelling first leaves at most one pending timer owned by this object.
        destorytimer();
        mTimer = new Timer();
        // The task cancels its own timer on the first run, so message 8 fires once after 3 s and
        // the 5000 ms period never repeats. It leaves mTimer alone, which may already hold a newer
        // timer started on the main thread.
        final Timer timer = mTimer;
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendMessage(8);
                timer.cancel();
            }
        }, 3000, 5000);
    }

    public void sendMessage(int i) {
        // obtainMessage takes a message from the handler's pool instead of allocating a new one.
        fyToolBarIcon.handler.obtainMessage(i).sendToTarget();
    }

    @Override
    public void onClick(float x, float y) {
        if (!IS_BARSHOW) {
            showMenuBar();
            // x comes from the icon's callback. On a 1080-wide screen, a tap at 700 sends 1 and a
            // tap at 400 sends 2.
            if (x > screenWidth / 2) {
                Message msg = new Message();
                msg.what = 1;
                fyToolBarIcon.handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 2;
                fyToolBarIcon.handler.sendMessage(msg);
            }
        } else {
            // A click while the menu is open closes it instead of reopening it.
            hideMenuBar();
        }
    }

    @Override
    public void onMove() {
        hideMenuBar();
    }

    public void show() {
        if (!isShow) {
            if (mWindowManager == null) {
                mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            screenWidth = mWindowManager.getDefaultDisplay().getWidth();
            screenHeight = mWindowManager.getDefaultDisplay().getHeight();
            createFYToolBarIcon();
            showFYToolBarIcon();
            // The menu is opened and closed at once. fyCreatetimer then replaces the timer that
            // hideMenuBar just started.
            showMenuBar();
            hideMenuBar();
            fyCreatetimer();
            isShow = true;
        }
    }

    public void hide() {
        // Only a shown toolbar is torn down, but isShow is reset on every call.
        if (context != null && isShow) {
            hideFYToolBarIcon();
            hideMenuBar();
            fyToolBarIcon.FyDeficonView();
        }
        isShow = false;
    }
}
