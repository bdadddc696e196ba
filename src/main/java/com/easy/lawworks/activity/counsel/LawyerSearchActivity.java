/*
 * Lawyer search screen that puts CounselSearchFragment in the middle content area and attaches a
 * listener, including after restoration. When the fragment reports its view created, the listener
 * builds the speciality filter list, the sort option list and a fixed lawyer list, and pushes each
 * into the fragment in that order. The right navigation button opens LawyerCustomizationActivity
 * for a result under request code 1. The returned result is handed only to the superclass.
 */
package com.easy.lawworks.activity.counsel;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.bean.CounselLawyer;
import com.easy.lawworks.bean.CounselSpecialityAndSort;
import com.easy.lawworks.view.counsel.CounselSearchFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @控制器描述 搜索律师Activity
 * @功能描述 搜索律师，律师列表
 */
public class LawyerSearchActivity extends BaseCommonActivity {
	CounselSearchFragment counselSearchFragment;
	CounselLawyer counselLawyer;
	/**
	 * Holds the speciality list built in onViewCreated; the sort and lawyer lists stay local to
	 * that method.
	 */
	private 	List<CounselSpecialityAndSort> specialityItem;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			counselSearchFragment = new CounselSearchFragment();
			counselSearchFragment.onCounselLawyerViewClickListener = onCounselLawyerViewClickListener;
			ft.add(R.id.base_middle_content, counselSearchFragment);
			ft.commit();
		} else {
			// Restored fragments come back without their listeners.
			counselSearchFragment = (CounselSearchFragment) getFragmentManager().findFragmentById(R.id.base_middle_content);
			counselSearchFragment.onCounselLawyerViewClickListener = onCounselLawyerViewClickListener;
		}
	}

	@Override
	public void onNavigationBarCreated() {
		setBottomContentWeight(1.0f);
		navigationBarFragment.SetNavigationTitle("找律师");
		navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE,
				View.VISIBLE);
		navigationBarFragment.SetNavigationButtonText("", "自定义");
	}
	
	@Override
	public void OnClickNaviRightButton(View v){
		Intent intent = new Intent(this,LawyerCustomizationActivity.class);
		// Request code 1 tags the customization result; LawyerCustomizationActivity answers with
		// RESULT_OK and an Intent without extras.
		startActivityForResult(intent, 1);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Nothing beyond the superclass handling is done with requestCode, resultCode or data.
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	
	CounselSearchFragment.OnCounselLawyerViewClickListener onCounselLawyerViewClickListener =  new CounselSearchFragment.OnCounselLawyerViewClickListener() {
		@Override
		public void onCounselLawyerSpecialitySelected(CounselSpecialityAndSort Speciality, int position) {
			
		}
		
		@Override
		public void onViewCreated() {
			// Eight speciality entries are built; the first one, "律师专长", acts as the initially
			// selected entry.
			specialityItem = new ArrayList<CounselSpecialityAndSort>();
			specialityItem.add(new CounselSpecialityAndSort("律师专长"));
			specialityItem.add(new CounselSpecialityAndSort("金融票据"));
			specialityItem.add(new CounselSpecialityAndSort("婚姻家庭"));
			specialityItem.add(new CounselSpecialityAndSort("专利专长"));
			specialityItem.add(new CounselSpecialityAndSort("房地产事务"));
			specialityItem.add(new CounselSpecialityAndSort("公司企业"));
			specialityItem.add(new CounselSpecialityAndSort("刑事专长"));
			specialityItem.add(new CounselSpecialityAndSort("交通事故"));
			
			// Marks index 0 as selected before the list is handed over, so the fragment receives
			// exactly one selected speciality.
			specialityItem.get(0).setSelected(true);
			
			counselSearchFragment.SetCounselLawyerSpecialityListData(specialityItem);
			
			// Five sort options, built the same way as the specialities.
			List<CounselSpecialityAndSort> sortItem = new ArrayList<CounselSpecialityAndSort>();
			sortItem.add(new CounselSpecialityAndSort("智能排序"));
			sortItem.add(new CounselSpecialityAndSort("评价最高"));
			sortItem.add(new CounselSpecialityAndSort("服务的客户最多"));
			sortItem.add(new CounselSpecialityAndSort("距离最近"));
			sortItem.add(new CounselSpecialityAndSort("房地产事务"));
			
			// As with specialities, the first sort option ("智能排序") is the one selected initially.
			sortItem.get(0).setSelected(true);
			
			counselSearchFragment.SetCounselLawyerSortListData(sortItem);
			
			// Nine lawyers, each created from four strings passed to the CounselLawyer
			// constructor.
			List<CounselLawyer> Lawyerlist = new ArrayList<CounselLawyer>();
			Lawyerlist.add(new CounselLawyer("小王", "99", "金融，房产，婚姻", "123123123234"));
			Lawyerlist.add(new CounselLawyer("小吴", "97", "金融，婚姻", "12312678678678"));
			Lawyerlist.add(new CounselLawyer("小张", "95", "婚姻", "12678678667834"));
			Lawyerlist.add(new CounselLawyer("小撒", "89", "金融", "123678678634"));
			Lawyerlist.add(new CounselLawyer("小科", "97", "金融，房产，婚姻", "126545645234"));
			Lawyerlist.add(new CounselLawyer("小省", "47", "其他", "123123123234"));
			Lawyerlist.add(new CounselLawyer("小滚", "88", "金融，房产，婚姻，其他", "123234234234"));
			Lawyerlist.add(new CounselLawyer("小化", "95", "婚姻", "123123123234"));
			Lawyerlist.add(new CounselLawyer("小加", "96", "金融，房产，婚姻", "12312534534234"));
			// The lawyer list goes in last, after the speciality and sort lists have been set.
			counselSearchFragment.SetCounselLawyerListData(Lawyerlist);
		}

		@Override
		public void onCounselLawyerListSelected() {
			
		}

		@Override
		public void onCounselLawyerSortSelected(CounselSpecialityAndSort Sort, int position) {
			
		}
	};
}
