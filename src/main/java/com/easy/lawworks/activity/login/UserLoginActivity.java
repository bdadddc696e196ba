/*
 * Runs the login screen: it places a phone-and-password form and a third-party login panel in the
 * base layout and reacts to their callbacks. Phone login checks the input, hashes the password
 * when needed and sends it through LoginAction. WeChat login sends the open id held by LoginUser.
 * Both paths handle success the same way: they parse the JSON reply, set the shared LoginUser,
 * connect RongIM with its token, save state in the "userInfo" preferences, broadcast
 * "LogInSuccess", then open a follow-up screen and finish. The isOAuthToWeChat flag carries a
 * WeChat authorization across leaving and returning until onRestart or onResume sees the open id.
 */
package com.easy.lawworks.activity.login;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.activity.mine.MineMainActivity;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.data.http.LoginAction;
import com.easy.lawworks.interfaces.NetRequestCallBack;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.utils.RongIMUtils;
import com.easy.lawworks.utils.ViewUtils;
import com.easy.lawworks.utils.pc.Md5;
import com.easy.lawworks.view.login.LoginBottomFragment;
import com.easy.lawworks.view.login.LoginMiddleFragment;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginActivity extends BaseCommonActivity {

	/**
	 * Kept so the platform login callback can read its phone and password fields; it is assigned
	 * on both the fresh and the restored path of onCreate.
	 */
	LoginMiddleFragment loginMiddleContentFragment;
	/**
	 * Set true once the bottom fragment reports that WeChat can be authorized; it is cleared only
	 * when a lifecycle callback finds a non-empty open id and starts WXLogin.
	 */
	private boolean isOAuthToWeChat; 
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) 
		{
			// On a fresh start, an earlier third-party login saved in preferences puts its open id
			// back into LoginUser.
			SharedPreferences settings = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			boolean isThirdPlatform = settings.getBoolean("isThirdPlatform", false);
			if(isThirdPlatform)
			{
				String openId = settings.getString("openId", "");
				LoginUser.shareInstance().setWxOpenId(openId);
			}
			
			// Both fragments go into one transaction. This runs only without saved state, because
			// on restore the fragment manager re-adds them itself.
			FragmentTransaction transaction = getFragmentManager().beginTransaction();

			loginMiddleContentFragment = new LoginMiddleFragment();
			loginMiddleContentFragment.setOnPlatformAccountStateChangedListener(onPlatformAccountStateChangedListener);
			transaction.add(R.id.base_middle_content, loginMiddleContentFragment);

			LoginBottomFragment loginBottomContentFrament = new LoginBottomFragment();
			loginBottomContentFrament.setOnThirdPartyAccountStateChangedListener(onThirdPartyAccountStateChangedListener);
			transaction.add(R.id.base_bottom_content, loginBottomContentFrament);

			transaction.commit();
		}
		else
		{
			// Restored fragments come back without their listeners.
			loginMiddleContentFragment = (LoginMiddleFragment) getFragmentManager().findFragmentById(R.id.base_middle_content);
			loginMiddleContentFragment.setOnPlatformAccountStateChangedListener(onPlatformAccountStateChangedListener);
			((LoginBottomFragment) getFragmentManager().findFragmentById(R.id.base_bottom_content)).setOnThirdPartyAccountStateChangedListener(onThirdPartyAccountStateChangedListener);
		}
	}
	
	/**
	 * When the activity comes back after authorization and the open id is present, the flag is
	 * cleared before WXLogin. The onResume that follows onRestart then does not send a second
	 * request.
	 */
	@Override
	public void onRestart() {
		super.onRestart();
		if(isOAuthToWeChat)
		{
			if(!TextUtils.isEmpty(LoginUser.shareInstance().getWxOpenId()))
			{
				isOAuthToWeChat = false;
				WXLogin();
			}
		}
	}
	
	/**
	 * Same check as onRestart, for returns that only resume the activity. If the open id is still
	 * empty, the flag stays set and the check repeats on the next return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(isOAuthToWeChat)
		{
			if(!TextUtils.isEmpty(LoginUser.shareInstance().getWxOpenId()))
			{
				isOAuthToWeChat = false;
				WXLogin();
			}
		}
	}

	@Override
	public void onNavigationBarCreated() 
	{
		setBottomContentWeight(1f);
		navigationBarFragment.SetNavigationTitle("登录");
		navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE, View.VISIBLE);

		// Only the left button gets the back drawable; the right one gets resource id 0 and empty
		// text, and tapping it opens registration.
		navigationBarFragment.SetNavigationButtonBackgroundRes(R.drawable.back_btn_selector, 0);
		navigationBarFragment.SetNavigationButtonText("", "");
	}

	@Override
	public void OnClickNaviRightButton(View v) 
	{
		Intent intent = new Intent();
		// SINGLE_TOP reuses RegisterActivity if it is already on top of the stack instead of
		// stacking a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClass(UserLoginActivity.this, RegisterActivity.class);
		startActivity(intent);
	}

	/**
	 * Despite its name, the first callback runs before any request: it checks the input and only
	 * then starts the network login.
	 */
	LoginMiddleFragment.OnPlatformAccountStateChangedListener onPlatformAccountStateChangedListener = new LoginMiddleFragment.OnPlatformAccountStateChangedListener() {

		@Override
		public void onPlatformAccountLoginSuccess() 
		{
			String phoneNum = "";
			String password = "";
			phoneNum = loginMiddleContentFragment.et_input_phone_num.getText().toString().trim();
			password = loginMiddleContentFragment.et_input_pw.getText().toString().trim();
			// Checks run in order and stop at the first failure: empty phone, phone under 11
			// characters, empty password, password under 6 characters. For example, phone
			// "1380013" has 7 characters, so it shows the length prompt and sends nothing.
			if ((phoneNum == null) || phoneNum.isEmpty()) 
			{
				ViewUtils.showSimplePromptDialog(UserLoginActivity.this, "请输入你的手机账号", "确定");
			} 
			else 
			{
				if (phoneNum.trim().length()<11)
				{
					ViewUtils.showSimplePromptDialog(UserLoginActivity.this, "输入的手机号码长度不足11位", "确定");
				}
				else
				{
					if ((password == null) || password.isEmpty()) 
					{
						ViewUtils.showSimplePromptDialog(UserLoginActivity.this, "请输入密码", "确定");
					} 
					else 
					{
						if (password.trim().length() < 6)
						{
							ViewUtils.showSimplePromptDialog(UserLoginActivity.this, "密码长度不能少于6位", "确定");
						}
						else
						{
							// The loading dialog opens only after every check passes; the
							// callbacks in PlatformLogin close it on both success and failure.
							showLoadingDialog("正在登录...");
							// 进行网络登录
							PlatformLogin(phoneNum, password);
						}
					}
				}
			}
		}

		@Override
		public void onForgetPassword() 
		{
			startActivity(new Intent(UserLoginActivity.this, ForgetPwdActivity.class));
		}
	};

	// 没有昵称时到完善信息的界面, 否则到个人中心
	public void PushToMineActivity() 
	{
		if(TextUtils.isEmpty(LoginUser.shareInstance().getNickName()))
		{
			startActivity(new Intent(UserLoginActivity.this, CompletePlatformAccountInfoActivity.class));
			// Finishing removes the login screen from the back stack, so Back from the next screen
			// does not return here.
			finish();
		}
		else
		{
			startActivity(new Intent(UserLoginActivity.this, MineMainActivity.class));
			finish();
		}
	}

	LoginBottomFragment.OnThirdPartyAccountStateChangedListener onThirdPartyAccountStateChangedListener = new LoginBottomFragment.OnThirdPartyAccountStateChangedListener() 
	{
		@Override
		public void onWeChatAccountLoginSuccess() 
		{
			WXLogin();
		}

		@Override
		public void onOAuthToWeChat(boolean canAuthToWeChat) 
		{
			// When WeChat is available, only the flag is set, and the login waits for onRestart or
			// onResume to see the open id. Otherwise a toast asks the user to install WeChat.
			if(canAuthToWeChat)
			{
				isOAuthToWeChat = true;
			}
			else
			{
				Toast.makeText(UserLoginActivity.this, "没有安装微信,请先下载微信", Toast.LENGTH_LONG).show();
			}
		}
	};

	private void PlatformLogin(String phoneNum, String pwd) 
	{
		// A saved password fills the field as its DouMD5 hash (32 hex digits), sent as it is; a typed one is hashed.
		String password = pwd.matches("[0-9a-f]{32}") ? pwd : Md5.DouMD5(pwd);
		new LoginAction().userLogin(phoneNum, password, new NetRequestCallBack() 
		{
			@Override
			public void onSuccess(String result) 
			{
				closeLoadingDialog();
				try {
					// getString throws JSONException if errorCode or errorMessage is missing, and
					// that shows the parse-failure prompt.
					JSONObject json = new JSONObject(result);
					String errorCode = json.getString("errorCode");
					String errorMessage = json.getString("errorMessage");
					// Only errorCode "1" counts as success; any other code shows the server's
					// errorMessage.
					if ((errorCode != null) && errorCode.equals("1")) 
					{
						JSONObject map = json.getJSONObject("jsonMap");
						JSONObject userVo = map.getJSONObject("userVo");
						Gson gson = new Gson();
						// Gson maps userVo onto a new LoginUser passed to setLoginUser. isLogined
						// is then set on whatever shareInstance returns.
						LoginUser user = gson.fromJson(userVo.toString(), LoginUser.class);
						LoginUser.setLoginUser(user);
						LoginUser.shareInstance().isLogined = true;
						
						RongIMUtils.connectRongIM(UserLoginActivity.this, user.getImToken());
						LogUtils.show("login--userId: " + LoginUser.shareInstance().getId());
						
						SharedPreferences settings = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("loginId", phoneNum);
						// The value saved is the hash that was sent. It matches the 32-hex-digit
						// pattern, so a reused saved value is not hashed again.
						editor.putString("loginPwd", password);
						editor.putBoolean("isLogined", true);
						// commit writes synchronously, so the preferences are stored before the
						// LogInSuccess broadcast goes out.
						editor.commit();
						
						Intent intent = new Intent();
						intent.setAction("LogInSuccess");
						sendBroadcast(intent);
						
						// Same routing as PushToMineActivity: no nickname leads to profile
						// completion, otherwise to the personal centre.
						if(TextUtils.isEmpty(LoginUser.shareInstance().getNickName()))
						{
							startActivity(new Intent(UserLoginActivity.this, CompletePlatformAccountInfoActivity.class));
							finish();
						}
						else
						{
							startActivity(new Intent(UserLoginActivity.this, MineMainActivity.class));
							finish();
						}
					} 
					else 
					{
						ViewUtils.showSimplePromptDialog(UserLoginActivity.this, errorMessage,
								"确定");
					}
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
					ViewUtils.showSimplePromptDialog(UserLoginActivity.this, "数据解析失败", "确定");
				}
				catch (Exception e) 
				{
					e.printStackTrace();
					ViewUtils.showSimplePromptDialog(UserLoginActivity.this, "登录失败, 请检查账号和密码是否正确", "确定");
				}
			}

			@Override
			public void onFailure(int errorCode, int stateCode,
					String failureInfo) 
			{
				closeLoadingDialog();
				LogUtils.show("stateCode: " + stateCode);
				ViewUtils.showSimplePromptDialog(UserLoginActivity.this,
						failureInfo, "确定");
			}
		});
	}

	private void WXLogin() 
	{
		// The open id is read once and kept final, so the id saved on success is exactly the one
		// that was sent.
		final String openId = LoginUser.shareInstance().getWxOpenId();
		new LoginAction().thirdPlatformAccountLogin(openId, new NetRequestCallBack()
		{
			@Override
			public void onSuccess(String result) 
			{
				try 
				{
					JSONObject json = new JSONObject(result);
					String errorCode = json.getString("errorCode");
					String errorMessage = json.getString("errorMessage");
					if ((errorCode != null) && errorCode.equals("1")) 
					{
						JSONObject map = json.getJSONObject("jsonMap");
						JSONObject userVo = map.getJSONObject("userVo");
						Gson gson = new Gson();
						LoginUser user = gson.fromJson(userVo.toString(), LoginUser.class);
						LoginUser.setLoginUser(user);
						LoginUser.shareInstance().isLogined = true;
						
						RongIMUtils.connectRongIM(UserLoginActivity.this, user.getImToken());
						LogUtils.show("login--userId: " + LoginUser.shareInstance().getId());
						
						SharedPreferences settings = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						// Saving openId with isThirdPlatform true lets onCreate restore the open
						// id on the next fresh start.
						editor.putString("openId", openId);
						editor.putBoolean("isThirdPlatform", true);
						editor.putBoolean("isLogined", true);
						editor.commit();
						
						Intent intent = new Intent();
						intent.setAction("LogInSuccess");
						sendBroadcast(intent);
						
						// Third-party accounts are routed by phone number, not nickname. Without a
						// stored phone, the user goes to the third-party profile completion
						// screen.
						if(TextUtils.isEmpty(LoginUser.shareInstance().getUserPhone()))
						{
							startActivity(new Intent(UserLoginActivity.this, CompleteThirdformAccountInfoActivity.class));
							finish();
						}
						else
						{
							startActivity(new Intent(UserLoginActivity.this, MineMainActivity.class));
							finish();
						}
					} 
					else 
					{
						ViewUtils.showSimplePromptDialog(UserLoginActivity.this,
								errorMessage, "确定");
					}
				} 
				catch (JSONException e)
				{
					e.printStackTrace();
					ViewUtils.showSimplePromptDialog(UserLoginActivity.this, "数据解析失败", "确定");
				}
				catch (Exception e) 
				{
					e.printStackTrace();
					ViewUtils.showSimplePromptDialog(UserLoginActivity.this, "登录失败, 请检查账号和密码是否正确", "确定");
				}
			}

			@Override
			public void onFailure(int errorCode, int stateCode, String failureInfo) 
			{
				closeLoadingDialog();
				ViewUtils.showSimplePromptDialog(UserLoginActivity.this,
						failureInfo, "确定");
			}
		});
	}
}
