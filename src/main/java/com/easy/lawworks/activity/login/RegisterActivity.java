/*
 * The registration screen hosts RegisterMiddelFragment and handles its register, agreement and
 * invite-code callbacks. Register checks the phone, code, password and agreement checkbox, then
 * sends the phone, the Md5.DouMD5 password and the code through LoginAction.userRegister. On
 * errorCode "1" it builds a LoginUser from jsonMap.userVo, stores it as the shared instance,
 * connects RongIM, saves credentials to the "userInfo" preferences and broadcasts "LogInSuccess".
 * It then opens CompletePlatformAccountInfoActivity when the nickname is empty, otherwise
 * MineMainActivity, and finishes.
 */
package com.easy.lawworks.activity.login;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.activity.mine.MineAboutUsActivity;
import com.easy.lawworks.activity.mine.MineMainActivity;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.data.http.LoginAction;
import com.easy.lawworks.interfaces.NetRequestCallBack;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.utils.RongIMUtils;
import com.easy.lawworks.utils.ViewUtils;
import com.easy.lawworks.utils.pc.Md5;
import com.easy.lawworks.view.login.RegisterMiddelFragment;
import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseCommonActivity {
	/**
	 * This field is assigned in onCreate on both paths, and onRegisterSuccess reads its edit texts
	 * and isChecked directly.
	 */
	RegisterMiddelFragment registerMiddelFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getFragmentManager()
					.beginTransaction();
			registerMiddelFragment = new RegisterMiddelFragment();
			registerMiddelFragment
					.setOnRegisterStateChangedListener(onRegisterStateChangedListener);
			transaction.add(R.id.base_middle_content, registerMiddelFragment);
			transaction.commit();
		} else {
			// Restored fragments come back without their listeners.
			registerMiddelFragment = (RegisterMiddelFragment) getFragmentManager().findFragmentById(R.id.base_middle_content);
			registerMiddelFragment.setOnRegisterStateChangedListener(onRegisterStateChangedListener);
		}
	}

	/**
	 * onRegisterSuccess runs the validation and the network request itself, while the other two
	 * callbacks only open screens.
	 */
	RegisterMiddelFragment.OnRegisterStateChangedListener onRegisterStateChangedListener = new RegisterMiddelFragment.OnRegisterStateChangedListener() {

		@Override
		public void onRegisterSuccess() {
			String phonenum = registerMiddelFragment.et_phonenum.getText()
					.toString();
			String password = registerMiddelFragment.et_password.getText()
					.toString();
			String inputedVerifyCode = registerMiddelFragment.et_verifycode
					.getText().toString();
			// Only the first failed check is shown; unlike the reset screen, an empty password
			// gets its own message before the rule check.
			if (TextUtils.isEmpty(phonenum)) {
				ViewUtils.showSimplePromptDialog(RegisterActivity.this,
						"请输入你的手机号码", "确定");
			}
			else if (phonenum.trim().length() < 11) {
				ViewUtils.showSimplePromptDialog(RegisterActivity.this,
						"输入的手机号码长度不足11位", "确定");
			} else if (TextUtils.isEmpty(inputedVerifyCode)) {
				ViewUtils.showSimplePromptDialog(RegisterActivity.this,
						"验证码不能为空", "确定");
			} else if (TextUtils.isEmpty(password)) {
				ViewUtils.showSimplePromptDialog(RegisterActivity.this,
						"密码不能为空", "确定");
			} else if (password.length() >= 8 && password.length() <= 12
					&& !IsPasswLength(password)) {
				// The agreement checkbox is tested last, so a valid form with the box unchecked
				// gets this prompt and no request is sent.
				if (!registerMiddelFragment.isChecked) {
					ViewUtils.showSimplePromptDialog(RegisterActivity.this,
							"您还未同意用户协议", "确定");
				} else {
					// The same Md5.DouMD5 result is sent to the server and later stored as
					// loginPwd.
					String pwd = Md5.DouMD5(password);
					showLoadingDialog("正在注册...");
					new LoginAction().userRegister(phonenum, pwd,
							inputedVerifyCode, new NetRequestCallBack() {
								@Override
								public void onSuccess(String data) {
									closeLoadingDialog();
									try {
										JSONObject json = new JSONObject(data);
										String errorCode = json
												.getString("errorCode");
										String errorMessage = json
												.getString("errorMessage");
										if (errorCode != null
												&& errorCode.equals("1")) {
											JSONObject jsonMapObject = json
													.getJSONObject("jsonMap");
											JSONObject userJson = jsonMapObject
													.getJSONObject("userVo");
											Gson gson = new Gson();
											// Gson maps the userVo object onto LoginUser; a
											// missing jsonMap or userVo throws a JSONException and
											// shows the parse-failure prompt.
											LoginUser loginUser = gson
													.fromJson(
															userJson.toString(),
															LoginUser.class);
											// The parsed user becomes the shared instance before
											// shareInstance() is read, so the id logged and the
											// nickname checked below come from this reply.
											LoginUser.setLoginUser(loginUser);
											LoginUser.shareInstance().isLogined = true;
											// 融云连接
											RongIMUtils
													.connectRongIM(
															RegisterActivity.this,
															loginUser
																	.getImToken());
											LogUtils.show("login--userId: "
													+ LoginUser.shareInstance()
															.getId());

											// 数据持久化，账户名和密码
											SharedPreferences settings = getSharedPreferences(
													"userInfo", MODE_PRIVATE);
											// Stores the phone number, the Md5.DouMD5 password and
											// a logged-in flag under "userInfo"; commit writes
											// synchronously before the broadcast and the
											// navigation.
											SharedPreferences.Editor editor = settings
													.edit();
											// 向SharedPreferences中写入数据
											editor.putString("loginId",
													phonenum);
											editor.putString("loginPwd",
													pwd);
											editor.putBoolean("isLogined", true);
											editor.commit();
											/**
											 * 发送广播通知，是否登录成功
											 */
											Intent intent = new Intent();
											// EnterActivity listens for this action and finishes
											// itself, so the entry screen is closed once
											// registration succeeds.
											intent.setAction("LogInSuccess");
											sendBroadcast(intent);
											/**
											 * 根据注册返回用户信息判断将要跳转的页面
											 */
											if (TextUtils
													.isEmpty(LoginUser
															.shareInstance()
															.getNickName())) {
												// TextUtils.isEmpty is true for both null and "", so
												// a reply without a nickname leads to profile
												// completion; both branches finish this activity.
												startActivity(new Intent(
														RegisterActivity.this,
														CompletePlatformAccountInfoActivity.class));
												finish();
											} else {
												startActivity(new Intent(
														RegisterActivity.this,
														MineMainActivity.class));
												finish();
											}

										} else {
											ViewUtils
													.showSimplePromptDialog(
															RegisterActivity.this,
															errorMessage, "确定");
										}

									} catch (JSONException e) {
										e.printStackTrace();
										ViewUtils
												.showSimplePromptDialog(
														RegisterActivity.this,
														"数据解析失败", "确定");
									} catch (Exception e) {
										// Any other exception on the success path shows a general
										// registration-failure prompt.
										e.printStackTrace();
										ViewUtils
												.showSimplePromptDialog(
														RegisterActivity.this,
														"注册失败", "确定");
									}
								}

								@Override
								public void onFailure(int errorNo, int stateCode,
										String strMsg) {
									// Request failures close the loading dialog and show the
									// callback's strMsg unchanged.
									closeLoadingDialog();
									ViewUtils
											.showSimplePromptDialog(
													RegisterActivity.this,
													strMsg, "确定");
								}
							});
				}
			} else {
				ViewUtils
						.showSimplePromptDialog(RegisterActivity.this,
								"为了你的账号安全，密码必须由8-12为字母数字组成", "确定");

			}

		}

		@Override
		public void OnAgreementViewClick() {
			Intent intent = new Intent(RegisterActivity.this,
					MineAboutUsActivity.class);
			// Both extras carry the same string and reach MineAboutUsActivity as id and as title.
			intent.putExtra("id", "用户协议");
			intent.putExtra("title", "用户协议");
			startActivity(intent);
		}

		@Override
		public void OnInviteCodeDesViewClick() {
			Intent intent = new Intent(RegisterActivity.this,
					InvitationCode.class);
			startActivity(intent);
		}

	};

	@Override
	public void onNavigationBarCreated() {
		// Gives the middle content weight 1, takes the title from the register_title string
		// resource, and shows only the left back button.
		setMiddleContentWeight(1f);
		navigationBarFragment.SetNavigationTitle(getString(R.string.register_title));
		navigationBarFragment.SetNavigationButtonVisible(
				View.VISIBLE, View.INVISIBLE);
		navigationBarFragment.SetNavigationButtonBackgroundRes(
				R.drawable.back_btn_selector, 0);
	}

	public boolean IsPassword(String str) {
	    String regex = "[A-Za-z]+[0-9]";
	    return match(regex, str);

	}

	/**
	 * This returns true only for strings of 8 to 12 digits; onRegisterSuccess negates it, so
	 * "12345678" is refused while "abc12345" is accepted.
	 */
	public boolean IsPasswLength(String str) {
	    String regex = "^\\d{8,12}$";
	    return match(regex, str);

	}
	
	/**
	 * matches() must cover the whole input, and the pattern is compiled on each call.
	 */
	private boolean match(String regex, String str) {
	    Pattern pattern = Pattern.compile(regex);
	    Matcher matcher = pattern.matcher(str);
	    return matcher.matches();
	}
}
