/*
 * Shows the phone-number and password login form with a forgot-password link. When the saved
 * "userInfo" preferences mark the user as logged in, both fields are filled from the stored id and
 * password. Clicks only notify the optional listener: the link calls onForgetPassword and the
 * login button calls onPlatformAccountLoginSuccess. The fragment reads no input itself, and the
 * fields are public for other code to read.
 */
package com.easy.lawworks.view.login;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;

import com.easy.lawworks.R;

public class LoginMiddleFragment extends Fragment implements OnClickListener {
	
	public EditText et_input_phone_num;
	public EditText et_input_pw;
	/**
	 * Null unless set; each click checks it, so without a listener the link and the button do
	 * nothing.
	 */
	private OnPlatformAccountStateChangedListener onPlatformAccountStateChangedListener = null;
	
	public interface OnPlatformAccountStateChangedListener {
		void onPlatformAccountLoginSuccess();
		void onForgetPassword();
	}

	public OnPlatformAccountStateChangedListener getOnPlatformAccountStateChangedListener() {
		return onPlatformAccountStateChangedListener;
	}

	public void setOnPlatformAccountStateChangedListener(
			OnPlatformAccountStateChangedListener onPlatformAccountStateChangedListener) {
		this.onPlatformAccountStateChangedListener = onPlatformAccountStateChangedListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mContentView = null;
		if (inflater != null) {
			mContentView = inflater.inflate(
					R.layout.login_middle_content_fragment, null);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			mContentView.setLayoutParams(lp);
			et_input_phone_num = (EditText)mContentView.findViewById(R.id.et_input_phone_num);
			et_input_pw = (EditText)mContentView.findViewById(R.id.et_input_password);
			mContentView.findViewById(R.id.tv_forget_pw).setOnClickListener(this);
			mContentView.findViewById(R.id.bt_login).setOnClickListener(this);
			
			// getActivity() must return the attached activity here, which is the case while
			// onCreateView runs.
			SharedPreferences userInfo = getActivity().getBaseContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			// A missing flag counts as false, so on a first run both fields stay empty.
			boolean isLogined = userInfo.getBoolean("isLogined", false);
			if(isLogined) {
				et_input_phone_num.setText(userInfo.getString("loginId", ""));
				// The saved password is its DouMD5 hash, which the login sends as it is.
				et_input_pw.setText(userInfo.getString("loginPwd", ""));
			}
		}
		return mContentView;
	}

	@Override
	public void onClick(View v) {
		Context context = v.getContext();
		if(context == null && getActivity().getBaseContext() == null)
			context = getActivity().getApplicationContext();
		// Only the link and the login button have this listener, so other ids never arrive.
		switch (v.getId()) {
		case R.id.tv_forget_pw:
			if (onPlatformAccountStateChangedListener != null) {
				onPlatformAccountStateChangedListener.onForgetPassword();
			}
			break;
		case R.id.bt_login:
			if (onPlatformAccountStateChangedListener != null) {
				onPlatformAccountStateChangedListener.onPlatformAccountLoginSuccess();
			}
			break;
		}
	}
}
