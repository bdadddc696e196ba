/*
 * Lets a signed-in user add a nickname and an optional email. The "保存" button on the right of the
 * navigation bar runs OnClickNaviRightButton, which checks the fields and then sends them through
 * LoginAction with the stored phone number. When the server replies with errorCode "1", the shared
 * LoginUser is updated and the user moves to MineMainActivity while this screen closes. Any other
 * code only closes the loading dialog.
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
import com.easy.lawworks.view.login.CompletePlatformAccountInfoFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class CompletePlatformAccountInfoActivity extends BaseCommonActivity {
	CompletePlatformAccountInfoFragment completePlatformAccountInfoFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			FragmentTransaction ft = getFragmentManager()
					.beginTransaction();
			completePlatformAccountInfoFragment = new CompletePlatformAccountInfoFragment();
			ft.add(R.id.base_middle_content, completePlatformAccountInfoFragment);
			ft.commit();
			LogUtils.show("CompletePlatformAccountInfoActivity--userId: "+LoginUser.shareInstance().getId());
		} else {
			// The restored fragment is found again.
			completePlatformAccountInfoFragment = (CompletePlatformAccountInfoFragment) getFragmentManager().findFragmentById(R.id.base_middle_content);
		}
	}

	@Override
	public void OnClickNaviRightButton(View v) {
		// Reads the fragment's edit fields directly, so the fragment must be attached with its
		// views built before the button is pressed.
		final String nickName =  completePlatformAccountInfoFragment.nickNameEditText
				.getText().toString();
		final String email =  completePlatformAccountInfoFragment.emailEditText.getText()
				.toString();
		// Checks run in order and only the first failure shows a dialog. Lengths use trimmed text:
		// " A " gives 1 and fails the two-character rule. The untrimmed text is what gets sent.
		if (nickName.trim().length() == 0) 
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
			// Phone comes from the logged-in user. An empty verify code is sent because this path
			// asks for none.
			new LoginAction().completeUserInfo( LoginUser
					.shareInstance().getUserPhone(),nickName,email,"", new NetRequestCallBack() {
				@Override
				public void onSuccess(String result) {
					closeLoadingDialog();
					
					try {
						JSONObject json = new JSONObject(result);
						// getString throws when the key is missing, which leads to the
						// parse-failure dialog.
						String errorCode = json.getString("errorCode");
						if (errorCode != null && errorCode.equals("1")) {
							Toast.makeText(CompletePlatformAccountInfoActivity.this, "已保存", Toast.LENGTH_SHORT).show();
							// Local user data changes only after the server confirms the save.
							LoginUser.shareInstance().setNickName(nickName);
							LoginUser.shareInstance().setUserMail(email);
							String nickNameLonigUser=LoginUser.shareInstance().getNickName();
							LogUtils.show("补充的-->nickName: " +nickName);
							System.out.println("补充的-->nickName: " +nickNameLonigUser);
							Intent intent=new Intent();
							intent.setClass(CompletePlatformAccountInfoActivity.this, MineMainActivity.class);
							startActivity(intent);
							// Finishing keeps Back from returning to this form after the move.
							finish();
						} 
					} catch (JSONException e) {
						e.printStackTrace();
						ViewUtils.showSimplePromptDialog(CompletePlatformAccountInfoActivity.this, "数据解析失败", "确定");
					} catch (Exception e) {
						e.printStackTrace();
						ViewUtils.showSimplePromptDialog(CompletePlatformAccountInfoActivity.this, "保存失败", "确定");
					}
				}

				@Override
				public void onFailure(int errorCode, int stateCode,
						String failureInfo) {
					closeLoadingDialog();
					Toast.makeText(CompletePlatformAccountInfoActivity.this,
							failureInfo, Toast.LENGTH_SHORT).show();
				}
			});

		}
	}

	@Override
	public void onNavigationBarCreated() {
		setMiddleContentWeight(1);
		navigationBarFragment.SetNavigationTitle("完善基本信息");
		// Only the right button is shown, labelled "保存". It is the one trigger for saving.
		navigationBarFragment.SetNavigationButtonVisible(View.INVISIBLE, View.VISIBLE);
		navigationBarFragment.SetNavigationButtonBackgroundRes(0, 0);
		navigationBarFragment.SetNavigationButtonText("", "保存");
	}

}
