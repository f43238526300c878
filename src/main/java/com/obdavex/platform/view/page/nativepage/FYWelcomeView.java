/*
 * Runs the welcome screen: a fragment whose controls lead to another native page, to named web
 * pages, or to a fast-start sign-in. Fast start goes through a confirmation dialog that reaches
 * this fragment as its target fragment, locks the screen's controls and fires a FYFastReq for the
 * "user/fast" action. On success the returned account and password go to a background task that
 * saves them with FYStringPicture, then reports the login and shows a toast. On failure the
 * controls are unlocked and the fast-start area turns red. While the shared backButtonEnableFlag
 * is true, back presses on this view are swallowed.
 */
package com.obdavex.platform.view.page.nativepage;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.obdavex.platform.control.FYBaseReq;
import com.obdavex.platform.control.FYWebPageActivityManage;
import com.obdavex.platform.helper.FYReSourceUtil;
import com.obdavex.platform.helper.FYStringPicture;
import com.obdavex.platform.view.widget.FYToast;
import com.obdavex.platform.view.widget.FYToastUtil;

import java.util.HashMap;
import java.util.Map;

public class FYWelcomeView extends FYBaseView implements Button.OnClickListener {
    private RelativeLayout fyWelFastStartView;
    private RelativeLayout fyWelPerimitView;
    private Button fyWelPermitIconButton;
    private Button fyWelQQIconButton;
    private Button fyWelWeiboIconButton;

    private ImageButton fyWelClose;
    private Button fyWelweixinButton;
    /**
     * Set by FYFastReq.success and read by FYStringPictureTask once saving ends; stays null until
     * a fast-start request succeeds.
     */
    private HashMap<String, String> data;

    private View view;

    private FYToastUtil toastUtil;


    public FYWelcomeView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(FYReSourceUtil.getLayoutId(getActivity(), "fy_welcome_view"), container, false);
        // Back presses pass through until fast start is chosen; the flag must be static, since the
        // static dialog class below sets it without an instance.
        backButtonEnableFlag = false;
        toastUtil = new FYToastUtil(getActivity());
        // Each view is looked up by its resource name through FYReSourceUtil, and onClick repeats
        // the same lookups to tell the views apart.
        fyWelPermitIconButton = (Button) view.findViewById(FYReSourceUtil.getId(getActivity(), "fyWelPermitIconButton"));
        fyWelClose = (ImageButton) view.findViewById(FYReSourceUtil.getId(getActivity(), "fyWelclose"));
        fyWelFastStartView = (RelativeLayout) view.findViewById(FYReSourceUtil.getId(getActivity(), "fyWelFastStartView"));
        fyWelPerimitView = (RelativeLayout) view.findViewById(FYReSourceUtil.getId(getActivity(), "fyWelPerimitView"));
        fyWelWeiboIconButton = (Button) view.findViewById(FYReSourceUtil.getId(getActivity(), "fyWelWeiboIconButton"));
        fyWelQQIconButton = (Button) view.findViewById(FYReSourceUtil.getId(getActivity(), "fyWelQQIconButton"));
        fyWelweixinButton = (Button) view.findViewById(FYReSourceUtil.getId(getActivity(), "fyWelWeixinIcon"));

        fyWelPermitIconButton.setOnClickListener(this);
        fyWelFastStartView.setOnClickListener(this);
        fyWelPerimitView.setOnClickListener(this);
        fyWelWeiboIconButton.setOnClickListener(this);
        fyWelQQIconButton.setOnClickListener(this);
        // The close button gets its own listener rather than this fragment, so onClick has no
        // branch for it.
        fyWelClose.setOnClickListener(new closeListener());
        fyWelweixinButton.setOnClickListener(this);

        // The root view must be focusable and hold focus to receive key events, otherwise the back
        // handling below never runs.
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key's down event is considered: returning the flag consumes it
                // when true, and returning false lets the host handle back as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    return backButtonEnableFlag;

                } else {
                    return false;
                }
            }
        });

        return view;
    }


    @Override
    public void onClick(View v) {
        // An id that matches none of the names below does nothing.
        int id = v.getId();
        if (id == FYReSourceUtil.getId(getActivity(), "fyWelPermitIconButton")) {
            // The permit button and the permit area both open the same page.
            switchFragment(new FYObdaVexView());
        } else if (id == FYReSourceUtil.getId(getActivity(), "fyWelFastStartView")) {
            backButtonEnableFlag = true;
            FYAlterDialogs dialog = new FYAlterDialogs();
            // The target fragment is how the dialog later reaches this instance's views and
            // creates FYFastReq on it.
            dialog.setTargetFragment(this, 0);
            dialog.show(getFragmentManager(), "");

        } else if (id == FYReSourceUtil.getId(getActivity(), "fyWelQQIconButton")) {
            FYWebPageActivityManage.gotoFragment(getActivity(),"FYQQPage");

        } else if (id == FYReSourceUtil.getId(getActivity(), "fyWelWeiboIconButton")) {
            FYWebPageActivityManage.gotoFragment(getActivity(),"FYWeiboPage");

        } else if (id == FYReSourceUtil.getId(getActivity(), "fyWelPerimitView")) {
            switchFragment(new FYObdaVexView());

        } else if (id == FYReSourceUtil.getId(getActivity(), "fyWelWeixinIcon")) {
            // This button only shows a fixed toast message and starts no request.
            toastUtil.showToast(getActivity(), "暂不支持微信登录");
        }

    }

    /**
     * Public and static, so the framework can rebuild it; it reaches its welcome page as the
     * target fragment.
     */
    public static class FYAlterDialogs extends DialogFragment {

        private Button alterok;


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);


        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();

        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return super.onCreateDialog(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


            View view = inflater.inflate(FYReSourceUtil.getLayoutId(getActivity(), "fy_alter_dialog"), container, false);

            // Neither back nor an outside touch closes the dialog, so it leaves only through its
            // button, which dismisses it.
            getDialog().setCancelable(false);

            alterok = (Button) view.findViewById(FYReSourceUtil.getId(getActivity(), "alterok"));

            alterok.setOnClickListener(new fastLoginListener());


            getDialog().setCanceledOnTouchOutside(false);
            // A transparent window background leaves only the inflated layout visible instead of
            // the default dialog frame.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            return view;
        }

        class fastLoginListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                // The cast assumes the dialog was shown with a FYWelcomeView as target, as onClick
                // does; with another target it throws ClassCastException, with none a
                // NullPointerException.
                FYWelcomeView welcome = (FYWelcomeView) getTargetFragment();
                backButtonEnableFlag = true;
                // Greys the fast-start area and disables six controls so no second request or
                // navigation starts while this one runs; FYFastReq.failure re-enables the same
                // six.
                welcome.fyWelFastStartView.setBackgroundResource(FYReSourceUtil.getDrawableId(getActivity(), "filledgraybox"));
                welcome.fyWelFastStartView.setEnabled(false);
                welcome.fyWelClose.setEnabled(false);
                welcome.fyWelPermitIconButton.setEnabled(false);
                welcome.fyWelQQIconButton.setEnabled(false);
                welcome.fyWelWeiboIconButton.setEnabled(false);
                welcome.fyWelPerimitView.setEnabled(false);
                // FYFastReq is an inner class of FYWelcomeView, so it must be created on the
                // welcome instance to reach its fields; it takes the dialog's activity as context.
                FYFastReq fastReq = welcome.new FYFastReq(getActivity());
                fastReq.execute();
                dismiss();

            }
        }


    }


    /**
     * Request for the "user/fast" action, built on FYBaseReq, whose success and failure callbacks
     * update the outer fragment.
     */
    class FYFastReq extends FYBaseReq {

        public FYFastReq(Context context) {
            super(context);
        }

        @Override
        protected String getParameterStr() {
            return super.getParameterStr();
        }

        @Override
        protected String getAction() {
            return "user/fast";
        }

        @Override
        protected void success(Map result) {

            // Expects result to hold a "data" map with "account" and "password"; the map is kept
            // in the outer field so the save task can report the login afterwards.
            data = (HashMap<String, String>) result.get("data");
            String account = data.get("account");
            String password = data.get("password");
            FYStringPictureTask stringPictureTask = new FYStringPictureTask();
            // Account is passed first and password second, matching params[0] and params[1] in
            // doInBackground.
            stringPictureTask.execute(account, password);

        }

        @Override
        protected void failure(Map result) {

            // Hands the response to the base view's loginFailure, then re-enables the controls the
            // dialog disabled and marks the fast-start area red instead of grey.
            FYWelcomeView.this.loginFailure(result);
            fyWelFastStartView.setEnabled(true);
            fyWelClose.setEnabled(true);
            fyWelPermitIconButton.setEnabled(true);
            fyWelQQIconButton.setEnabled(true);
            fyWelWeiboIconButton.setEnabled(true);
            fyWelPerimitView.setEnabled(true);

            fyWelFastStartView.setBackgroundResource(FYReSourceUtil.getDrawableId(getActivity(), "filledredbox"));

        }
    }

    /**
     * Builds the same non-cancelable, transparent dialog from the same layout as FYAlterDialogs,
     * but attaches no click handler to its button.
     */
    class FYSavePwdDialog extends DialogFragment {

        private Button alterok;


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);


        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();

        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return super.onCreateDialog(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


            View view = inflater.inflate(FYReSourceUtil.getLayoutId(getActivity(), "fy_alter_dialog"), container, false);

            getDialog().setCancelable(false);

            alterok = (Button) view.findViewById(FYReSourceUtil.getId(getActivity(), "alterok"));

            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            return view;
        }

    }


    /**
     * Saves the account and password off the main thread, then reports the login and the save
     * result from onPostExecute.
     */
    class FYStringPictureTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            boolean flags = false;
            // If the fragment is no longer attached there is no activity to save with, so the save
            // counts as failed.
            if (getActivity() != null) {

                flags = FYStringPicture.getInstance().saveScan(getActivity(), params[0], params[1]);

            }
            return flags;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The login is reported whenever a response map was stored, whether or not the save
            // succeeded; the toast that follows tells which.
            if (data != null) {
                loginSuceess(data);
            }

            if (result) {
                FYToast.show(getActivity(), "恢复码保存成功");

            } else {
                FYToast.show(getActivity(), "恢复码保存失败");
            }

        }
    }

}
