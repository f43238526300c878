/*
 * Shows the quick-login screen for accounts already stored on the device and lets the user pick
 * one, delete one or log in with one. initDropListData reads the stored users once per fragment
 * instance and fills three parallel lists of ids, nicknames and tokens that share indexes. The
 * drop-down ListView adapter reads the nickname list directly, and the token field holds the
 * selected account's token. A tap on the account area opens a popup over that list; a row tap
 * changes the selection, and a delete tap opens FYDelDialogs, which calls back into
 * deleteDropListData. The login button locks most controls and sends FYFastLoginReq with the
 * current token, and its failure path unlocks them.
 */
package com.obdavex.platform.view.page.nativepage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.platform.control.FYBaseReq;
import com.obdavex.platform.control.FYNativePageActivityManage;
import com.obdavex.platform.control.FYWebPageActivityManage;
import com.obdavex.platform.helper.FYJsonUtil;
import com.obdavex.platform.helper.FYPlatformUtils;
import com.obdavex.platform.helper.FYReSourceUtil;
import com.obdavex.platform.helper.FYUserDataStorage;
import com.obdavex.platform.view.widget.FYToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录按钮及下拉选择页面
 *
 */
public class FYLoginView extends FYBaseView implements OnClickListener {

    /**
     * Inflated once and kept across onCreateView calls; onDestroyView detaches it so it can be
     * added to a new container.
     */
    private View view;
    /** 关闭登陆页面按钮 */
    private ImageButton fyObdavexClose;
    /** 登陆验证等意按钮 */
    private Button fyObdavexPermitIcon;
    /** 登陆帐号RelativeLayout */
    private RelativeLayout fyObdavexAccountEditext;
    /** QQ登陆按钮 */
    private Button fyObdavexQQIcon;
    /** 微博登陆按钮 */
    private Button fyObdavexWeiboIcon;
    /** 文字帐号RelativeLayout */
    private RelativeLayout fyObdavexAccountView;
    /** 登陆按钮 */
    private Button fyObdavexLoginBtn;
    /** 登陆帐号 */
    private TextView fyObdavexAccount;
    List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
    private PopupWindow fySelectPopupWindow;
    private ListView listview;
    /**
     * Token of the selected account, read by FYFastLoginReq when it builds its parameters.
     * initDropListData and deleteDropListData set it to the first account, and ItemClickListener
     * sets it to the tapped row.
     */
    private String token = "";
    // pop列表数组
    private ArrayList<String> userIds = new ArrayList<String>();
    /**
     * nickNames and tokens run parallel to userIds, so one index names the same stored account in
     * all three. Any add or remove must touch all three lists at the same index.
     */
    private ArrayList<String> nickNames = new ArrayList<String>();
    private ArrayList<String> tokens = new ArrayList<String>();
    private UserListAdapter userListAdapter;
    /** 微信登录图标 */
    private Button fyObdavexWeiXinIcon;
    private FYToastUtil toastUtil;

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.d("sss", "-------11111");

        // The widgets are built only on the first call, and later calls reuse them.
        // initDropListData runs only here, so the lists are filled once and not appended to again.
        if (view == null) {
            view = inflater.inflate(
                    FYReSourceUtil.getLayoutId(getActivity(), "fy_obdavex_view"),
                    container, false);

            fyObdavexClose = (ImageButton) view
                    .findViewById(FYReSourceUtil.getId(getActivity(),
                            "fyObdavexClose"));

            fyObdavexPermitIcon = (Button) view
                    .findViewById(FYReSourceUtil.getId(getActivity(),
                            "fyObdavexPermitIcon"));

            fyObdavexAccountEditext = (RelativeLayout) view
                    .findViewById(FYReSourceUtil.getId(getActivity(),
                            "fyObdavexAccountEditext"));

            fyObdavexQQIcon = (Button) view.findViewById(FYReSourceUtil.getId(
                    getActivity(), "fyObdavexQQIcon"));
            fyObdavexWeiboIcon = (Button) view.findViewById(FYReSourceUtil
                    .getId(getActivity(), "fyObdavexWeiboIcon"));
            fyObdavexAccountView = (RelativeLayout) view
                    .findViewById(FYReSourceUtil.getId(getActivity(),
                            "fyObdavexAccountView"));
            fyObdavexLoginBtn = (Button) view.findViewById(FYReSourceUtil.getId(
                    getActivity(), "fyObdavexLoginBtn"));
            fyObdavexAccount = (TextView) view.findViewById(FYReSourceUtil
                    .getId(getActivity(), "fyObdavexAccount"));

            fyObdavexWeiXinIcon = (Button) view.findViewById(FYReSourceUtil
                    .getId(getActivity(), "fyObdavexWeixinIcon"));
            initDropListData();
            ListViewInit();

            // Shows the first account in sort order by default. At least one stored user must
            // exist, because both this line and initDropListData read index 0.
            fyObdavexAccount.setText(nickNames.get(0).trim());
            fyObdavexAccount.setTextColor(FYReSourceUtil.getColorId(
                    getActivity(), "fyBlackColor"));
        }

        // 不屏蔽返回键
        backButtonEnableFlag = false;

        toastUtil = new FYToastUtil(getActivity());

        // Listeners are attached on every call, including when the cached view is reused.
        fyObdavexClose.setOnClickListener(new closeListener());
        fyObdavexPermitIcon.setOnClickListener(this);
        fyObdavexLoginBtn.setOnClickListener(this);
        fyObdavexQQIcon.setOnClickListener(this);
        fyObdavexWeiboIcon.setOnClickListener(this);
        fyObdavexAccountView.setOnClickListener(this);
        fyObdavexWeiXinIcon.setOnClickListener(this);
        // The view must hold focus for the key listener below to receive the back key, so it asks
        // for focus once it is focusable.
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        view.requestFocus();
        // While backButtonEnableFlag is true, as during a login request, the back key-down is
        // consumed and the page cannot be left. Otherwise the listener returns false and the back
        // press goes on to normal handling.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return backButtonEnableFlag;
                    }
                }
                return false;
            }
        });
        return view;

    }

    /**
     * Builds the drop-down list once. The adapter is given the nickNames list itself, so removals
     * in deleteDropListData show once notifyDataSetChanged runs.
     */
    private void ListViewInit() {
        // 创建一个AdapterView.下拉框
        listview = (ListView) LayoutInflater.from(getActivity()).inflate(
                FYReSourceUtil.getLayoutId(getActivity(), "listuser"), null);
        userListAdapter = new UserListAdapter(getActivity(), nickNames);
        listview.setAdapter(userListAdapter);
    }

    class UserListAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<String> nickNames;

        public UserListAdapter(Context context, ArrayList<String> nickNames) {
            this.context = context;
            this.nickNames = nickNames;
        }

        @Override
        public int getCount() {
            return nickNames.size();
        }

        @Override
        public Object getItem(int position) {
            return nickNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListItemView listItemView;
            final int id = position;
            // Rows are recycled with a holder kept in the view tag, so findViewById runs only when
            // a row is first inflated.
            if (convertView == null) {
                listItemView = new ListItemView();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        FYReSourceUtil.getLayoutId(getActivity(),
                                "fy_list_user"), parent, false);
                listItemView.tvUser = (TextView) convertView
                        .findViewById(FYReSourceUtil.getId(getActivity(),
                                "tvUser"));
                listItemView.imDelete = (ImageButton) convertView
                        .findViewById(FYReSourceUtil.getId(getActivity(),
                                "tvdelte"));
                convertView.setTag(listItemView);
            } else {
                listItemView = (ListItemView) convertView.getTag();
            }
            // 设置重用条目的用户名
            for (int i = 0; i < nickNames.size(); i++) {
                listItemView.tvUser.setText(nickNames.get(position));
            }
            // 给重用条目中的Button添加点击事件
            listItemView.imDelete
                    .setOnClickListener(new ItemdeleteListener(id));
            // Both row listeners are made anew on each bind, so a recycled row carries its current
            // position and not the one it was first built for.
            convertView.setOnClickListener(new ItemClickListener(id));
            return convertView;
        }

        public final class ListItemView {
            private TextView tvUser;
            private ImageButton imDelete;
        }
    }

    class ItemClickListener implements OnClickListener {
        private int index;

        public ItemClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Makes this row's token the one used by the next login and shows the row's nickname.
            token = tokens.get(index);
            fyObdavexAccount.setText(nickNames.get(index));
            fySelectPopupWindow.dismiss();
        }
    }

    class ItemdeleteListener implements OnClickListener {
        private int index;

        public ItemdeleteListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            fySelectPopupWindow.dismiss();
            // The popup closes first. The dialog gets this fragment as its target so its confirm
            // button can call deleteDropListData with the row index.
            FYDelDialogs dia = new FYDelDialogs(index);
            dia.setTargetFragment(FYLoginView.this, 0);
            dia.show(getFragmentManager(), "loginView");
        }
    }

    private void initPopupWindow() {
        // The popup takes the account field's width as it is when first created, and the true flag
        // makes it focusable.
        fySelectPopupWindow = new PopupWindow(listview,
                fyObdavexAccountEditext.getWidth(),
                LayoutParams.WRAP_CONTENT, true);
        fySelectPopupWindow.setOutsideTouchable(true);
        fySelectPopupWindow.setBackgroundDrawable(getActivity().getResources()
                .getDrawable(
                        FYReSourceUtil.getDrawableId(getActivity(), "fy_drop")));
    }

    /**
     * 读取配置文件，填充下拉列表
     */
    public void initDropListData() {
        // Keyed by each account's stored time string so the accounts can be ordered. If two
        // accounts share a time, only the one iterated later is kept.
        Map<String, String> sortMap = new HashMap<String, String>();
        String usersStr = FYUserDataStorage.loadAllUsers(getActivity());
        JSONObject usersJson = FYJsonUtil.stringToJson(usersStr);
        Iterator<String> iterator;
        try {
            // A malformed entry ends this loop, so any accounts after it in key order are left out
            // of sortMap.
            iterator = usersJson.keys();
            while (iterator.hasNext()) {
                String userId = iterator.next();
                sortMap.put(usersJson.getJSONObject(userId).getString("time"),
                        userId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<String> timeList = new ArrayList<String>();
        Set<String> times = sortMap.keySet();
        iterator = times.iterator();
        while (iterator.hasNext()) {
            String time = iterator.next();
            timeList.add(time);
        }
        // Times are sorted as strings and then reversed, which gives descending string order. For
        // example, "100", "200" and "99" sort to "100", "200", "99" and reverse to "99", "200",
        // "100", so the first account listed is the one whose time string sorts last.
        Collections.sort(timeList);
        Collections.reverse(timeList);

        try {

            iterator = timeList.iterator();
            while (iterator.hasNext()) {
                String time = iterator.next();
                String userId = sortMap.get(time);
                // Each account's id, nickname and token are appended in the same pass, which keeps
                // the three lists index-aligned.
                userIds.add(userId);

                JSONObject user = usersJson.getJSONObject(userId);
                String nickName = user.getString("nickname");
                nickNames.add(nickName);
                String token = user.getString("token");
                tokens.add(token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Preselects the first account; this throws if no account was loaded.
        token = tokens.get(0);
    }

    // 删除账户的同时，删除配置文件中所对应的key值以及pop列表数据
    public void deleteDropListData(int index) {
        // Removes the account from storage by its id before the lists shift. The same index is
        // then dropped from all three lists.
        FYUserDataStorage.removeUser(getActivity(), userIds.get(index));
        userIds.remove(index);
        nickNames.remove(index);
        tokens.remove(index);
        userListAdapter.notifyDataSetChanged();
        // With no accounts left, the activity finishes and the welcome view opens. Otherwise the
        // selection falls back to the first account, whichever row was deleted.
        if (nickNames.isEmpty()) {
            getActivity().finish();
            FYNativePageActivityManage.getInstance().gotoFragment(getActivity(),
                    "FYWelcomeView", null);
        } else {
            token = tokens.get(0);
            fyObdavexAccount.setText(nickNames.get(0));
        }
    }

    /**
     * Quick-login request. It reads the token field when the parameter string is built, so it
     * sends whichever account is selected at that moment.
     */
    class FYFastLoginReq extends FYBaseReq {

        public FYFastLoginReq(Context context) {
            super(context);
        }

        @Override
        protected String getParameterStr() {
            String parameterStr = super.getParameterStr()
                    + "&token="
                    + FYPlatformUtils.urlEncoding(token);
            return parameterStr;
        }

        @Override
        protected String getAction() {
            return "user/fast-login";
        }

        protected void success(Map result) {
            loginSuceess((Map) result.get("data"));
        }

        protected void failure(Map result) {
            // Undoes the locking done by the login branch of onClick: the controls are enabled
            // again, and the button's text and red background are restored.
            loginFailure(result);
            fyObdavexClose.setEnabled(true);
            fyObdavexLoginBtn.setEnabled(true);
            fyObdavexWeiboIcon.setEnabled(true);
            fyObdavexQQIcon.setEnabled(true);
            fyObdavexPermitIcon.setEnabled(true);
            fyObdavexLoginBtn.setText(FYReSourceUtil.getStringId(getActivity(),
                    "fyLogin"));
            fyObdavexLoginBtn.setBackgroundResource(FYReSourceUtil
                    .getDrawableId(getActivity(), "filledredbox"));
        }
    }

    /**
     * The index is the row position at the moment the dialog opened. Public and static, with the
     * index kept in its arguments, so the framework can rebuild it; it reaches its login page as
     * the target fragment.
     */
    public static class FYDelDialogs extends DialogFragment {
        private Button cancel;
        private Button deltsure;
        private ImageButton fyDelClose;
        private FYToastUtil toastUtil;
        private int index;

        /**
         * No-argument constructor for when the framework recreates the dialog; the index then
         * comes from the saved arguments.
         */
        public FYDelDialogs() {
        }

        public FYDelDialogs(int index) {
            Bundle arguments = new Bundle();
            arguments.putInt("index", index);
            setArguments(arguments);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Read in onCreate so a recreated dialog gets the same row index.
            index = getArguments().getInt("index");
        }

        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return super.onCreateDialog(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View view = inflater.inflate(
                    FYReSourceUtil.getLayoutId(getActivity(), "fy_dele_dialog"),
                    container, false);
            cancel = (Button) view.findViewById(FYReSourceUtil.getId(
                    getActivity(), "deletecancle"));
            fyDelClose = (ImageButton) view.findViewById(FYReSourceUtil
                    .getId(getActivity(), "fydeletAlterclose"));
            deltsure = (Button) view.findViewById(FYReSourceUtil.getId(
                    getActivity(), "deleteok"));
            toastUtil = new FYToastUtil(getActivity());
            // Only the buttons close the dialog; taps outside it do nothing.
            getDialog().setCanceledOnTouchOutside(false);
            deltsure.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FYLoginView login = (FYLoginView) getTargetFragment();
                    // 执行删除
                    login.deleteDropListData(index);
                    // The popup exists here because a delete can only be started from one of its
                    // rows.
                    if (login.fySelectPopupWindow.isShowing()) {
                        login.fySelectPopupWindow.dismiss();
                    }
                    dismiss();
                }
            });
            fyDelClose.setOnClickListener(new fyCloseDelDialogListener());
            cancel.setOnClickListener(new fyCloseDelDialogListener());
            // A transparent window background, so only the inflated layout's own drawing shows.
            getDialog().getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            return view;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        class fyCloseDelDialogListener implements OnClickListener {
            @Override
            public void onClick(View v) {
                // 取消
                dismiss();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the cached view from its old parent. Without this, returning it from the next
        // onCreateView would fail, because a view can have only one parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Resource ids are looked up by name at run time, so an if chain is used here instead of a
        // switch on constants.
        int id = v.getId();
        if (id == FYReSourceUtil.getId(getActivity(), "fyObdavexPermitIcon")) {
            switchFragment(new FYObdaVexView());
        } else if (id == FYReSourceUtil.getId(getActivity(), "fyObdavexLoginBtn")) {
            // The close, social and permit controls stay locked while the request runs, and
            // FYFastLoginReq.failure unlocks them.
            fyObdavexLoginBtn.setEnabled(false);
            fyObdavexClose.setEnabled(false);
            fyObdavexWeiboIcon.setEnabled(false);
            fyObdavexQQIcon.setEnabled(false);
            fyObdavexPermitIcon.setEnabled(false);
            fyObdavexLoginBtn
                    .setBackgroundResource(FYReSourceUtil.getDrawableId(
                            getActivity(), "filledgraybox"));
            fyObdavexLoginBtn.setText("登录中...");
            backButtonEnableFlag = true;
            FYFastLoginReq fastLoginReq = new FYFastLoginReq(getActivity());
            fastLoginReq.execute();
        } else if (id == FYReSourceUtil.getId(getActivity(), "fyObdavexWeiboIcon")) {
            FYWebPageActivityManage.gotoFragment(getActivity(), "FYWeiboPage");
        } else if (id == FYReSourceUtil.getId(getActivity(), "fyObdavexQQIcon")) {
            FYWebPageActivityManage.gotoFragment(getActivity(), "FYQQPage");
        } else if (id == FYReSourceUtil
                .getId(getActivity(), "fyObdavexAccountView")) {
            // The popup is built on the first tap, after layout, so the account field's width is
            // known. It then opens just under that field, shifted 3 pixels up.
            if (null == fySelectPopupWindow) {
                initPopupWindow();
            }
            if (!fySelectPopupWindow.isShowing()) {
                fySelectPopupWindow.showAsDropDown(fyObdavexAccountEditext, 0, -3);
            }
        } else if (id == FYReSourceUtil.getId(getActivity(), "fyObdavexWeixinIcon")) {
            toastUtil.showToast(getActivity(), "暂不支持微信登录");
        }

    }

}
