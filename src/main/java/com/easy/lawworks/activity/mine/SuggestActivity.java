/*
 * Collects user feedback: it hosts a feedback fragment whose submit callback reads the text and
 * contact details, rejects empty text and hands the rest to putData. putData posts them with the
 * logged-in user's id through LoginAction. Any reply delivered to onSuccess shows a thank-you
 * toast and closes the screen, while a failure shows a retry toast and leaves the screen open.
 */
package com.easy.lawworks.activity.mine;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.data.http.LoginAction;
import com.easy.lawworks.interfaces.NetRequestCallBack;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.view.mine.SuggestFragment;

public class SuggestActivity extends BaseCommonActivity {
	private SuggestFragment suggestFragment;
	private String userId;
	/**
	 * Created anew on each submit in OnCommindSelect; putData uses it, so putData must run only
	 * after that callback has set it.
	 */
	private LoginAction loginAction;
	/**
	 * Captured from the fragment at submit time and read later by putData's request.
	 */
	private String info,contactInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {

			FragmentManager fragmentManager = this.getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

			suggestFragment = new SuggestFragment();
			suggestFragment.onSuggestChangedListener = onSuggestChangedListener;
			fragmentTransaction.add(R.id.base_middle_content, suggestFragment);
			fragmentTransaction.commit();
		} else {
			// Restored fragments come back without their listeners.
			suggestFragment = (SuggestFragment) getFragmentManager().findFragmentById(R.id.base_middle_content);
			suggestFragment.onSuggestChangedListener = onSuggestChangedListener;
		}
	}

	@Override
	public void onNavigationBarCreated() {

		this.setMiddleContentWeight(1.0f);

		navigationBarFragment.SetNavigationTitle("问题与建议");
		// Both buttons are made visible, but the right one gets no text and a background of 0.
		navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE, View.VISIBLE);
		navigationBarFragment.SetNavigationButtonText("", "");
		navigationBarFragment.SetNavigationButtonBackgroundRes(R.drawable.back_btn_selector, 0);
	}

	SuggestFragment.OnSuggestChangedListener onSuggestChangedListener = new SuggestFragment.OnSuggestChangedListener() {

		@Override
		public void OnCommindSelect() {

			loginAction = new LoginAction();
			userId = LoginUser.shareInstance().getId();
			info = suggestFragment.getInfo();
			contactInfo = suggestFragment.getPhoneAndEmail();
			// Null and empty text are rejected, but whitespace-only text passes. Contact info is
			// never checked and may be empty.
			if(info == null||"".equals(info)){
				Toast.makeText(SuggestActivity.this, "建议内容不能为空,请输入内容", Toast.LENGTH_SHORT).show();
			}else{
				putData();
			}
		}
	};

	protected void putData() {
		loginAction.putSuggest(userId, info, contactInfo, new NetRequestCallBack() {

			@Override
			public void onSuccess(String response) {
				// The response body is only logged, not parsed, so the screen closes whatever
				// errorCode the body holds.
				LogUtils.show("发送回馈成功"+response);
				Toast.makeText(SuggestActivity.this, "发送建议成功，谢谢您的宝贵意见", Toast.LENGTH_SHORT).show();
				finish();
			}

			@Override
			public void onFailure(int errorCode, int statusCode, String errorMessage) {
				LogUtils.show("发送回馈失败"+ errorMessage);
				Toast.makeText(SuggestActivity.this, "很遗憾发送失败，请重新发送", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
