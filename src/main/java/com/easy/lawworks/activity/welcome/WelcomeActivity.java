/*
 * Splash screen that waits one second, then reads the "userInfo" preferences to decide whether to
 * log the user back in automatically. A saved third-party openId goes to WXLogin and a saved
 * loginId goes to PlatformLogin. Missing flags or ids, and any rejected or failed login, end in
 * selectEnterActivity, which opens EnterActivity. On success both login paths parse jsonMap.userVo
 * into the LoginUser singleton, connect RongIM with its token, write the credentials back to the
 * same preferences and open either an account-completion screen or MineMainActivity, and each exit
 * calls finish.
 */
package com.easy.lawworks.activity.welcome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseActivity;
import com.easy.lawworks.activity.login.CompletePlatformAccountInfoActivity;
import com.easy.lawworks.activity.login.CompleteThirdformAccountInfoActivity;
import com.easy.lawworks.activity.login.EnterActivity;
import com.easy.lawworks.activity.mine.MineMainActivity;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.data.http.LoginAction;
import com.easy.lawworks.interfaces.NetRequestCallBack;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.utils.RongIMUtils;
import com.easy.lawworks.utils.pc.Md5;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_splash);
	}
	
	@Override
	public void initData() {
		activityList.add(this);
	}

	@Override
	@SuppressLint("HandlerLeak")
	public void initViewController() {
		// The anonymous Handler's single message, sent with a 1000 ms delay, starts the routing
		// below; the message's what value is never read.
		new Handler(){
			@Override
			public void handleMessage(Message msg) {
				SharedPreferences settings = getBaseContext().getSharedPreferences("userInfo", MODE_PRIVATE);
				// Both flags default to false, so a first launch with no saved preferences falls
				// to the else branch and opens EnterActivity.
				boolean curIsLogined	= settings.getBoolean("isLogined", false);
				boolean isThirdPlatform	= settings.getBoolean("isThirdPlatform", false);
				if (curIsLogined) {
					if (isThirdPlatform) {
						String openId				= settings.getString("openId", "");
						// An empty openId under a set third-party flag is treated as unusable, so
						// the user logs in by hand instead of an empty id being sent.
						if (!TextUtils.isEmpty(openId)) {
							WXLogin(openId);
						} else {
							startActivity(new Intent(WelcomeActivity.this, EnterActivity.class));
							finish();
						}	
					} else {
						String loginId			=  settings.getString("loginId", "");
						String loginPwd			=  settings.getString("loginPwd", "");
						// Only loginId is checked; an empty saved password still reaches
						// PlatformLogin, where it is hashed and sent.
						if (!TextUtils.isEmpty(loginId)) {
							PlatformLogin(loginId, loginPwd);
						} else {
							startActivity(new Intent(WelcomeActivity.this, EnterActivity.class));
							finish();
						}
					}
				} else {
					startActivity(new Intent(WelcomeActivity.this, EnterActivity.class));
					finish();
				}
			};
		}.sendEmptyMessageDelayed(0, 1000);
	}
	
	/**
	 * 平台用户登录
	 * @param phoneNum
	 * @param pwd
	 */
	private void PlatformLogin(final String phoneNum, final String pwd) {
		// The password is saved as its DouMD5 hash; one saved plain by an older version is hashed here.
		final String password			= pwd.matches("[0-9a-f]{32}") ? pwd : Md5.DouMD5(pwd);
		new LoginAction().userLogin(phoneNum, password, new NetRequestCallBack() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json		= new JSONObject(result);
					String errorCode	= json.getString("errorCode");
					// "1" is the only success value; a missing errorCode key makes getString throw
					// JSONException, which the catch below turns into the fallback to
					// EnterActivity.
					if (errorCode != null && errorCode.equals("1")) {//登录成功
						JSONObject userVo	= json.getJSONObject("jsonMap").getJSONObject("userVo");
						Gson gson			= new Gson();
						LoginUser loginUser	= gson.fromJson(userVo.toString(), LoginUser.class);
						// Replaces the singleton with the parsed user, so LoginUser references
						// taken earlier no longer describe the current login.
						LoginUser.setLoginUser(loginUser);
						LoginUser.shareInstance().isLogined = true;

						//连接融云服务器
						RongIMUtils.connectRongIM(getBaseContext(), loginUser.getImToken());
						LogUtils.show("login--userId: " + LoginUser.shareInstance().getId());
						//保存用户信息
						SharedPreferences settings	= getBaseContext().getSharedPreferences("userInfo", MODE_PRIVATE);
						SharedPreferences.Editor editor	= settings.edit();
						editor.putString("loginId", phoneNum);
						// The hashed form is saved, so on the next launch the 32-hex-digit check
						// passes it through instead of hashing it a second time.
						editor.putString("loginPwd", password);
						editor.putBoolean("isLogined", true);
						// commit writes synchronously, so the login state is stored before the
						// next screen starts.
						editor.commit();
						
						//判断是否补充信息，不补充则直接登录
						if (TextUtils.isEmpty(LoginUser.shareInstance().getNickName()))  {
							startActivity(new Intent(getBaseContext(), CompletePlatformAccountInfoActivity.class));
							finish();
						} else {
							startActivity(new Intent(getBaseContext(), MineMainActivity.class));
							finish();
						}
						
					} else {
						selectEnterActivity();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					selectEnterActivity();
				} catch (Exception e) {
					e.printStackTrace();
					selectEnterActivity();
				}
			}
			@Override
			public void onFailure(int errorCode, int stateCode, String failureInfo) {
				LogUtils.show("stateCode: " + stateCode);
				selectEnterActivity();
			}
		});
	}
	
	/**
	 * Shared exit for every failure path of both logins.
	 */
	private void selectEnterActivity() {
		startActivity(new Intent(this, EnterActivity.class));
		finish();
	}
	
	/**
	 * 微信用户登录
	 * @param openId
	 */
	private void WXLogin(final String openId) {
		new LoginAction().thirdPlatformAccountLogin(openId, new NetRequestCallBack() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json		= new JSONObject(result);
					String errorCode	= json.getString("errorCode");
					if (errorCode != null && errorCode.equals("1")) {//登录成功
						JSONObject jsonMap		= json.getJSONObject("jsonMap");
						JSONObject userVo		= jsonMap.getJSONObject("userVo");
						Gson gson				= new Gson();
						LoginUser loginUser		= gson.fromJson(userVo.toString(), LoginUser.class);
						LoginUser.setLoginUser(loginUser);
						LoginUser.shareInstance().isLogined = true;
						//连接融云服务器
						RongIMUtils.connectRongIM(WelcomeActivity.this, loginUser.getImToken());
						LogUtils.show("login--userId: " + LoginUser.shareInstance().getId());
						//保存用户信息
						SharedPreferences settings			= getSharedPreferences("userInfo", MODE_PRIVATE);
						SharedPreferences.Editor editor		= settings.edit();
						editor.putString("openId", openId);
						// Sets the third-party flag without clearing loginId or loginPwd, so the
						// next launch takes the openId branch even if platform credentials remain.
						editor.putBoolean("isThirdPlatform", true);
						editor.putBoolean("isLogined", true);
						editor.commit();
						//判断是否补充信息，不补充则直接登录
						if (TextUtils.isEmpty(LoginUser.shareInstance().getUserPhone()))  {
							startActivity(new Intent(WelcomeActivity.this, CompleteThirdformAccountInfoActivity.class));
							finish();
						} else {
							startActivity(new Intent(WelcomeActivity.this, MineMainActivity.class));
							finish();
						}
						
						
					} else {
						selectEnterActivity();
					}
				} catch (JSONException e) {
					selectEnterActivity();
				} catch (Exception e) {
					selectEnterActivity();
				}
			}
			@Override
			public void onFailure(int errorCode, int stateCode, String failureInfo) {
				selectEnterActivity();
			}
		});
	}
}
