/*
 * Shows a screen titled with the user agreement heading and only the left back button visible,
 * using the base activity's layout.
 */
package com.easy.lawworks.activity.login;

import android.os.Bundle;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;

public class Agreement extends BaseCommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onNavigationBarCreated() {
		navigationBarFragment.SetNavigationTitle("用户协议");
		navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE, View.INVISIBLE);
		navigationBarFragment
				.SetNavigationButtonBackgroundRes(R.drawable.back_btn_selector, 0);
	}

}
