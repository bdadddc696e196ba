/*
 * Offers WeChat sign-in from a single clickable layout. A click looks at the WeChat open id stored
 * in LoginUser: if it is present the listener is told the login succeeded. Otherwise a SendAuth
 * request goes out through the API object from ContractApplication, and onOAuthToWeChat reports
 * whether the WeChat app could take it. The listener is optional; with none set, only the auth
 * request is sent.
 */
package com.easy.lawworks.view.login;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.easy.lawworks.R;
import com.easy.lawworks.utils.ContractApplication;
import com.easy.lawworks.bean.LoginUser;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;

public class LoginBottomFragment extends Fragment implements
		OnClickListener {
	
	private IWXAPI api;
	/**
	 * Null until set; every use is null-checked, so without a listener no callbacks are made.
	 */
	private OnThirdPartyAccountStateChangedListener onThirdPartyAccountStateChangedListener = null;
	
	public interface OnThirdPartyAccountStateChangedListener {
		void onWeChatAccountLoginSuccess();
		void onOAuthToWeChat(boolean isWeChatAppInstalled);
	}

	public OnThirdPartyAccountStateChangedListener getOnThirdPartyAccountStateChangedListener() {
		return onThirdPartyAccountStateChangedListener;
	}

	public void setOnThirdPartyAccountStateChangedListener(
			OnThirdPartyAccountStateChangedListener onThirdPartyAccountStateChangedListener) {
		this.onThirdPartyAccountStateChangedListener = onThirdPartyAccountStateChangedListener;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mContentView = null;
		if (inflater != null) {
			mContentView = inflater.inflate(
					R.layout.login_bottom_content_fragment, null);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			mContentView.setLayoutParams(lp);
			// Only this layout is wired, so onClick does not switch on the view id.
			mContentView.findViewById(R.id.third_party_login_layout).setOnClickListener(this);
		}
		return mContentView;
	}
	
	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(LoginUser.shareInstance().getWxOpenId())) {
			if (onThirdPartyAccountStateChangedListener != null) {
				// The listener first hears true before the install check; if the app is missing or
				// does not support the API, a second call follows with false.
				onThirdPartyAccountStateChangedListener.onOAuthToWeChat(true);
			}
			api = ContractApplication.getApi();
			if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
				final SendAuth.Req req = new SendAuth.Req();
				// The scope requests the user's profile information from WeChat along with the
				// authorization.
				req.scope = "snsapi_userinfo";
				req.state = "wechat_sdk_demo_test";
				api.sendReq(req);
			} else if (onThirdPartyAccountStateChangedListener != null) {
				onThirdPartyAccountStateChangedListener.onOAuthToWeChat(false);
			}
		} else {
			if (onThirdPartyAccountStateChangedListener != null) {
				onThirdPartyAccountStateChangedListener.onWeChatAccountLoginSuccess();
			}
		}
	}
}
