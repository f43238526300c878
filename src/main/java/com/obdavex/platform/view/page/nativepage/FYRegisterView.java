/*
 * Runs the first registration step: the user enters a phone number or email, asks for a
 * verification code, then submits the code. Editing the account field cancels any running
 * countdown and enables the get-code button only while FYPlatformUtils.isValidateEmailAndTel
 * accepts the text. The get-code click stores the account in the static username field and runs
 * FYSendVerifyReq, whose success, or failure with code 2, starts an FYCountTimer that keeps the
 * button disabled. Submit validates both fields, locks navigation and runs FYVerifyReq, whose
 * success replaces this view with FYSetPasswordView built from the returned token.
 */
package com.obdavex.platform.view.page.nativepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.platform.control.FYBaseReq;
import com.obdavex.platform.control.FYWebPageActivityManage;
import com.obdavex.platform.helper.FYPlatformUtils;
import com.obdavex.platform.helper.FYReSourceUtil;
import com.obdavex.platform.view.widget.FYToast;
import com.obdavex.platform.view.widget.FYToastUtil;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class FYRegisterView extends FYBaseView implements View.OnClickListener {
	private TextView fyRebtnYes;// 选中图标
	private RelativeLayout fyRebtnYesView;
	private Button fyReHeadViewBack;// 导航栏返回按钮
	private ImageButton fyReHeadViewClose;// 导航栏关闭按钮
	private TextView fyLabPrivacy;// 隐私政策
	private TextView fyLabCheckAndAgree;// 已勾选并同意
	private Button fySubmitButton;// 提交按钮
	private EditText fyRegisterAccount;// 填手机号码或邮箱
	private EditText fyReCode;// 填验证码
	private HashMap<String, String> data;
	/**
	 * Filled in onClick just before a request starts and read back by the requests'
	 * getParameterStr; being static, the value is shared by every instance of this view.
	 */
	private static String code;
	private static String username;
	/**
	 * Sent as the operator parameter by both requests; nothing in this class assigns it, so it
	 * stays "register".
	 */
	private static String Operator = "register";// 判断注册/忘记密码

    private Button fyReGetCodeButton;//获取验证码按钮

	/**
	 * Null until a send-verify request returns; afterwards it holds the latest countdown, which
	 * afterTextChanged and onDestroyView cancel.
	 */
	private FYCountTimer fyCountTimer;
	private FYToastUtil toastUtil;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(FYReSourceUtil.getLayoutId(getActivity(),
				"fy_register_view"), container, false);
		toastUtil = new FYToastUtil(getActivity());
		fyReHeadViewBack = (Button) view.findViewById(FYReSourceUtil.getId(
				getActivity(), "fyReHeadViewBack"));
		fyReHeadViewClose = (ImageButton) view.findViewById(FYReSourceUtil
				.getId(getActivity(), "fyReHeadViewClose"));
		fyRebtnYes = (TextView) view.findViewById(FYReSourceUtil.getId(
				getActivity(), "fyRebtnYes"));
		fyRebtnYesView = (RelativeLayout) view.findViewById(FYReSourceUtil
				.getId(getActivity(), "fyRebtnYesView"));
		fyLabCheckAndAgree = (TextView) view.findViewById(FYReSourceUtil
				.getId(getActivity(), "fyLabCheckAndAgree"));
		fySubmitButton = (Button) view.findViewById(FYReSourceUtil.getId(
				getActivity(), "fyReSubmitButton"));
		fyReGetCodeButton = (Button) view.findViewById(FYReSourceUtil.getId(
				getActivity(), "fyReGetCodeButton"));
		fyLabPrivacy = (TextView) view.findViewById(FYReSourceUtil.getId(
				getActivity(), "fyLabPrivacy"));
		// setFlags replaces the paint's flags with the underline flag, so the privacy label is
		// drawn underlined.
		fyLabPrivacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		fyRegisterAccount = (EditText) view.findViewById(FYReSourceUtil.getId(
				getActivity(), "fyRegisterAccount"));
		fyReCode = (EditText) view.findViewById(FYReSourceUtil.getId(
				getActivity(), "fyReCode"));
		// Only the account field is watched, so editing the code field never changes the get-code
		// button.
		fyRegisterAccount.addTextChangedListener(new EditListener());

		fySubmitButton.setOnClickListener(this);
		fyRebtnYes.setOnClickListener(this);
		fyReHeadViewBack.setOnClickListener(this);
		// The close button goes to closeListener rather than to onClick, so onClick has no branch
		// for it.
		fyReHeadViewClose.setOnClickListener(new closeListener());
		fyRebtnYesView.setOnClickListener(this);
		fyReGetCodeButton.setOnClickListener(this);
		fyLabCheckAndAgree.setOnClickListener(this);
		fyLabPrivacy.setOnClickListener(this);

		return view;
	}

	/**
	 * 判断手机号码/邮箱和验证码是否合法
	 */
	private boolean fyRegisterAlterInfomation() {
		// The account is checked first, so a bad account plus an empty code shows only the account
		// toast; trimmed text is checked, so input of spaces alone counts as empty.
		boolean flage = true;
		String phoneNum = fyRegisterAccount.getText().toString().trim();
		String getCode = fyReCode.getText().toString().trim();
		if (phoneNum == "" || phoneNum.length() == 0
				|| FYPlatformUtils.isValidateEmailAndTel(phoneNum) == false) {
			toastUtil.showToast(getActivity(), "请输入手机号码或邮箱");
			flage = false;
		} else if (getCode == "" || getCode.length() == 0) {
			toastUtil.showToast(getActivity(), "请输入验证码");
			flage = false;
		}
		return flage;
	}

	/**
	 * 同意协议勾选框单击事件触发方法
	 */
	private void setAgreeCheckBackgroud() {
		// The check mark's visibility is the checkbox state, with INVISIBLE meaning unchecked;
		// checking makes submit red and enabled, unchecking turns it grey and disabled and the
		// agree label red. A GONE check mark matches neither branch and changes nothing.
		if (fyRebtnYes.getVisibility() == View.INVISIBLE) {
			fyRebtnYes.setVisibility(View.VISIBLE);
			fyLabCheckAndAgree.setTextColor(Color.BLACK);
			fySubmitButton.setBackgroundResource(FYReSourceUtil.getDrawableId(
					getActivity(), "filledredbox"));
			fySubmitButton.setEnabled(true);

		} else if (fyRebtnYes.getVisibility() == View.VISIBLE) {
			fyRebtnYes.setVisibility(View.INVISIBLE);
			fyLabCheckAndAgree.setTextColor(Color.RED);
			fySubmitButton.setBackgroundResource(FYReSourceUtil.getDrawableId(
					getActivity(), "filledgraybox"));
			fySubmitButton.setEnabled(false);
		}
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		// Ids are resolved by name on each click; three views (the check area, the check mark and
		// the agree label) all toggle the agreement.
		if (v.getId() == FYReSourceUtil.getId(getActivity(), "fyReHeadViewBack")) {
			getFragmentManager().popBackStack();
		} else if (v.getId() == FYReSourceUtil.getId(getActivity(),
				"fyRebtnYesView")
				|| v.getId() == FYReSourceUtil.getId(getActivity(),
						"fyRebtnYes")
				|| v.getId() == FYReSourceUtil.getId(getActivity(),
						"fyLabCheckAndAgree")) {
			setAgreeCheckBackgroud();
		} else if (v.getId() == FYReSourceUtil.getId(getActivity(),
				"fyReSubmitButton")) {
			// Invalid input only shows the toast raised by the check; the valid path disables
			// close, back and submit, and only FYVerifyReq.failure turns them back on.
			if (!fyRegisterAlterInfomation()) {
			} else {
				fyReHeadViewClose.setEnabled(false);
				code = fyReCode.getText().toString().trim();
				username = fyRegisterAccount.getText().toString().trim();

				fySubmitButton.setBackgroundResource(FYReSourceUtil
						.getDrawableId(getActivity(), "fy_gray_button"));
				fySubmitButton.setText(FYReSourceUtil.getStringId(
						getActivity(), "fySubmit"));
				fySubmitButton.setEnabled(false);
				fyReHeadViewBack.setEnabled(false);
				backButtonEnableFlag = true;

				FYVerifyReq fyVerifyReq = new FYVerifyReq(getActivity());// Http调用
				fyVerifyReq.execute();// 启动任务
			}
		} else if (v.getId() == FYReSourceUtil.getId(getActivity(),
				"fyReGetCodeButton")) {
			// The code field is read here too, but FYSendVerifyReq sends only username and
			// operator; the button stays disabled until the countdown finishes or the request's
			// failure branch restores it.
			code = fyReCode.getText().toString().trim();
			username = fyRegisterAccount.getText().toString().trim();
			fyReGetCodeButton.setText("获取验证码中...");
			fyReGetCodeButton.setBackgroundResource(FYReSourceUtil
					.getDrawableId(getActivity(), "fy_gray_button"));
			fyReGetCodeButton.setEnabled(false);

			FYSendVerifyReq fySendVerifyReq = new FYSendVerifyReq(getActivity());
			fySendVerifyReq.execute();
		} else if (v.getId() == FYReSourceUtil.getId(getActivity(),
				"fyLabPrivacy")) {

			FYWebPageActivityManage.gotoFragment(getActivity(), "FYPricyPage");
		}
	}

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
			// Any edit stops a running countdown and resets the label; the validity check that
			// follows then sets the background and enabled state, so an edit that leaves an
			// invalid account ends with a grey, disabled button even after the reset.
			if (fyCountTimer != null) {
				fyCountTimer.cancel();
				fyReGetCodeButton.setBackgroundResource(FYReSourceUtil
						.getDrawableId(getActivity(), "filledgreenbox"));
				fyReGetCodeButton.setText(FYReSourceUtil.getStringId(
						getActivity(), "fyReGetCode"));
				fyReGetCodeButton.setEnabled(true);
			}
			if (FYPlatformUtils.isValidateEmailAndTel(s.toString())) {
				fyReGetCodeButton.setBackgroundResource(FYReSourceUtil
						.getDrawableId(getActivity(), "filledgreenbox"));

				fyReGetCodeButton.setEnabled(true);
			} else {
				fyReGetCodeButton.setBackgroundResource(FYReSourceUtil
						.getDrawableId(getActivity(), "filledgraybox"));
				fyReGetCodeButton.setEnabled(false);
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

	class FYCountTimer extends CountDownTimer {

		public FYCountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			fyReGetCodeButton.setEnabled(false);
			fyReGetCodeButton.setBackgroundResource(FYReSourceUtil
					.getDrawableId(fyRegisterAccount.getContext(),
							"filledgraybox"));
			fyReGetCodeButton.setText("获取验证码 ("
					+ millisUntilFinished / 1000 + ")");
		}

		@Override
		public void onFinish() {
			fyReGetCodeButton.setBackgroundResource(FYReSourceUtil
					.getDrawableId(fyRegisterAccount.getContext(),
							"filledgreenbox"));
			fyReGetCodeButton.setText("获取验证码");
			fyReGetCodeButton.setEnabled(true);
		}
	}

	class FYVerifyReq extends FYBaseReq {// 核查验证码
		public FYVerifyReq(Context context) {
			super(context);
		}

		@Override
		protected String getAction() {
			return "user/verify";
		}

		@Override
		protected String getParameterStr() {
			// username is URL-encoded; code is added as it was typed.
			return super.getParameterStr() + "&username=" + FYPlatformUtils.urlEncoding(username)
					+ "&verify=" + code + "&operator=" + Operator;// Operator 区分注册/忘记密码
		}

		@Override
		protected void success(Map result) {// 验证码核查成功再进密码输入界面
			super.success(result);
			// The token returned by the verify call is the only value the password view needs to
			// register the account.
			switchFragment(new FYSetPasswordView((String) result.get("token")));
		}

		@Override
		protected void failure(Map result) {
			super.failure(result);
			// Undoes each lock set in onClick's submit branch and restores the red, enabled submit
			// look before showing the server's desc text.
			backButtonEnableFlag = false;
			fyReHeadViewClose.setEnabled(true);// 失败后解锁关闭按钮
			fySubmitButton.setBackgroundResource(FYReSourceUtil.getDrawableId(
					getActivity(), "filledredbox"));
			fySubmitButton.setEnabled(true);
			fyReHeadViewBack.setEnabled(true);// 失败解锁back键
			FYToast.show(getActivity(), (String) result.get("desc"));
		}
	}

	class FYSendVerifyReq extends FYBaseReq {// 发送验证码（成功之后）控制get
														// code的点击事件
		public FYSendVerifyReq(Context context) {
			super(context);
		}

		@Override
		protected String getAction() {
			return "user/send-verify";
		}

		@Override
		protected String getParameterStr() {
			// Only the account and operator are sent; the code read in onClick is not part of this
			// request.
			return super.getParameterStr() + "&username=" + FYPlatformUtils.urlEncoding(username)
					+ "&operator=" + Operator;
		}

		@Override
		protected void success(Map result) {
			super.success(result);
			// 2 * 60 * 1000 - 1000 = 119000 ms with one-second ticks, so the label starts near
			// "(119)" and counts down to the onFinish reset.
			fyCountTimer = new FYCountTimer(60 * 1000 * 2 - 1000, 1 * 1000);
			fyCountTimer.start();
		}

		@Override
		protected void failure(Map result) {
			super.failure(result);
			// This local Integer hides the static code field inside this method. Code 2 carries a
			// number of seconds in desc, cast to Integer: desc 45 starts a 45000 ms countdown; any
			// other code restores the button and shows desc as a message.
			Integer code = Integer.valueOf(result.get("code").toString());
			if (code == 2) {
				Integer time = (Integer) result.get("desc");
				fyCountTimer = new FYCountTimer(time * 1000, 1 * 1000);
				fyCountTimer.start();
			} else {
				fyReGetCodeButton.setBackgroundResource(FYReSourceUtil
						.getDrawableId(getActivity(), "filledgreenbox"));
				fyReGetCodeButton.setText("获取验证码");
				fyReGetCodeButton.setEnabled(true);
				FYToast.show(getActivity(), (String) result.get("desc"));
			}
		}
	}
}
