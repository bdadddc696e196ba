/*
 * The entry screen offers Register and Login buttons, and each opens its own activity while this
 * screen stays open. It listens for login-status broadcasts and closes itself on login, for
 * example on the "LogInSuccess" broadcast that RegisterActivity sends after a successful
 * registration. The receiver is registered in onCreate and unregistered in onDestroy, so these two
 * calls must stay paired.
 */
package com.easy.lawworks.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.receiver.LoginStatusBroadCast;
import com.easy.lawworks.utils.LogUtils;

public class EnterActivity extends Activity {
	/**
	 * The receiver is created in onCreate and kept in this field so onDestroy can unregister the
	 * same instance.
	 */
	LoginStatusBroadCast loginStatusBroadCast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_select);
		//创建广播
		loginStatusBroadCast = new LoginStatusBroadCast();
		//广播注册实现
		loginStatusBroadCast.loginStatusListener = new LoginStatusBroadCast.LoginStatusListener() {
			@Override
			public void onLogin() {	
				LogUtils.show("登录成功------------------>关闭入口选择页面");
				finish();
			}
			@Override
			public void onLogOut() {
				LogUtils.show("注销成功------------------>关闭入口选择页面");
			}
		};
		// The action strings must match the senders exactly; RegisterActivity broadcasts
		// "LogInSuccess".
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("LogInSuccess");
		intentFilter.addAction("LogOutFailed");
		registerReceiver(loginStatusBroadCast, intentFilter);
	}
	
	/**
	 * 点击注册按钮
	 */
	public void onClickRegisterView(View view){
		startActivity(new Intent(this, RegisterActivity.class));
	}
	
	/**
	 * 获取banner图片资源的Identify
	 */
	int getIdentify(){
		return getResources().getIdentifier("banner", "drawable", getPackageName());
	}
	
	/**
	 * 点击登录
	 */
	public void onClickLoginView(View view){
		startActivity(new Intent(this, UserLoginActivity.class));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering here matches the registerReceiver call in onCreate, and leaving it out
		// would leak the receiver past this activity.
		unregisterReceiver(loginStatusBroadCast);
	}
}
