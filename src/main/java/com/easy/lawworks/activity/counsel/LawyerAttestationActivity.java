/*
 * Shows a lawyer attestation page whose single middle fragment is filled with fixed sample text.
 * The fragment is added once; on a recreation the existing one is looked up and its listener
 * reattached. When the fragment reports its view created, the listener fills in the name, years of
 * practice, licence number, firm and specialities, work experience and education.
 */
package com.easy.lawworks.activity.counsel;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.view.counsel.LawyerAttestationFragment;

/**
 * 律师认证界面
 */
public class LawyerAttestationActivity extends BaseCommonActivity {

	private LawyerAttestationFragment lawyerAttestationFragment;
	private FragmentTransaction transaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			// 添加各个Fragment
			transaction = getFragmentManager().beginTransaction();

			lawyerAttestationFragment = new LawyerAttestationFragment();
			lawyerAttestationFragment.onLawyerAttestationViewClickListener = onLawyerAttestationViewClickListener;
			transaction.add(R.id.base_middle_content,
					lawyerAttestationFragment);

			transaction.commit();
		} else {
			// Restored fragments come back without their listeners.
			lawyerAttestationFragment = (LawyerAttestationFragment) getFragmentManager().findFragmentById(R.id.base_middle_content);
			lawyerAttestationFragment.onLawyerAttestationViewClickListener = onLawyerAttestationViewClickListener;
		}
	}

	// 点击监听
	LawyerAttestationFragment.OnLawyerAttestationViewClickListener onLawyerAttestationViewClickListener = new LawyerAttestationFragment.OnLawyerAttestationViewClickListener() {

		@Override
		public void onViewCreated() {
			// All values are fixed strings; no Intent extras or other data sources are read here.
			lawyerAttestationFragment.SetAttestationLawyerName("示例律师");
			lawyerAttestationFragment.SetAttestationLawyerYear("执业十年");
			lawyerAttestationFragment.SetAttestationLawyerNumber("1234567890123");
			// The newline in this string puts the specialities on a second line under the firm.
			lawyerAttestationFragment
					.SetAttestationLawyerAddressAndSpeciality("广东示例律师事务所 \n擅长：保险实务，房地产实务，公司企业");
			lawyerAttestationFragment
					.SetAttestationLawyerWorkExperience("发起并牵头翻译世界名著《普通法的精神》，由法律出版社三次再版，著述《正当程序的形而上学原理》。曾是万科地产，江粉股份IPO御用律师、青海华鼎卷商御用律师，中国兴业控股重组【香港主板】中国律师，李嘉诚投资北斗大桥合资牵头律师，广州前锋净水厂BOT等重大基础设施牵头律师，香港某财团牵头律师，美洲银行，广发银行等重大项目(案件)律师");
			lawyerAttestationFragment
					.SetAttestationLawyerEducationalBackground("西南政法大学法学硕士毕业，曾学习与德国汉堡大学企业管理学院，曾学习与美国明尼苏达大学英语EMBA，曾学习与清华大学与法国时尚学院IFM，曾学习于巴黎HEC商学院，曾学习于对外经济贸易大学影视传媒学院EMBA");
		}
	};

	@Override
	public void onNavigationBarCreated() {
		setMiddleContentWeight(1); // 中间部分的比例
		navigationBarFragment.SetNavigationTitle("认证律师");
		// Only the left navigation button is visible, and both button labels are empty.
		navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE,
				View.INVISIBLE);
		navigationBarFragment.SetNavigationButtonText("", "");
	}
}
