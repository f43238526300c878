/*
 * Base fragment for the native account pages: it supplies the close and back click handlers, the
 * shared login-result handling, and switchFragment, which stacks the next page into the same
 * container. Subclasses call loginSuceess or loginFailure from their request callbacks. Both
 * report to the listener held by FYListenerHolder and set the static backButtonEnableFlag, which
 * subclasses read and reset.
 */
package com.obdavex.platform.view.page.nativepage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.obdavex.platform.control.FYListenerHolder;
import com.obdavex.platform.helper.FYPlatformUtils;
import com.obdavex.platform.helper.FYReSourceUtil;
import com.obdavex.platform.helper.FYUserDataStorage;
import com.obdavex.platform.model.FYUserData;
import com.obdavex.platform.model.FYUserInfo;
import com.obdavex.platform.view.widget.FYHelloBar;
import com.obdavex.platform.view.widget.FYToast;

import java.util.Map;

/**
 * 基础的Fragment类
 */
public class FYBaseView extends Fragment {
    /**
     * Static, so one value is shared by every page. FYObdaVexView's key listener returns it, so
     * while it is true a back key press on that view is consumed.
     */
    public static boolean backButtonEnableFlag = false;
    /**
     * 关闭按钮的事件监听器
     *
     *
     */
    class closeListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Reports the cancellation to the held listener before finishing the activity, so the
            // listener hears of it even though the whole page flow closes.
            FYListenerHolder.getInstence().getListener().loginCancel();
            getActivity().finish();
        }

    }

    /**
     * 返回按钮的事件监听器
     *
     *
     */
    class fybackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Pops one entry, returning to the page that switchFragment replaced.
            getFragmentManager().popBackStack();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * 登录成功的时候 走的方法。
     */
    @SuppressLint("ShowToast")
    public void loginSuceess(Map<String, String> data) {
        // Fills the shared FYUserData from the map's uuid, username, nickname, token and sessionid
        // entries, and stamps it with the current system time.
        FYUserData userData = FYUserData.getInstence();
        userData.setUuid(data.get("uuid"));
        userData.setUsername(data.get("username"));
        userData.setNickname(data.get("nickname"));
        userData.setTime(FYPlatformUtils.getSystemTime());
        userData.setToken(data.get("token"));
        userData.setSessionid(data.get("sessionid"));
        // Persists the user, then shows the greeting and finishes the activity only while one is
        // still attached.
        FYUserDataStorage.saveUser(getActivity(), userData);
        if (getActivity() != null) {
            FYHelloBar.show(getActivity(), getActivity().getBaseContext(),
                    userData.getNickname());
        }
        if (getActivity() != null)
            getActivity().finish();

        // The object passed to the listener carries uuid, username, sessionid and nickname; the
        // token and time stay only in the stored data.
        FYUserInfo userInfo = new FYUserInfo();
        userInfo.setUuid(userData.getUuid());
        userInfo.setUsername(userData.getUsername());
        userInfo.setSessionid(userData.getSessionid());
        userInfo.setNickname(userData.getNickname());
        FYListenerHolder.getInstence().getListener().loginSuccess(userInfo);
        backButtonEnableFlag= true;
    }

    /**
     * 失败方法
     */
    public void loginFailure(Map<String, String> result) {

        String desc = result.get("desc");
        FYToast.show(getActivity(), desc);
        backButtonEnableFlag = true;
        FYListenerHolder.getInstence().getListener().loginFailure();

    }

    /**
     * 页面跳转。
     */
    public void switchFragment(Fragment fragment) {
        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The four animations are enter, exit, pop enter and pop exit, so going back plays the
        // right-side pair and reverses the push.
        ft.setCustomAnimations(FYReSourceUtil.getAnimId(getActivity(), "fy_push_left_in"), FYReSourceUtil.getAnimId(getActivity(), "fy_push_left_out"), FYReSourceUtil.getAnimId(getActivity(), "fy_push_right_in"), FYReSourceUtil.getAnimId(getActivity(), "fy_push_right_out"));
        ft.replace(FYReSourceUtil.getId(getActivity(), "fragmentlayout"),
                fragment);
        // Adding to the back stack is what lets the back buttons' popBackStack return to the
        // previous page.
        ft.addToBackStack(null);
        ft.commit();

    }
}
