/*
 * The change-password screen for the logged-in user hosts ModifyPwdFragment and handles its
 * confirm button. It checks the original password, then the new password's rules, then whether the
 * confirmation matches. Next it sends the LoginUser id and the Md5.DouMD5 results of both
 * passwords through LoginAction.modifyPwd while a loading dialog is shown. On errorCode "1" it
 * hands off to MineSetFragment.exitAccount with this activity; otherwise it shows the server's
 * errorMessage.
 */
package com.easy.lawworks.activity.login;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.data.http.LoginAction;
import com.easy.lawworks.interfaces.NetRequestCallBack;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.utils.ViewUtils;
import com.easy.lawworks.utils.pc.Md5;
import com.easy.lawworks.view.mine.MineSetFragment;
import com.easy.lawworks.view.mine.ModifyPwdFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPwdActivity extends BaseCommonActivity {
	/**
	 * This field is assigned in onCreate on both paths, and the confirm handler reads its three
	 * edit texts directly.
	 */
	ModifyPwdFragment modifyPwdFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getFragmentManager()
					.beginTransaction();
			modifyPwdFragment = new ModifyPwdFragment();
			modifyPwdFragment.modifyPwdListener = modifyPwdListener;
			transaction.add(R.id.base_middle_content, modifyPwdFragment);
			transaction.commit();
		} else {
			// Restored fragments come back without their listeners.
			modifyPwdFragment = (ModifyPwdFragment) getFragmentManager().findFragmentById(R.id.base_middle_content);
			modifyPwdFragment.modifyPwdListener = modifyPwdListener;
		}
	}

	/**
	 * 修改密码确认事件
	 */
	ModifyPwdFragment.ModifyPwdListener modifyPwdListener = new ModifyPwdFragment.ModifyPwdListener() {

		@Override
		public void onViewCreated() {
		}

		@Override
		public void OnClickConfirmButton() {
			String originalPwd = modifyPwdFragment.originalPwdEditText.getText().toString();
			String newPwd = modifyPwdFragment.newPwdEditText.getText().toString();
			String confirmPwd = modifyPwdFragment.confirmPwdEditText.getText().toString();
			
			if (TextUtils.isEmpty(originalPwd)) {
				ViewUtils.showSimplePromptDialog(ModifyPwdActivity.this, "请输入原密码", "确定");
			} else if (originalPwd.trim().length() < 8) {
				// Length is counted after trim, so "  abc1234 " (7 characters once trimmed) is
				// refused here.
				ViewUtils.showSimplePromptDialog(ModifyPwdActivity.this, "原密码长度不能小于8位", "确定");
			}  else if(newPwd.length() >= 8 && newPwd.length() <= 12 && !IsPasswLength(newPwd)){
				// The match is checked only after the new password passes the rules, so a rule
				// failure is reported first; for example, new "abc12345" with confirm "abc12346"
				// stops here.
				if(!confirmPwd.equals(newPwd)){
					ViewUtils.showSimplePromptDialog(ModifyPwdActivity.this, "确认密码和新密码不一致", "确定");
					// Returning before showLoadingDialog means no dialog is left open on a
					// mismatch.
					return;
				}
				showLoadingDialog("正在保存...");
				
				// Both passwords go through Md5.DouMD5, and only those results are sent.
				String originalPassword = Md5.DouMD5(originalPwd);
				String newPassword = Md5.DouMD5(newPwd);
				
				LoginAction loginAction=new LoginAction();
				// The user id is read from the LoginUser singleton when the request is sent.
				loginAction.modifyPwd(LoginUser.shareInstance().getId(), originalPassword, newPassword,
						new NetRequestCallBack() {

							@Override
							public void onSuccess(String data) {
								closeLoadingDialog();
								try {
									JSONObject json=new JSONObject(data);
									String errorCode=json.getString("errorCode");
									LogUtils.show("modifyPwdResult"+data);
									String errorMessage = json.getString("errorMessage");
									// On errorCode "1" the flow passes to
									// MineSetFragment.exitAccount, and this method itself shows no
									// toast and does not call finish.
									if(errorCode!=null&&errorCode.equals("1")){
										MineSetFragment.exitAccount(ModifyPwdActivity.this);
									}
									else {
										ViewUtils.showSimplePromptDialog(ModifyPwdActivity.this, errorMessage, "确定");
									}
									
								} catch (JSONException e) {
									e.printStackTrace();
									ViewUtils.showSimplePromptDialog(ModifyPwdActivity.this, "数据解析失败", "确定");
								} catch (Exception e) {
									e.printStackTrace();
									ViewUtils.showSimplePromptDialog(ModifyPwdActivity.this, "修改密码失败", "确定");
								}
							}
							@Override
							public void onFailure(int errorNo, int stateCode, String strMsg) {
								closeLoadingDialog();
								ViewUtils.showSimplePromptDialog(ModifyPwdActivity.this, strMsg, "确定");
							}
						});
			} 
			else {
				// This covers new passwords shorter than 8, longer than 12, or made only of
				// digits, such as "12345678".
				ViewUtils.showSimplePromptDialog(ModifyPwdActivity.this, "为了你的账号安全，密码必须由8-12为字母数字组成", "确定");
				
			}
		}

	};

	@Override
	public void onNavigationBarCreated() {
		// Gives the middle content weight 1 and shows only the left back button.
		setMiddleContentWeight(1f);
		navigationBarFragment.SetNavigationTitle("修改密码");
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
	 * This returns true only for strings of 8 to 12 digits; the handler negates it so that
	 * passwords made only of digits are refused.
	 */
	public boolean IsPasswLength(String str) {
	    String regex = "^\\d{8,12}$";
	    return match(regex, str);

	}
	
	/**
	 * The whole string must match, and the pattern is compiled on each call.
	 */
	private boolean match(String regex, String str) {
	    Pattern pattern = Pattern.compile(regex);
	    Matcher matcher = pattern.matcher(str);
	    return matcher.matches();
	}

}
