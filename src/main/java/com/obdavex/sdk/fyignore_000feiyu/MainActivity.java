/*
 * A demo screen that drives the account SDK through its main calls. onCreate builds a button
 * layout in code, hands SDKAccount an init record and one SDKListener, then forwards the create
 * event. Each button carries a string tag, and onClick matches that tag to pick which SDKAccount
 * call to make, building pay or game records inline where a call needs one. Results come back
 * through the listener callbacks, which mostly log; a successful login turns the toolbar on and
 * exitGame finishes the activity. The other lifecycle overrides pass their event to SDKAccount
 * before calling the superclass.
 */
package com.obdavex.sdk.fyignore_000feiyu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.obdavex.youli.sdk.SDKAccount;
import com.obdavex.youli.sdk.base.bean.SDKGameInfo;
import com.obdavex.youli.sdk.base.bean.SDKInitInfo;
import com.obdavex.youli.sdk.base.bean.SDKOrderInfo;
import com.obdavex.youli.sdk.base.bean.SDKPayInfo;
import com.obdavex.youli.sdk.base.bean.SDKUserInfo;
import com.obdavex.youli.sdk.base.listener.SDKListener;

/**
 * The activity registers itself as the click listener of every button, so a single onClick handles
 * them all.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	
	private String gameCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first, so the activity is set up before initView adds views to its
		// window.
		super.onCreate(savedInstanceState);
		initView();
		
		//1.初始化
		SDKInitInfo sdkInitInfo = new SDKInitInfo();
		// Only the game version is set on the init record, which doInit then receives along with
		// this activity and the listener.
		sdkInitInfo.setGameVersion("v1.1");
		
		// This single anonymous listener is where every SDK result in this activity arrives. In
		// this method doInit is called before doOnCreate, so keep that order when moving either
		// call.
		SDKAccount.getInstance().doInit(this, sdkInitInfo, new SDKListener() {
			
			@Override
			public void initFinish(boolean isSdkInit) {
				Log.i("FYSDK", "---initFinish---"+isSdkInit);
				
			}
			
			@Override
			public void loginSuccess(SDKUserInfo userInfo) {
				//登录成功可获取用户信息
				String uid = userInfo.getUid();
				String uuid = userInfo.getUuid();
				String username = userInfo.getUsername();
				String nickname = userInfo.getNickname();
				String token = userInfo.getToken();
				String platform = userInfo.getPlatform();
				String ext = userInfo.getExt();
				Log.i("FYSDK", "---loginSuccess---");
				
				// After a successful login the toolbar is switched on with the same
				// doSetting(true) call that the toolbar-show button makes.
				SDKAccount.getInstance().doSetting(MainActivity.this, true);
			}
			
			@Override
			public void loginFailure() {
				Log.i("FYSDK","---loginFailure---");
				
			}
			
			@Override
			public void loginCancel() {
				Log.i("FYSDK","---loginCancel---");
			}
			
			@Override
			public void logouFinish(boolean isLogoutFinish) {
				Log.i("FYSDK", "---logouFinish---");
			}
			
			@Override
			public void paySuccess() {
				Log.i("FYSDK", "---paySuccess---");
				// The pay callbacks carry no arguments, so the order ID is read from the
				// SDKOrderInfo singleton instead. The failure and cancel callbacks read it the
				// same way.
				String cporderid = SDKOrderInfo.getInstance().getOrderId();
				Log.i("FYSDK", "---paySuccess---"+cporderid+"----paySuccess");
			}
			
			@Override
			public void payFailure() {
				Log.i("FYSDK", "---payFailure---");
				String cporderid = SDKOrderInfo.getInstance().getOrderId();
				Log.i("FYSDK", "---payFailure---"+cporderid+"----payFailure");
			}
			
			@Override
			public void payCancel() {
				Log.i("FYSDK", "---payCancel---");
				String cporderid = SDKOrderInfo.getInstance().getOrderId();
				Log.i("FYSDK", "---payCancel---"+cporderid+"----payCancel");
			}
			
			@Override
			public void usercenterShowed() {
				Log.i("FYSDK", "---usercenterShowed---");
			}
			
			@Override
			public void usercenterHided() {
				Log.i("FYSDK", "---usercenterHided---");
			}
			
			@Override
			public void pausePageShowed() {
				Log.i("FYSDK", "---pausePageShowed---");
			}
			
			@Override
			public void pausePageHided() {
				Log.i("FYSDK", "---pausePageHided---");
			}
			
			@Override
			public void exitGame() {
				Log.i("FYSDK", "---exitGame---");
				// This is the only place in the activity that calls finish.
				MainActivity.this.finish();			
			}
			
			@Override
			public void antiAddiction() {
				Log.i("FYSDK", "---antiAddiction---");
			}
			
			@Override
			public void showMessege(int code, String msg) {
				// The SDK reports a numeric code and a text message here, and both are only
				// logged.
				Log.i("FYSDK", "---showMessege---"+code+"---"+msg);
			}
		});
		
		//2.生命周期接口调用
		SDKAccount.getInstance().doOnCreate(this);
	}

	@Override
	public void onClick(View v) {
		// Each button in initView is given a tag equal to one of the strings matched below, so
		// renaming a tag means changing both places. A view with no tag would make tag.equals
		// throw a NullPointerException, and a tag that is not a String would fail the cast.
		String tag = (String) v.getTag();
		
		if(tag.equals("btnLogin")){
			//3.用户登录
			SDKAccount.getInstance().doLogin(this);
		}else if(tag.equals("btnLogout")){
			//4.退出登录
			SDKAccount.getInstance().doLogout(this);
		}else if(tag.equals("btnSwitch")){
			//5.切换用户
			SDKAccount.getInstance().doSwitchAccount(this);
		}else if(tag.equals("btnPay")){
			//6.支付
			SDKPayInfo sdkPayInfo = new SDKPayInfo();
			// Every pay field is set as a string, including the amount, the levels and the IDs.
			// All of them are fixed sample values.
			sdkPayInfo.setAmount("100");					//金额
			sdkPayInfo.setCoinType("yuanbao");				//虚拟币种类
			sdkPayInfo.setExt("");							//扩展信息
			sdkPayInfo.setNotifyUri("http://notify.example/test");			
			sdkPayInfo.setProductId("product1");			//商品ID
			sdkPayInfo.setProductName("productName1");		//商品名称
			sdkPayInfo.setRoleId("role1");					//角色ID
			sdkPayInfo.setRoleLevel("7");					//角色等级
			sdkPayInfo.setRoleName("角色1");					//角色名称
			sdkPayInfo.setServerId("1");					//区服ID
			sdkPayInfo.setServerName("游戏区服1");			//区服名称
			sdkPayInfo.setUserId("user1");					//用户ID
			sdkPayInfo.setUsername("用户1");				//用户名称
			sdkPayInfo.setVipLevel("5");					//VIP等级
			SDKAccount.getInstance().doPay(this, sdkPayInfo);
		}else if(tag.equals("btnToolBarShow")){
			//7.开启工具栏
			SDKAccount.getInstance().doSetting(this, true);
		}else if(tag.equals("btnToolBarHide")){
			//8.关闭工具栏
			SDKAccount.getInstance().doSetting(this, false);
		}else if(tag.equals("btnUserCenter")){
			//9.用户中心
			SDKAccount.getInstance().doUserCenter(this);
		}else if(tag.equals("btnAntiAddiction")){
			//10.防沉迷查询接口
			SDKAccount.getInstance().doAntiAddiction(this);
		}else if(tag.equals("btnEnterGame")){
			//11.进入游戏
			SDKGameInfo gameInfo = new SDKGameInfo();
			// The enter-game, role-upgrade and role-quit branches each build a fresh SDKGameInfo
			// with the same server and role IDs, s1 and r1.
			gameInfo.setServerId("s1");
			gameInfo.setRoleId("r1");
			SDKAccount.getInstance().doEnterGame(this, gameInfo);
		}else if(tag.equals("btnUpdateRole")){
			//12.角色升级
			SDKGameInfo gameInfo = new SDKGameInfo();
			gameInfo.setServerId("s1");
			gameInfo.setRoleId("r1");
			SDKAccount.getInstance().doUpdateRole(this, gameInfo);
		}else if(tag.equals("btnQuitRole")){
			//13.角色退出
			SDKGameInfo gameInfo = new SDKGameInfo();
			gameInfo.setServerId("s1");
			gameInfo.setRoleId("r1");
			SDKAccount.getInstance().doQuitRole(this, gameInfo);
		}else if(tag.equals("btnFYDataChannelId")){
			//14.获取数据中心渠道Id
			String channelId = SDKAccount.getInstance().getFYDataChannelId();
			Log.d("FYSDK", "---数据中心渠道id---"+channelId);
			// The channel ID is the only value also shown as a toast; the app key and the device
			// ID are only logged. The toast uses the application context.
			Toast.makeText(getApplicationContext(), channelId, Toast.LENGTH_LONG).show();
		}else if(tag.equals("btnFYDataAppKey")){
			//15.获取数据中心AppKey
			String appKey = SDKAccount.getInstance().getFYDataAppKey();
			Log.d("FYSDK", "---数据中心AppKey---"+appKey);
			
		}else if(tag.equals("btnFYDataDeviceId")){
			//16.获取数据中心设备Id
			String deviceId = SDKAccount.getInstance().getFYDataDeviceId(this);
			// Unlike the other two data-center getters, getFYDataDeviceId takes this activity as
			// an argument.
			Log.d("FYSDK", "---数据中心设备id---"+deviceId);
		}
	}
	
	/**
	 * onStart, onResume, onPause, onStop and onDestroy each call their SDK hook before the
	 * superclass method, so the SDK sees each event before the framework's handling runs.
	 */
	@Override
	protected void onStart() {
		//17.生命周期接口调用
		SDKAccount.getInstance().doOnStart(MainActivity.this);
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		//18.生命周期接口调用
		SDKAccount.getInstance().doOnResumed(MainActivity.this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		//19.生命周期接口调用
		SDKAccount.getInstance().doOnPaused(MainActivity.this);
		super.onPause();
	}
	@Override
	protected void onStop() {
		//20.生命周期接口调用
		SDKAccount.getInstance().doOnStop(MainActivity.this);
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		//21.生命周期接口调用
		SDKAccount.getInstance().doOnDestroy(MainActivity.this);
		super.onDestroy();
	}
	
	
	/**
	 * The request code, result code and intent are passed to the SDK unchanged before the
	 * superclass receives them.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//22.生命周期接口调用
		SDKAccount.getInstance().doOnActivityResult(MainActivity.this, requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * The new intent goes to the SDK first and then to the superclass.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		//23.生命周期接口调用
		SDKAccount.getInstance().doOnNewIntent(MainActivity.this, intent);
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onRestart() {
		//24.生命周期接口调用
		SDKAccount.getInstance().doOnRestart(this);
		super.onRestart();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each back key press asks the SDK to start its exit flow, but the event still goes on to
        // the superclass and its result is returned. Within this activity, it is the listener's
        // exitGame callback that calls finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	//25.按返回键时调用退出游戏接口
            SDKAccount.getInstance().doExitGame(MainActivity.this);
        }
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Builds the whole layout in code: a vertical root centered horizontally, with horizontal rows
	 * of tagged buttons. Nothing here calls setContentView; the tree is attached with
	 * addContentView at the end.
	 */
	private void initView(){
		//界面布局代码，只用于本DEMO
		LinearLayout rootLL = new LinearLayout(this);
		rootLL.setOrientation(LinearLayout.VERTICAL);
		rootLL.setGravity(Gravity.CENTER_HORIZONTAL);
		// The third constructor argument is the layout weight, here 17.
		LayoutParams rootLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,17);
		LayoutParams commomLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// One params object is shared by every button, so changing it affects all of them.
		LayoutParams btnLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		
		// Each row is a horizontal LinearLayout that is added to the root before its buttons are
		// created and added to it.
		LinearLayout subLL1 = new LinearLayout(this);
		subLL1.setOrientation(LinearLayout.HORIZONTAL);
		subLL1.setLayoutParams(commomLP);
		rootLL.addView(subLL1);		
			Button btnLogin = new Button(this);
			btnLogin.setLayoutParams(btnLP);
			btnLogin.setText("用户登陆");
			btnLogin.setTag("btnLogin");
			btnLogin.setOnClickListener(this);
			subLL1.addView(btnLogin);
			
			Button btnLogout = new Button(this);
			btnLogout.setLayoutParams(btnLP);
			btnLogout.setText("用户退出");
			btnLogout.setTag("btnLogout");
			btnLogout.setOnClickListener(this);
			subLL1.addView(btnLogout);
			
			Button btnSwitch = new Button(this);
			btnSwitch.setLayoutParams(btnLP);
			btnSwitch.setText("切换用户");
			btnSwitch.setTag("btnSwitch");
			btnSwitch.setOnClickListener(this);
			subLL1.addView(btnSwitch);
		
		LinearLayout subLL2 = new LinearLayout(this);
		subLL2.setOrientation(LinearLayout.HORIZONTAL);
		subLL2.setLayoutParams(commomLP);
		rootLL.addView(subLL2);	
			Button btnPay = new Button(this);
			btnPay.setLayoutParams(btnLP);
			btnPay.setText("用户支付");
			btnPay.setTag("btnPay");
			btnPay.setOnClickListener(this);
			subLL2.addView(btnPay);
			
			Button btnShowToolbar = new Button(this);
			btnShowToolbar.setLayoutParams(btnLP);
			btnShowToolbar.setText("工具栏开");
			btnShowToolbar.setTag("btnToolBarShow");
			btnShowToolbar.setOnClickListener(this);
			subLL2.addView(btnShowToolbar);
			
			Button btnHideToolbar = new Button(this);
			btnHideToolbar.setLayoutParams(btnLP);
			btnHideToolbar.setText("工具栏关");
			btnHideToolbar.setTag("btnToolBarHide");
			btnHideToolbar.setOnClickListener(this);
			subLL2.addView(btnHideToolbar);
		
		LinearLayout subLL3 = new LinearLayout(this);
		subLL3.setOrientation(LinearLayout.HORIZONTAL);
		subLL3.setLayoutParams(commomLP);
		rootLL.addView(subLL3);
			Button btnUserCenter = new Button(this);
			btnUserCenter.setLayoutParams(btnLP);
			btnUserCenter.setText("用户中心");
			btnUserCenter.setTag("btnUserCenter");
			btnUserCenter.setOnClickListener(this);
			subLL3.addView(btnUserCenter);
			
			Button btnAntiAddiction = new Button(this);
			btnAntiAddiction.setLayoutParams(btnLP);
			btnAntiAddiction.setText("防沉迷查询");
			btnAntiAddiction.setTag("btnAntiAddiction");
			btnAntiAddiction.setOnClickListener(this);
			subLL3.addView(btnAntiAddiction);
	
		LinearLayout subLL5 = new LinearLayout(this);
		subLL5.setOrientation(LinearLayout.HORIZONTAL);
		subLL5.setLayoutParams(commomLP);
		rootLL.addView(subLL5);
			Button btnEnterGame = new Button(this);
			btnEnterGame.setLayoutParams(btnLP);
			btnEnterGame.setText("进入游戏");
			btnEnterGame.setTag("btnEnterGame");
			btnEnterGame.setOnClickListener(this);
			subLL5.addView(btnEnterGame);
			
			Button btnUpdateRole = new Button(this);
			btnUpdateRole.setLayoutParams(btnLP);
			btnUpdateRole.setText("角色升级");
			btnUpdateRole.setTag("btnUpdateRole");
			btnUpdateRole.setOnClickListener(this);
			subLL5.addView(btnUpdateRole);
			
			Button btnQuitRole = new Button(this);
			btnQuitRole.setLayoutParams(btnLP);
			btnQuitRole.setText("角色退出");
			btnQuitRole.setTag("btnQuitRole");
			btnQuitRole.setOnClickListener(this);
			subLL5.addView(btnQuitRole);
		
		LinearLayout subLL7 = new LinearLayout(this);
		subLL7.setOrientation(LinearLayout.HORIZONTAL);
		subLL7.setLayoutParams(commomLP);
		rootLL.addView(subLL7);
		// The data-center buttons are split across two rows: channel ID and app key here, and
		// device ID in the next row.
		Button btnFYDataChannelId = new Button(this);
		btnFYDataChannelId.setLayoutParams(btnLP);
		btnFYDataChannelId.setText("数据中心渠道Id");
		btnFYDataChannelId.setTag("btnFYDataChannelId");
		btnFYDataChannelId.setOnClickListener(this);
		subLL7.addView(btnFYDataChannelId);
		Button btnFYDataAppKey = new Button(this);
		btnFYDataAppKey.setLayoutParams(btnLP);
		btnFYDataAppKey.setText("数据中心AppKey");
		btnFYDataAppKey.setTag("btnFYDataAppKey");
		btnFYDataAppKey.setOnClickListener(this);
		subLL7.addView(btnFYDataAppKey);
		
		LinearLayout subLL8 = new LinearLayout(this);
		subLL8.setOrientation(LinearLayout.HORIZONTAL);
		subLL8.setLayoutParams(commomLP);
		rootLL.addView(subLL8);
		Button btnFYDataDeviceId = new Button(this);
		btnFYDataDeviceId.setLayoutParams(btnLP);
		btnFYDataDeviceId.setText("数据中心设备Id");
		btnFYDataDeviceId.setTag("btnFYDataDeviceId");
		btnFYDataDeviceId.setOnClickListener(this);
		subLL8.addView(btnFYDataDeviceId);
		
		// The root is added with rootLP through addContentView. onCreate calls initView before
		// doInit, so the buttons exist before the SDK is initialised.
		addContentView(rootLL, rootLP);
	}
}
