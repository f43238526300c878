/*
 * Login page with username and password fields, plus links to the registration and
 * forgotten-password pages, which are pushed through switchFragment. A login tap locks every
 * control and sends FYLoginReq. Its success path goes through loginSuceess, which finishes the
 * activity, and its failure path unlocks the controls again. The shared backButtonEnableFlag ties
 * these together: it is true while a request runs, and the root view's key listener then swallows
 * the back key.
 */
package com.obdavex.platform.view.page.nativepage;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obdavex.platform.control.FYBaseReq;
import com.obdavex.platform.helper.FYPlatformUtils;
import com.obdavex.platform.helper.FYReSourceUtil;
import com.obdavex.platform.view.widget.FYToastUtil;

import java.util.Map;

/**
 * FYObdaVex（飞鱼登录方式) 页面
 *
 *
 */
public class FYObdaVexView extends FYBaseView implements android.view.View.OnClickListener {

    private ImageButton fyLoginBack, fyLoginClose;
    private Button fyLoginBtn;
    private TextView fyLoginFastRegister, fyLoginForgetPwd;
    private EditText fyLoginPwd, fyLoginUsername;
    /**
     * Captured on the login tap and read by FYLoginReq when it builds its parameters.
     */
    private String username, password;
    private FYToastUtil toastUtil;
    /**
     * When set, the username field is filled with it and the back button is hidden.
     */
    public String prefilledUsername;

    public FYObdaVexView(String prefilledUsername) {
        this.prefilledUsername = prefilledUsername;
    }

    public FYObdaVexView() {

    }

    /**
     * 注册页面完成后返回登录
     */
    public FYObdaVexView(Map parameter, String prefilledUsername) {
        // Runs the login-success handling with the map's data entry as soon as the object is
        // built, before any view exists, then keeps the name for the field.
        loginSuceess((Map) parameter.get("data"));
        this.prefilledUsername = prefilledUsername;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(FYReSourceUtil.getLayoutId(getActivity(), "fy_login_view"), container, false);

        // Every new view starts with back allowed, clearing any value left by an earlier page.
        backButtonEnableFlag = false;
        fyLoginBack = (ImageButton) view.findViewById(FYReSourceUtil.getId(getActivity(),
                "fyLoginHeadViewBack"));
        fyLoginClose = (ImageButton) view.findViewById(FYReSourceUtil.getId(getActivity(),
                "fyLoginHeadViewclose"));

        fyLoginFastRegister = (TextView) view.findViewById(FYReSourceUtil.getId(getActivity(),
                "fyLoginFastRegister"));
        fyLoginForgetPwd = (TextView) view.findViewById(FYReSourceUtil.getId(getActivity(),
                "fyLoginForgetPwd"));
        fyLoginPwd = (EditText) view.findViewById(FYReSourceUtil.getId(getActivity(),
                "fyLoginPwd"));
        fyLoginUsername = (EditText) view.findViewById(FYReSourceUtil.getId(getActivity(),
                "fyLoginUsername"));

        toastUtil = new FYToastUtil(getActivity());

        if (prefilledUsername != null) {
            fyLoginUsername.setText(prefilledUsername);
            // INVISIBLE hides the button but keeps its space in the header.
            fyLoginBack.setVisibility(View.INVISIBLE);
        }
        fyLoginBtn = (Button) view.findViewById(FYReSourceUtil.getId(getActivity(),
                "fyLoginBtn"));
        fyLoginClose.setOnClickListener(new closeListener());
        fyLoginBack.setOnClickListener(this);
        fyLoginFastRegister.setOnClickListener(this);
        fyLoginForgetPwd.setOnClickListener(this);

        fyLoginBtn.setOnClickListener(this);
        // The root view must be focusable in touch mode to receive key events, so it asks for
        // focus only once it is.
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        view.requestFocus();
        // Returning true consumes the event. Only a back key press is consumed, and only while
        // backButtonEnableFlag is true, so back is blocked during a login request.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return backButtonEnableFlag;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
        return view;

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == FYReSourceUtil.getId(getActivity(),
                "fyLoginHeadViewBack")) {
            getFragmentManager().popBackStack();
        } else if (id == FYReSourceUtil.getId(getActivity(),
                "fyLoginFastRegister")) {
            switchFragment(new FYRegisterView());
        } else if (id == FYReSourceUtil.getId(getActivity(),
                "fyLoginForgetPwd")) {
            switchFragment(new FYForgetView());
        } else if (id == FYReSourceUtil.getId(getActivity(),
                "fyLoginBtn")) {
            // The username is trimmed but the password is taken as typed, so spaces in it count,
            // while an all-space username is treated as empty.
            username = fyLoginUsername.getText().toString().trim();
            password = fyLoginPwd.getText().toString();
            if (username.equals("")) {
                toastUtil.showToast(getActivity(), "账号不能为空");
            } else if (password.equals("")) {
                toastUtil.showToast(getActivity(), "密码不能为空");

            } else {
                // Locks fields, links and buttons until FYLoginReq.failure unlocks them; on
                // success the activity finishes instead.
                backButtonEnableFlag = true;
                fyLoginUsername.setFocusable(false);
                fyLoginUsername.setFocusableInTouchMode(false);

                fyLoginPwd.setFocusable(false);
                fyLoginPwd.setFocusableInTouchMode(false);
                fyLoginClose.setEnabled(false);
                fyLoginBtn.setEnabled(false);
                fyLoginBack.setEnabled(false);
                fyLoginFastRegister.setEnabled(false);
                fyLoginForgetPwd.setEnabled(false);
                fyLoginBtn.setBackgroundResource(FYReSourceUtil.getDrawableId(
                        getActivity(), "fy_gray_button"));
                fyLoginBtn.setText("登录中...");
                FYLoginReq loginReq = new FYLoginReq(getActivity());
                loginReq.execute();

            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * 登录请求类
     *
     *
     */
    class FYLoginReq extends FYBaseReq {
        public FYLoginReq(Context context) {
            super(context);
        }

        @Override
        protected String getParameterStr() {
            // Both values are URL-encoded and appended to the base parameters.
            String parameterStr = super.getParameterStr() + "&username="
                    + FYPlatformUtils.urlEncoding(username) + "&password="
                    + FYPlatformUtils.urlEncoding(password);
            return parameterStr;
        }

        @Override
        protected String getAction() {
            return "user/login";
        }

        @Override
        protected void success(Map result) {
            // The result's data entry is the map from which loginSuceess reads its user keys.
            loginSuceess((Map) result.get("data"));
            fyLoginClose.setEnabled(false);
        }

        @Override
        protected void failure(Map result) {
            // loginFailure sets the flag to true, so it is set back to false after that call to
            // let back work again.
            loginFailure(result);
            backButtonEnableFlag = false;
            fyLoginBack.setEnabled(true);
            fyLoginFastRegister.setEnabled(true);
            fyLoginForgetPwd.setEnabled(true);
            fyLoginClose.setEnabled(true);
            fyLoginBtn.setEnabled(true);
            fyLoginUsername.setFocusable(true);
            fyLoginUsername.setFocusableInTouchMode(true);
            fyLoginPwd.setFocusable(true);
            fyLoginPwd.setFocusableInTouchMode(true);
            fyLoginBtn.setBackgroundResource(FYReSourceUtil.getDrawableId(
                    getActivity(), "filledredbox"));
            fyLoginBtn.setText(FYReSourceUtil.getStringId(getActivity(),
                    "fyLogin"));
        }
    }

}
