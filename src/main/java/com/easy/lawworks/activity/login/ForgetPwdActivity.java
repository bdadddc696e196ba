/*
 * The password-reset screen hosts ForgetPwdFragment in the base middle container and handles its
 * confirm button. On confirm it reads the phone number, verification code and new password from
 * the fragment's edit texts and checks them in a fixed order. It then sends the phone, the
 * Md5.DouMD5 result of the password and the code through LoginAction.forgetPwd while a loading
 * dialog is shown. A server errorCode of "1" shows a toast and closes the screen, and any other
 * code shows the server's errorMessage in a prompt dialog.
 */
package com.easy.lawworks.activity.login;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.data.http.LoginAction;
import com.easy.lawworks.interfaces.NetRequestCallBack;
import com.easy.lawworks.utils.ViewUtils;
import com.easy.lawworks.utils.pc.Md5;
import com.easy.lawworks.view.login.ForgetPwdFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseCommonActivity {
	/**
	 * This field is set in onCreate on both the fresh path and the restored path, and the confirm
	 * handler reads its edit texts directly, so it must be assigned before any click.
	 */
	ForgetPwdFragment forgetPwdFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getFragmentManager()
					.beginTransaction();
			forgetPwdFragment = new ForgetPwdFragment();
			forgetPwdFragment.forgetPwdListener = forgetPwdListener;
			transaction.add(R.id.base_middle_content, forgetPwdFragment);
			transaction.commit();
		} else {
			// Restored fragments come back without their listeners.
			forgetPwdFragment = (ForgetPwdFragment) getFragmentManager().findFragmentById(R.id.base_middle_content);
			forgetPwdFragment.forgetPwdListener = forgetPwdListener;
		}
	}

	/**
	 * 忘记密码确认事件
	 */
	ForgetPwdFragment.ForgetPwdListener forgetPwdListener = new ForgetPwdFragment.ForgetPwdListener() {

		@Override
		public void onViewCreated() {
		}

		@Override
		public void OnClickConfirmButton() {
			String phonenum = forgetPwdFragment.phoneNumEditText.getText()
					.toString();
			String password = forgetPwdFragment.passwordEditText.getText()
					.toString();
			String inputedVerifyCode = forgetPwdFragment.verifycodeEditText
					.getText().toString();
			// Only the first failed check is shown; for example, phone "1380000" (7 characters
			// after trim) stops at the length check even when the code is empty.
			if (TextUtils.isEmpty(phonenum)) {
				ViewUtils.showSimplePromptDialog(ForgetPwdActivity.this,
						"请输入你的手机号码", "确定");
			}
			else if (phonenum.trim().length() < 11) {
				ViewUtils.showSimplePromptDialog(ForgetPwdActivity.this,
						"输入的手机号码长度不足11位", "确定");
			} else if (TextUtils.isEmpty(inputedVerifyCode)) {
				ViewUtils.showSimplePromptDialog(ForgetPwdActivity.this,
						"验证码不能为空", "确定");
			}
			else if (password.length() >= 8 && password.length() <= 12
					&& !IsPasswLength(password)) {
				// Reached only for 8 to 12 characters that are not all digits: "abc12345" passes,
				// "12345678" is refused because IsPasswLength matches it, and "abc123" fails the
				// length test, so both go to the final else.
				showLoadingDialog("正在保存...");

				// Only the Md5.DouMD5 result leaves this method; the raw password text is not
				// passed to LoginAction.
				String newPassword = Md5.DouMD5(password);

				LoginAction loginAction = new LoginAction();
				loginAction.forgetPwd(phonenum, newPassword, inputedVerifyCode,
						new NetRequestCallBack() {

							@Override
							public void onSuccess(String data) {
								// Both callbacks close the loading dialog before doing anything
								// else, so the dialog does not stay up after a reply.
								closeLoadingDialog();
								try {
									JSONObject json = new JSONObject(data);
									String errorCode = json
											.getString("errorCode");
									String errorMessage = json
											.getString("errorMessage");
									// The server reports success with errorCode "1". getString
									// throws when either key is missing, and that case lands in
									// the JSONException branch.
									if (errorCode != null
											&& errorCode.equals("1")) {
										Toast.makeText(ForgetPwdActivity.this,
												"密码设置成功",
												Toast.LENGTH_SHORT).show();
										finish();
									} else {
										ViewUtils.showSimplePromptDialog(
												ForgetPwdActivity.this,
												errorMessage, "确定");
									}

								} catch (JSONException e) {
									e.printStackTrace();
									ViewUtils.showSimplePromptDialog(
											ForgetPwdActivity.this, "数据解析失败",
											"确定");
								} catch (Exception e) {
									e.printStackTrace();
									ViewUtils.showSimplePromptDialog(
											ForgetPwdActivity.this, "注册失败",
											"确定");
								}
							}

							@Override
							public void onFailure(int errorNo, int stateCode,
									String strMsg) {
								// Request failures show the callback's strMsg text unchanged.
								closeLoadingDialog();
								ViewUtils.showSimplePromptDialog(
										ForgetPwdActivity.this, strMsg, "确定");
							}
						});
			} else {
				ViewUtils
						.showSimplePromptDialog(ForgetPwdActivity.this,
								"为了你的账号安全，新密码必须由8-12为字母数字组成", "确定");

			}

		}

	};

	@Override
	public void onNavigationBarCreated() {
		// Gives the middle content weight 1 and shows only the left back button.
		setMiddleContentWeight(1f);
		navigationBarFragment.SetNavigationTitle("忘记密码");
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
	 * This returns true only for strings of 8 to 12 digits; the confirm handler negates it to
	 * refuse passwords made only of digits.
	 */
	public boolean IsPasswLength(String str) {
	    String regex = "^\\d{8,12}$";
	    return match(regex, str);

	}
	
	/**
	 * matches() must cover the whole string, and the pattern is compiled again on each call.
	 */
	private boolean match(String regex, String str) {
	    Pattern pattern = Pattern.compile(regex);
	    Matcher matcher = pattern.matcher(str);
	    return matcher.matches();
	}
}
