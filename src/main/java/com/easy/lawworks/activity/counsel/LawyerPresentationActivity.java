/*
 * Shows one lawyer's information. It reads the lawyer's name from the launching Intent, adds
 * LawyerPresentationFragment to the middle area on first creation and titles the navigation bar
 * with the name followed by "律师".
 */
package com.easy.lawworks.activity.counsel;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.view.counsel.LawyerPresentationFragment;

/**
 * @控制器描述 某个律师的信息
 * @功能描述 选择某个律师后跳转到的界面
 */
public class LawyerPresentationActivity extends BaseCommonActivity{
	private LawyerPresentationFragment lawyerPresentationFragment;
	private String lawyerName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read outside the savedInstanceState check so the title is available after recreation
		// too; if the "name" extra is absent the value is null and the title becomes "null律师".
		lawyerName = getIntent().getStringExtra("name");
		if (savedInstanceState == null) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			lawyerPresentationFragment = new LawyerPresentationFragment();
			ft.add(R.id.base_middle_content, lawyerPresentationFragment);
			ft.commit();
		}
	}
	/**
	 * Only the left button is shown, and both button texts are cleared.
	 */
	@Override
	public void onNavigationBarCreated() {
		setBottomContentWeight(1.0f);
		navigationBarFragment.SetNavigationTitle(lawyerName+"律师");
		navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE,
				View.INVISIBLE);
		navigationBarFragment.SetNavigationButtonText("", "");
	}
}
