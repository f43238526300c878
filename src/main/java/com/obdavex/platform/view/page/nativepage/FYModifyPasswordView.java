/*
 * Lets the user set a password for the account named by a token, then moves on to FYObdaVexView. A
 * submit tap runs setPassWordAction to check the two fields. If they pass, the controls are
 * locked, the password is copied into a field and FYModifyPasswordReq sends it with the token. On
 * success it opens FYObdaVexView with the account the server returns; on failure it unlocks the
 * controls and shows the server's message.
 */
package com.obdavex.platform.view.page.nativepage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.obdavex.platform.control.FYBaseReq;
import com.obdavex.platform.control.FYListenerHolder;
import com.obdavex.platform.helper.FYPlatformUtils;
import com.obdavex.platform.helper.FYReSourceUtil;
import com.obdavex.platform.view.widget.FYToast;
import com.obdavex.platform.view.widget.FYToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号设置密码页面
 *
 */
public class FYModifyPasswordView extends FYBaseView implements View.OnClickListener {

    private String token;
    private FYToastUtil toastUtil;
    /** 返回按钮 */
    private Button fyUpBack;
    /** 密码输入框 */
    private EditText fyUpPwd;
    /** 重复密码输入框 */
    private EditText fyUpPwdAgain;
    /** 提交按钮 */
    private Button fyUpPwdSubmit;
    /** 关闭面板 */
    private ImageButton fyUpClose;
    private String account;
    private String password;
    private HashMap<String, String> data;

    public FYModifyPasswordView(String token) {
        this.token = token;
    }

    /**
     * This constructor keeps only the token; the map argument is not read.
     */
    public FYModifyPasswordView(Map data, String token) {
        this.token = token;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(
                FYReSourceUtil.getLayoutId(getActivity(), "fy_updatepwd_view"),
                container, false);
        toastUtil = new FYToastUtil(getActivity());

        fyUpBack = (Button) view.findViewById(FYReSourceUtil.getId(
                getActivity(), "fyUpBack"));
        fyUpClose = (ImageButton) view.findViewById(FYReSourceUtil.getId(
                getActivity(), "fyUpclose"));
        fyUpPwdSubmit = (Button) view.findViewById(FYReSourceUtil.getId(
                getActivity(), "fyUpPwdSubmit"));
        fyUpPwd = (EditText) view.findViewById(FYReSourceUtil.getId(
                getActivity(), "fyUpPwd"));
        fyUpPwdAgain = (EditText) view.findViewById(FYReSourceUtil.getId(
                getActivity(), "fyUpPwdAgain"));

        fyUpBack.setOnClickListener(this);
        fyUpClose.setOnClickListener(this);
        fyUpPwdSubmit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == FYReSourceUtil.getId(getActivity(), "fyUpBack")) {
            getFragmentManager().popBackStack();
        } else if (id == FYReSourceUtil.getId(getActivity(), "fyUpclose")) {
            // Closing finishes the activity and tells the registered listener that login was
            // cancelled.
            getActivity().finish();
            FYListenerHolder.getInstence().getListener().loginCancel();
        } else if (id == FYReSourceUtil.getId(getActivity(), "fyUpPwdSubmit")) {
            if (setPassWordAction()) {
                fyUpClose.setEnabled(false);
                fyUpPwdSubmit.setEnabled(false);
                fyUpBack.setEnabled(false);
                backButtonEnableFlag = true;
                fyUpPwdSubmit.setBackgroundResource(FYReSourceUtil
                        .getDrawableId(getActivity(), "fy_gray_button"));
                // Copied after validation and before execute, because the request reads this field
                // when it builds its parameters.
                password = fyUpPwd.getText().toString();
                FYModifyPasswordReq fyReq = new FYModifyPasswordReq(getActivity());
                fyReq.execute();
            }
        }
    }

    private Boolean setPassWordAction() {
        Boolean finishFlag;
        String fyUpPwdText = fyUpPwd.getText().toString();
        String fyUpPwdAgainText = fyUpPwdAgain.getText().toString();
        // Checks run in this order: if both fields are empty, it asks for a password; otherwise
        // the first field needs at least 6 characters, and then both fields must match. For
        // example, "abc12" fails the length rule even when typed twice, while "abc123" and
        // "abc124" fail as a mismatch.
        if ((fyUpPwdText != null && fyUpPwdText.length() != 0)
                || (fyUpPwdAgainText != null && fyUpPwdAgainText.length() != 0)) {
            if (fyUpPwdText.length() < 6) {
                toastUtil.showToast(getActivity(), "请输入密码长度6位以上");
                finishFlag = false;
            } else {
                if (fyUpPwdText.equals(fyUpPwdAgainText)) {
                    finishFlag = true;
                } else {
                    toastUtil.showToast(getActivity(), "两次输入密码不匹配");
                    finishFlag = false;
                }
            }
        } else {
            toastUtil.showToast(getActivity(), "请输入密码");
            finishFlag = false;
        }
        return finishFlag;
    }

    class FYModifyPasswordReq extends FYBaseReq {

        public FYModifyPasswordReq(Context context) {
            super(context);
        }

        @Override
        protected String getAction() {
            return "user/set-password";
        }

        @Override
        protected String getParameterStr() {
            // The token and the password are URL-encoded and appended to the base parameters.
            String parameterStr = super.getParameterStr() + "&token="
                    + FYPlatformUtils.urlEncoding(token) + "&password="
                    + FYPlatformUtils.urlEncoding(password);
            return parameterStr;
        }

        @Override
        protected void success(Map result) {
            // The response's "data" is the account string that is handed to FYObdaVexView.
            account = (String) result.get("data");
            switchFragment(new FYObdaVexView(account));

            super.success(result);
        }

        @Override
        protected void failure(Map result) {
            super.failure(result);
            // Undoes the locking done in onClick so the user can correct the password and submit
            // again.
            backButtonEnableFlag = false;
            fyUpClose.setEnabled(true);
            fyUpPwdSubmit.setEnabled(true);
            fyUpBack.setEnabled(true);
            // Shows the server's "desc" text as the error message.
            FYToast.show(getActivity(), (String) result.get("desc"));
            fyUpPwdSubmit.setBackgroundResource(FYReSourceUtil.getDrawableId(
                    getActivity(), "filledredbox"));
        }

    }
}
