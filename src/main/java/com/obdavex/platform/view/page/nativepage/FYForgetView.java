/*
 * Password-recovery page: the user enters a phone number or email, asks the server for a
 * verification code, then submits the code. On success the page is replaced by
 * FYModifyPasswordView, which receives the token the server returns. The two inner requests read
 * the static username and verify fields when they build their parameters, so onClick fills those
 * fields before each execute. A single FYCountTimer, kept in fyCountTimer, throttles code
 * requests: the send request starts it, any edit of the account text cancels it, and onDestroyView
 * stops it.
 */
package com.obdavex.platform.view.page.nativepage;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.obdavex.platform.config.FYConfig;
import com.obdavex.platform.control.FYBaseReq;
import com.obdavex.platform.helper.FYPlatformUtils;
import com.obdavex.platform.helper.FYReSourceUtil;
import com.obdavex.platform.view.widget.FYToast;
import com.obdavex.platform.view.widget.FYToastUtil;

import java.util.Map;

/**
 * FYForgetPwd （忘记密码）页面
 *
 */
public class FYForgetView extends FYBaseView implements View.OnClickListener {
    private Button fyForgetBack, fyFoPwdSubmit, fyFoGetCodeBtn;
    private ImageButton fyForgetClose;
    private EditText fyForgetAccount, fyFoGetCodeText;
    private String token;
    /**
     * Static, so shared across instances. Operator is sent as the operator parameter of both
     * requests.
     */
    private static String username, verify,  Operator="forgot";

    private FYToastUtil toastUtil;
    private FYCountTimer fyCountTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(FYReSourceUtil.getLayoutId(getActivity(), "fy_forgetpassword_view"), container, false);
        toastUtil = new FYToastUtil(getActivity());
        fyForgetBack = (Button) view.findViewById(FYReSourceUtil.getId(getActivity(),
                "fyForgetHeadViewBack"));
        fyForgetClose = (ImageButton) view.findViewById(FYReSourceUtil.getId(getActivity(),
                "fyForgetHeadViewClose"));

        fyFoPwdSubmit = (Button) view.findViewById(FYReSourceUtil.getId(getActivity(),
                "fyFoPwdSubmit"));
        fyForgetAccount = (EditText) view.findViewById(FYReSourceUtil.getId(getActivity(),
                "fyForgetAccount"));
        fyFoGetCodeText = (EditText) view.findViewById(FYReSourceUtil.getId(getActivity(),
                "fyFoGetCodeText"));
        fyFoGetCodeBtn = (Button) view.findViewById(FYReSourceUtil.getId(getActivity(),
                "fyFoGetCodeBtn"));
        // The code button starts disabled and is enabled only by EditListener once the account
        // text is a valid phone number or email.
        fyFoGetCodeBtn.setEnabled(false);
        fyForgetAccount.addTextChangedListener(new EditListener());
        fyForgetBack.setOnClickListener(this);
        fyForgetClose.setOnClickListener(new closeListener());
        fyFoPwdSubmit.setOnClickListener(this);
        fyFoGetCodeBtn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == FYReSourceUtil.getId(getActivity(), "fyForgetHeadViewBack")) {
            getFragmentManager().popBackStack();

        } else if (id == FYReSourceUtil.getId(getActivity(), "fyFoPwdSubmit")) {
            // Both values are trimmed before being stored for FYForgotVerifyReq.
            username = fyForgetAccount.getText().toString().trim();
            verify = fyFoGetCodeText.getText().toString().trim();
            // When the checks pass, every control that could leave the page or resubmit is locked
            // until FYForgotVerifyReq.failure restores it or success moves on.
            if (setPassWordAction()) {
                fyFoPwdSubmit.setText(FYReSourceUtil.getStringId(getActivity(), "fySubmit"));
                fyForgetClose.setEnabled(false);
                backButtonEnableFlag = true;
                fyFoPwdSubmit.setBackgroundResource(FYReSourceUtil.getDrawableId(getActivity(), "fy_gray_button"));
                fyFoPwdSubmit.setEnabled(false);
                fyForgetBack.setEnabled(false);
                FYForgotVerifyReq fyReq = new FYForgotVerifyReq(getActivity());
                fyReq.execute();
            }
        } else if (id == FYReSourceUtil.getId(getActivity(), "fyFoGetCodeBtn")) {
            // Trimmed like submit, so both ask for the same account.
            username = fyForgetAccount.getText().toString().trim();
            // The busy label remains until the countdown or failure() replaces it, and the button
            // stays disabled until then, so one tap sends one request.
            fyFoGetCodeBtn.setEnabled(false);
            fyFoGetCodeBtn.setText("获取验证码中...");
            fyFoGetCodeBtn.setBackgroundResource(FYReSourceUtil.getDrawableId(getActivity(), "fy_gray_button"));
            FYSendVerifyReq fySendVerifyReq = new FYSendVerifyReq(getActivity());
            fySendVerifyReq.execute();

        }
    }

    /**
     * Checks the raw field text, not the trimmed copies. It returns false after a single toast and
     * tests the account rule first, so with both fields empty only the account prompt appears.
     */
    private Boolean setPassWordAction() {
        boolean flag = true;
        String fyForgetAccountText = fyForgetAccount.getText().toString();
        String getCodeText = fyFoGetCodeText.getText().toString();
        if (fyForgetAccountText == null || fyForgetAccountText.length() == 0
                || !FYPlatformUtils.isValidateEmailAndTel(fyForgetAccountText)) {
            toastUtil.showToast(getActivity(), "请输入手机号码或邮箱");
            flag = false;
        } else if (getCodeText == null || getCodeText.length() == 0) {
            toastUtil.showToast(getActivity(), "请输入验证码");
            flag = false;
        }
        return flag;
    }


    /**
     * 发送验证码的请求工具类
     *
     */
    class FYSendVerifyReq extends FYBaseReq {
        public FYSendVerifyReq(Context context) {
            super(context);
        }

        @Override
        protected String getAction() {
            return "user/send-verify";

        }

        @Override
        protected String getParameterStr() {
            // Appends the URL-encoded account and the operator to the base parameters. The account
            // is the value stored by the last tap on the code button.
            String parameterStr = super.getParameterStr() + "&username="
                    + FYPlatformUtils.urlEncoding(username) + "&operator=" + Operator;
            return parameterStr;
        }

        @Override
        protected void success(Map result) {
            super.success(result);

            // 119000 ms with a 1000 ms interval gives a countdown whose label shows whole seconds
            // left, near 119 at first, until onFinish re-enables the button.
            fyCountTimer = new FYCountTimer(119000L, 1000);
            fyCountTimer.start();

        }

        @Override
        protected void failure(Map result) {
            super.failure(result);
            // The code is read through its string form, so a numeric value and a text value both
            // parse.
            Integer code = Integer.valueOf(result.get("code").toString());
            Log.d(FYConfig.FY_LOG_TAG, "---code----" + code + "----");
            // For code 2, desc is taken as the wait in seconds as an Integer and the throttle
            // resumes instead of showing an error. For example, 30 starts a 30000 ms countdown.
            if (code == 2) {
                Integer time = (Integer) result.get("desc");
                fyCountTimer = new FYCountTimer(time * 1000, 1000);
                fyCountTimer.start();

            } else {
                // Any other failure returns the button to a tappable retry state and shows the
                // server's desc.
                fyFoGetCodeBtn.setBackgroundResource(FYReSourceUtil
                        .getDrawableId(getActivity(), "filledgreenbox"));
                fyFoGetCodeBtn.setText(FYReSourceUtil.getStringId(
                        getActivity(), "fyReGetCode"));
                fyFoGetCodeBtn.setEnabled(true);
                FYToast.show(getActivity(), (String) result.get("desc"));
            }
        }
    }

    /**
     * 验证后的请求工具类
     *
     */
    class FYForgotVerifyReq extends FYBaseReq {
        public FYForgotVerifyReq(Context context) {
            super(context);
        }

        @Override
        protected String getAction() {
            return "user/verify";

        }

        @Override
        protected String getParameterStr() {
            // Sends the account, the entered code and the operator; both values come from the
            // static fields set in onClick.
            String parameterStr = super.getParameterStr() + "&username="
                    + FYPlatformUtils.urlEncoding(username) + "&verify=" + verify
                    + "&operator=" + Operator;
            return parameterStr;
        }

        @Override
        protected void success(Map result) {
            super.success(result);
            // The token from the result is handed to the next page, and switchFragment stacks that
            // page so going back returns here.
            switchFragment(new FYModifyPasswordView((String) result
                    .get("token")));

        }

        @Override
        protected void failure(Map result) {
            super.failure(result);
            // Undoes every lock set in onClick's submit branch, then shows the server's desc.
            backButtonEnableFlag = false;
            fyForgetClose.setEnabled(true);
            fyFoPwdSubmit.setBackgroundResource(FYReSourceUtil.getDrawableId(
                    getActivity(), "filledredbox"));
            fyFoPwdSubmit.setEnabled(true);
            fyForgetBack.setEnabled(true);
            fyFoPwdSubmit.setText(FYReSourceUtil.getStringId(getActivity(),
                    "fySubmit"));
            FYToast.show(getActivity(), (String) result.get("desc"));

        }
    }

    /**
     * 输入的监听器
     *
     */
    class EditListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit during a countdown cancels it and restores the retry label, so a changed
            // account can request a code at once.
            if (fyCountTimer != null) {
                fyCountTimer.cancel();
                fyFoGetCodeBtn.setBackgroundResource(FYReSourceUtil.getDrawableId(
                        getActivity(), "filledgreenbox"));
                fyFoGetCodeBtn.setText(FYReSourceUtil.getStringId(
                        getActivity(), "fyReGetCode"));
                fyFoGetCodeBtn.setEnabled(true);
            }
            // The final state depends only on the trimmed text. A valid phone number or email
            // leaves the button green and enabled; anything else leaves it gray and disabled, even
            // right after a cancelled countdown.
            if (FYPlatformUtils.isValidateEmailAndTel(s.toString().trim())) {

                fyFoGetCodeBtn.setBackgroundResource(FYReSourceUtil.getDrawableId(
                        getActivity(), "filledgreenbox"));
                fyFoGetCodeBtn.setEnabled(true);
            } else {
                fyFoGetCodeBtn.setBackgroundResource(FYReSourceUtil.getDrawableId(
                        getActivity(), "filledgraybox"));
                fyFoGetCodeBtn.setEnabled(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown updates this view, so it ends with it.
        if (fyCountTimer != null) {
            fyCountTimer.cancel();
        }
    }

    /**
     * 定时器，用于限定获取验证码的时间
     *
     */
    class FYCountTimer extends CountDownTimer {

        public FYCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button again and shows the whole seconds left; for example,
            // 45500 ms remaining shows 45.
            fyFoGetCodeBtn.setEnabled(false);
            fyFoGetCodeBtn.setBackgroundResource(FYReSourceUtil.getDrawableId(
                    fyForgetBack.getContext(), "filledgraybox"));
            fyFoGetCodeBtn.setText("获取验证码 (" + millisUntilFinished / 1000 + ")");

        }

        @Override
        public void onFinish() {
            // When time runs out, the button returns to green and enabled with the plain label.
            fyFoGetCodeBtn.setBackgroundResource(FYReSourceUtil.getDrawableId(
                    fyForgetBack.getContext(), "filledgreenbox"));
            fyFoGetCodeBtn.setText("获取验证码 ");
            fyFoGetCodeBtn.setEnabled(true);

        }

    }
}
