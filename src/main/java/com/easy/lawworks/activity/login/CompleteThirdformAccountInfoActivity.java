/*
 * Collects a phone number, verify code, nickname and optional email for a third-party login
 * account. The "保存" navigation button runs OnClickNaviRightButton, which checks the fields and
 * submits them through LoginAction. On errorCode "1" the phone, nickname and email are stored in
 * the shared LoginUser and the user goes to MineMainActivity while this screen closes. Otherwise
 * the server's errorMessage is shown in a dialog.
 */
package com.easy.lawworks.activity.login;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.activity.mine.MineMainActivity;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.data.http.LoginAction;
import com.easy.lawworks.interfaces.NetRequestCallBack;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.utils.StrUtil;
import com.easy.lawworks.utils.ViewUtils;
import com.easy.lawworks.view.login.CompleteThirdformAccountInfoFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class CompleteThirdformAccountInfoActivity extends BaseCommonActivity {
	CompleteThirdformAccountInfoFragment completeThirdformAccountInfoFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			FragmentTransaction ft = getFragmentManager()
					.beginTransaction();
			completeThirdformAccountInfoFragment = new CompleteThirdformAccountInfoFragment();
			ft.add(R.id.base_middle_content, completeThirdformAccountInfoFragment);
			ft.commit();
			LogUtils.show("completeUserInfo: "+LoginUser.shareInstance().getId());
		} else {
			// The restored fragment is found again.
			completeThirdformAccountInfoFragment = (CompleteThirdformAccountInfoFragment) getFragmentManager().findFragmentById(R.id.base_middle_content);
		}
	}

	@Override
	public void OnClickNaviRightButton(View v) {
		
		// All four inputs come straight from the fragment's edit fields, so its views must already
		// exist when the button is pressed.
		final String mobileNum =  completeThirdformAccountInfoFragment.mobileNoEditText.getText()
				.toString();
		final String nickName =  completeThirdformAccountInfoFragment.nickNameEditText
				.getText().toString();
		final String email =  completeThirdformAccountInfoFragment.emailEditText.getText()
				.toString();
		final String verifycode=completeThirdformAccountInfoFragment.verifycodeEditText.getText().toString();
		
		// The first failing check shows a dialog and stops. The phone check only rejects fewer
		// than 11 trimmed characters: "1380013" fails, while 11 or more pass without a digit
		// check.
		if (mobileNum.trim().length() == 0) 
		{
			ViewUtils.showSimplePromptDialog(v.getContext(), "请输入你的手机号码", "确定");
		}
		else if (mobileNum.trim().length() < 11) 
		{
			ViewUtils.showSimplePromptDialog(v.getContext(), "你输入的手机号码不完整", "确定");
		}
		else if (verifycode.trim().length() == 0)
		{
			ViewUtils.showSimplePromptDialog(v.getContext(), "请输入验证码", "确定");
		}
		else if (nickName.trim().length() == 0) 
		{
			ViewUtils.showSimplePromptDialog(v.getContext(), "请输入你的称呼", "确定");
		}
		 else if (nickName.trim().length() < 2) 
		{
			ViewUtils.showSimplePromptDialog(v.getContext(), "称呼至少2位", "确定");
		} 
		else if (email.trim().length() > 0 && !StrUtil.isEmail(email)) {
			ViewUtils.showSimplePromptDialog(v.getContext(), "邮箱格式错误", "确定");
		} else {

			showLoadingDialog("正在保存...");
			// Unlike the platform-account screen, the typed phone and verify code are sent here.
			new LoginAction().completeUserInfo(mobileNum, nickName,email, verifycode,new NetRequestCallBack() {
				@Override
				public void onSuccess(String result) {
					closeLoadingDialog();
					
					try {
						JSONObject json = new JSONObject(result);
						String errorCode = json.getString("errorCode");
						// Read before errorCode is checked, so both keys must be in the reply. A
						// missing errorMessage goes to the parse-failure dialog even when
						// errorCode is "1".
						String errorMsg = json.getString("errorMessage");
						if (errorCode != null && errorCode.equals("1")) {
							Toast.makeText(CompleteThirdformAccountInfoActivity.this, "已保存", Toast.LENGTH_SHORT).show();
							// The phone is stored too, since this account had none before.
							LoginUser.shareInstance().setUserPhone(mobileNum);
							LoginUser.shareInstance().setNickName(nickName);
							LoginUser.shareInstance().setUserMail(email);
							Intent intent=new Intent();
							intent.setClass(CompleteThirdformAccountInfoActivity.this, MineMainActivity.class);
							startActivity(intent);
							finish();
						}
						 else {
							// Shows the server's own message for any code other than "1".
							ViewUtils.showSimplePromptDialog(CompleteThirdformAccountInfoActivity.this , errorMsg, "确定");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ViewUtils.showSimplePromptDialog(CompleteThirdformAccountInfoActivity.this, "数据解析失败", "确定");
					} catch (Exception e) {
						e.printStackTrace();
						ViewUtils.showSimplePromptDialog(CompleteThirdformAccountInfoActivity.this, "保存失败", "确定");
					}
				}

				@Override
				public void onFailure(int errorCode, int stateCode,
						String failureInfo) {
					// Closes the dialog before showing failureInfo, so the user can try again.
					closeLoadingDialog();
					Toast.makeText(CompleteThirdformAccountInfoActivity.this,
							failureInfo, Toast.LENGTH_SHORT).show();
				}
			});

		}
	}

	@Override
	public void onNavigationBarCreated() {
		setMiddleContentWeight(1);
		navigationBarFragment.SetNavigationTitle("完善基本信息");
		navigationBarFragment.SetNavigationButtonVisible(View.INVISIBLE, View.VISIBLE);
		navigationBarFragment.SetNavigationButtonBackgroundRes(0, 0);
		navigationBarFragment.SetNavigationButtonText("", "保存");
	}

}
