package com.easy.lawworks.activity.mine;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.utils.IOUtil;
import com.easy.lawworks.view.mine.MineAboutUsFragment;

public class MineAboutUsActivity extends BaseCommonActivity
{
	/**
	 * The fragment calls this back to get its content. It relies on id already being set, and an
	 * id that matches none of the three labels leaves the text unset.
	 */
	MineAboutUsFragment.MineAboutUsView mineAboutUsView = new MineAboutUsFragment.MineAboutUsView()
	{
		
		@Override
		public void onCreateView() 
		{
			// equals is called on id, so a missing "id" extra (null) throws NullPointerException
			// here.
			if(id.equals("关于我们"))
			{
				String aboutUs = "\n     律通达是明远律师事务所旗下品牌，是一家拥有来自全国各大知名律师事务所律师加盟的法律咨询平台，律通达以优质的电子法律产品立足于法律电商界。律通达拥有中国法律电商界最前卫的电子法律产品和资深的经营律师团，通过在线提供最新法律商业信息、专业文件云存储、专业文件在线协同、行业标准化文档定制服务、法律界权威人士线上线下解惑、高质量专业文件在线修订出版等业务，灵活满足各类客户不同层次的法律需求。\n\n     律通达持续技术创新不断为客户提供优质服务。律通达在全国各地共吸纳500多名法律、技术精英组成研发团队，专注于法律产品的技术创新。律通达刻苦研究法律法规、敏锐狩猎政策变化、切实了解客户需求以快速创新，不断开发新技术、创造新产品，务求为客户提供最容易操作、最优质的电子法律产品。2013年，律通达凭借不断增强的创新能力、灵活多变的定制能力、日益完善的电子法律产品赢得全国所有用户的信任与支持。\n\n     律通达作为法律电商企业的指向标，坚持法律为人的理念。我们运用通信技术向全国普及法律服务；我们将\"标准、专业、创新\"理念贯穿到整个产品生命周期。我们曾举办\"2013互联网法律高峰论坛\"，探索、研究、引领法律电商界的发展。\n\n     未来，律通达将继续致力于引领法律电商界的发展，应对法律电商领域更趋日新月异的挑战，并将立足中华、面向世界。有朝一日，律通达会以中国的最新颖、最优质、最专业电子法律产品为全大中华区、为全亚洲、为全球所有客户提供逞心如意的网络法律服务。";
				mineAboutUsFragment.setAboutUs(aboutUs);
				mineAboutUsFragment.showtCopyrightTime();
				mineAboutUsFragment.showtCopyrightCompany();
			}
			else if(id.equals("联系我们"))
			{
				String aboutUs = "  \n    网址：www.lvtongda.example\n    电话：020-10000001 020-10000002\n    邮编：000000\n\n    客服热线  \n\n    客服电话：400-000-0000\n    客服邮箱：support@lvtongda.example";
				mineAboutUsFragment.setAboutUs(aboutUs);
			}
			else if(id.equals("用户协议"))
			{
				// The agreement text is read from the asset file each time this view is created.
				mineAboutUsFragment.setAboutUs(IOUtil.getFromAssets(MineAboutUsActivity.this, "yifakeProtocol.txt"));
			}
		}
	};
	
	private String id;
	private String title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		if (savedInstanceState == null)
		{
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			
			mineAboutUsFragment = new MineAboutUsFragment();
			mineAboutUsFragment.mineAboutUsView = mineAboutUsView;
			transaction.add(R.id.base_middle_content, mineAboutUsFragment);
			
			transaction.commit();
		}
		else
		{
			// Restored fragments come back without their listeners.
			mineAboutUsFragment = (MineAboutUsFragment) getFragmentManager().findFragmentById(R.id.base_middle_content);
			mineAboutUsFragment.mineAboutUsView = mineAboutUsView;
		}
		// These extras are read after commit(), which only schedules the transaction, so they are
		// set before the fragment's view and the navigation bar call back.
		id = this.getIntent().getStringExtra("id");
		title = this.getIntent().getStringExtra("title");
	}
	private MineAboutUsFragment mineAboutUsFragment;
	
	@Override
	public void onNavigationBarCreated() 
	{
		// Gives the middle content area a layout weight of 1.0.
		setMiddleContentWeight(1.0f);
		navigationBarFragment.SetNavigationTitle(title);
		// Both buttons are visible. The right one gets empty text and background resource 0.
		navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE, View.VISIBLE);
		navigationBarFragment.SetNavigationButtonText("", "");
		navigationBarFragment.SetNavigationButtonBackgroundRes(R.drawable.back_btn_selector, 0);
	}
}
