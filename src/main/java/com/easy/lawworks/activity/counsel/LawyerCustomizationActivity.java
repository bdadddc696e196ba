/*
 * Filter screen that places LawyerCustomizationFragment in the bottom content area on first
 * creation and shows a navigation bar with cancel and confirm buttons. Pressing the right
 * (confirm) button sends RESULT_OK with an empty Intent back to the caller and closes the
 * activity.
 */
package com.easy.lawworks.activity.counsel;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.bean.CounselSpecialityAndSort;
import com.easy.lawworks.view.counsel.CounselSearchFragment;
import com.easy.lawworks.view.counsel.LawyerCustomizationFragment;

/**
 * @控制器描述 律师定制Activity
 * @功能描述 筛选律师，确定后返回结果
 */
public class LawyerCustomizationActivity extends BaseCommonActivity {
	LawyerCustomizationFragment lawyerCustomizationFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only adds the fragment on first creation; after recreation the framework restores it,
		// and the field stays null.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			lawyerCustomizationFragment = new LawyerCustomizationFragment();
			ft.add(R.id.base_bottom_content, lawyerCustomizationFragment);
			ft.commit();
		}
	}

	@Override
	public void onNavigationBarCreated() {
		// Weight goes to the bottom area because that is where the customization fragment is
		// placed.
		setBottomContentWeight(1.0f);
		navigationBarFragment.SetNavigationTitle("筛选");
		navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE,
				View.VISIBLE);
		navigationBarFragment.SetNavigationButtonText("取消", "确定");
	}
	
	@Override
	public void OnClickNaviRightButton(View v) {
		super.OnClickNaviRightButton(v);
		
		// The result Intent carries no extras, so a caller only learns that the user confirmed,
		// not which filters were chosen.
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		// finish() after setResult delivers RESULT_OK to the launching activity's
		// onActivityResult.
		finish();
	}

	CounselSearchFragment.OnCounselLawyerViewClickListener onCounselLawyerViewClickListener 
										    =  new CounselSearchFragment.OnCounselLawyerViewClickListener() {
		@Override
		public void onCounselLawyerSpecialitySelected(CounselSpecialityAndSort Speciality, int position) {
			
		}

		@Override
		public void onViewCreated() {
		}

		@Override
		public void onCounselLawyerListSelected() {
			
		}

		@Override
		public void onCounselLawyerSortSelected(CounselSpecialityAndSort Sort, int position) {
			
		}
	};
}
