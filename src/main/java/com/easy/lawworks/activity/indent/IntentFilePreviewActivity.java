/*
 * Shows a file preview screen: a content fragment in the middle area and a bottom fragment, with
 * the contract name from the intent as the navigation title and only a back button.
 */
package com.easy.lawworks.activity.indent;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.view.indent.IndentFilePreviewBottomFragment;
import com.easy.lawworks.view.indent.IndentFilePreviewFragment;

public class IntentFilePreviewActivity extends BaseCommonActivity {
	private IndentFilePreviewFragment indentFilePreviewFragment;
	private IndentFilePreviewBottomFragment indentFilePreviewBottomFragment;
	private String contractName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both fragments are added only on first creation. After recreation the fragment manager
		// restores them, and these fields stay null.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getFragmentManager()
					.beginTransaction();
			indentFilePreviewFragment = new IndentFilePreviewFragment();
			indentFilePreviewBottomFragment=new IndentFilePreviewBottomFragment();
			ft.add(R.id.base_middle_content, indentFilePreviewFragment);
			ft.add(R.id.base_bottom_content, indentFilePreviewBottomFragment);
			ft.commit();
		}
		contractName=getIntent().getStringExtra("contractName");
	}
	@Override
	public void onNavigationBarCreated() {
		setMiddleContentWeight(1);
		navigationBarFragment.SetNavigationTitle(contractName);
		navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE, View.INVISIBLE);
		navigationBarFragment.SetNavigationButtonText("","");
		navigationBarFragment.SetNavigationButtonBackgroundRes(R.drawable.back_btn_selector,0);
	}	
}
