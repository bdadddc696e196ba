/*
 * Inflates a form with nickname and email fields and puts a clear icon beside each field that
 * wipes that field's text. The EditTexts are public so the hosting code can read them, but they
 * stay null until onCreateView has run.
 */
package com.easy.lawworks.view.login;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;

import com.easy.lawworks.R;

@SuppressLint("InflateParams")
public class CompletePlatformAccountInfoFragment extends Fragment implements OnClickListener {
	public EditText nickNameEditText;
	public EditText emailEditText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Stays null when no inflater is given, so the fragment then has no view and neither the
		// fields nor the click listeners are set up.
		View mContentView = null;
		if (inflater != null) {
			mContentView = inflater.inflate(
					R.layout.complete_platform_account_info_fragment, null);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			// Inflating with a null parent leaves the root without layout params, so full-size
			// params are set here by hand.
			mContentView.setLayoutParams(lp);
			nickNameEditText = (EditText) mContentView.findViewById(R.id.complete_platform_userInfo_nickNameEditText);
			emailEditText = (EditText) mContentView.findViewById(R.id.complete_platform_userInfo_emailEditText);
			mContentView.findViewById(R.id.complete_platform_userInfo_nickNameImageView).setOnClickListener(this);
			mContentView.findViewById(R.id.complete_platform_userInfo_emailImageView).setOnClickListener(this);
		}
		return mContentView;
	}

	@Override
	public void onClick(View v) {
		// One listener serves both icons, and the view id decides which field is cleared; any
		// other id is ignored.
		switch (v.getId()) {
		case R.id.complete_platform_userInfo_nickNameImageView:
			nickNameEditText.setText("");
			break;
		case R.id.complete_platform_userInfo_emailImageView:
			emailEditText.setText("");
			break;
		}
	}

}
