/*
 * Inflates the main middle layout and sizes it to fill its parent. It stores an
 * OnPlatformAccountStateChangedListener for the host, though no method of this class invokes it.
 */
package com.easy.lawworks.view.main;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easy.lawworks.R;

public class MainMiddleFragment extends Fragment{
	/** 平台账号状态监听 */
	private OnPlatformAccountStateChangedListener onPlatformAccountStateChangedListener = null;

	public OnPlatformAccountStateChangedListener getOnPlatformAccountStateChangedListener() {
		return onPlatformAccountStateChangedListener;
	}

	public void setOnPlatformAccountStateChangedListener(
			OnPlatformAccountStateChangedListener onPlatformAccountStateChangedListener) {
		// Only stored here; the getter hands it back to whoever needs to fire its events.
		this.onPlatformAccountStateChangedListener = onPlatformAccountStateChangedListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = null;
		if (inflater != null) {
			// No parent is passed, so the root's size comes from the params set next; a null
			// inflater makes the method return null.
			contentView = inflater.inflate(R.layout.main_middle_content_fragment, null);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			contentView.setLayoutParams(layoutParams);
			
		}
		return contentView;
	}
	
	/**
	 * < ——————————————————————— Listener / Callback / Handler
	 * 等 ————————————————————————>
	 */

	// PlatformAccountStateChanged监听
	public static interface OnPlatformAccountStateChangedListener {
		public void onPlatformAccountLoginSuccess();
		public void onForgetPassword();
	}
}
