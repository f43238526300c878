/*
 * Runs the second registration step: it holds the token from the verify step, asks for a nickname
 * and password, and sends all three with FYRegisterReq. Submit checks the input locally, disables
 * close, back and submit while the request runs, and re-enables them only on failure. On success
 * the response's data map is handed to loginSuceess; close finishes the activity and then reports
 * loginCancel to the listener held by FYListenerHolder.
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

public class FYSetPasswordView extends FYBaseView implements View.OnClickListener {
	private Button fySetBack;// 导航栏返回按钮
	private ImageButton fySetClose;// 导航栏关闭按钮
	private EditText fySetNickName;// 设置昵称
	private EditText fySetPassWord;// 设置密码
	private Button fySetPwdSubmit;// 提交按钮

	private String token;// 校验验证码返回值作为下一Req的参数
	private String nickName;
	private String nickNames;
	private String passWord;
	private HashMap<String, String> data;

    private FYToastUtil toastUtil;

    /**
     * Calls loginSuceess with the given map during construction, before onCreateView has built any
     * views.
     */
    public FYSetPasswordView(Map map, String token) {
        this.token = token;
        loginSuceess(map);
    }

    public FYSetPasswordView(String token) {//用户名密码界面
        this.token = token;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(FYReSourceUtil.getLayoutId(getActivity(),"fy_setpassword_view"), container, false);
		toastUtil = new FYToastUtil(getActivity());
		fySetBack = (Button) view.findViewById(FYReSourceUtil.getId(getActivity(),"fySetBack"));
		fySetClose = (ImageButton) view.findViewById(FYReSourceUtil.getId(getActivity(),"fySetClose"));	
		fySetNickName = (EditText) view.findViewById(FYReSourceUtil.getId(getActivity(),"fySetNickName"));
		fySetPassWord = (EditText) view.findViewById(FYReSourceUtil.getId(getActivity(),"fySetPassWord"));
		fySetPwdSubmit = (Button) view.findViewById(FYReSourceUtil.getId(getActivity(),"fySetPwdSubmit"));
        fySetBack.setOnClickListener(this);
        fySetClose.setOnClickListener(this);
        fySetPwdSubmit.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
        if (v.getId()==FYReSourceUtil.getId(getActivity(),"fySetBack")) {
            getFragmentManager().popBackStack();
        } else if (v.getId()==FYReSourceUtil.getId(getActivity(),"fySetPwdSubmit")){
            // The text is not trimmed, so a nickname of spaces passes and spaces count toward the
            // six-character password minimum: "abc12" is rejected, "abc123" is accepted.
            nickName = fySetNickName.getText().toString();
            passWord = fySetPassWord.getText().toString();
            if (nickName == null || nickName.length() == 0) {
                toastUtil.showToast(getActivity(), "请输入昵称");
            } else if (passWord == null || passWord.length()==0){
                toastUtil.showToast(getActivity(), "请输入密码");
            }else if (passWord .length() < 6){
                toastUtil.showToast(getActivity(), "请输入密码长度6位以上");
            }else {
                // Success leaves these controls disabled; only FYRegisterReq.failure re-enables
                // them.
                fySetClose.setEnabled(false);
                fySetBack.setEnabled(false);
                fySetPwdSubmit.setEnabled(false);
                fySetPwdSubmit.setBackgroundResource(FYReSourceUtil.getDrawableId(getActivity(),"fy_gray_button"));

                FYRegisterReq fyReq = new FYRegisterReq(getActivity());// Http调用
                fyReq.execute();// 启动任务
            }
        } else if (v.getId()==FYReSourceUtil.getId(getActivity(),"fySetClose")){
            // The activity is finished before the listener is told the login was cancelled.
            getActivity().finish();
            FYListenerHolder.getInstence().getListener().loginCancel();
        }
	}

	/**
	 * 网络请求
	 */
	class FYRegisterReq extends FYBaseReq {// 注册逻辑
		public FYRegisterReq(Context context) {
			super(context);
		}

		@Override
		protected String getAction() {
			return "user/register";
		}

		@Override
		protected String getParameterStr() {
			// Each of token, nickname and password goes through FYPlatformUtils.urlEncoding before
			// being appended to the base parameters.
			String 	parameterStr = super.getParameterStr() + "&token="
                    + FYPlatformUtils.urlEncoding(token) + "&nickname="
                    + FYPlatformUtils.urlEncoding(nickName) + "&password="
                    + FYPlatformUtils.urlEncoding(passWord);
            return parameterStr;
		}

		@Override
		protected void success(Map result) {
			super.success(result);
            // A data value that is a Map but not a HashMap makes this cast throw
            // ClassCastException; the map is also kept in the data field.
            data = (HashMap) result.get("data");
            loginSuceess(data);
		}

		@Override
		protected void failure(Map result) {
			// Unlocks the controls locked in onClick and restores the red submit look, then shows
			// the server's desc text.
			super.failure(result);
			fySetClose.setEnabled(true);
			fySetBack.setEnabled(true);
			fySetPwdSubmit.setEnabled(true);
			fySetPwdSubmit.setBackgroundResource(FYReSourceUtil.getDrawableId(getActivity(),"filledredbox"));
			FYToast.show(getActivity(), (String) result.get("desc"));

		}
	}
}
