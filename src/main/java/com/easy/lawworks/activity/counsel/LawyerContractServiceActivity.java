/*
 * Hosts the lawyer service screen, with a main fragment in the middle content area and a bottom
 * fragment below it. The main fragment gets a listener from this activity. When the fragment calls
 * its onViewCreated, the listener builds three fixed evaluation lists (good, neutral, negative)
 * and passes each one to the fragment's matching setter. onNavigationBarCreated sets up the
 * navigation bar from the base class with a title and a single visible left button. The listener
 * is a field initializer, so it already exists when onCreate hands it to the fragment.
 */
package com.easy.lawworks.activity.counsel;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.bean.LawyerContractServiceEvaluate;
import com.easy.lawworks.view.counsel.LawyerContractServiceFragment;
import com.easy.lawworks.view.counsel.LawyerContractServiceFragmentBottom;

import java.util.ArrayList;

/**
 * @控制器描述 律师服务Activity
 * @功能描述 律师服务及其好评、中评、差评列表
 */
public class LawyerContractServiceActivity extends BaseCommonActivity {
	/**
	 * Both fragment fields are assigned on first creation. After the activity is recreated from
	 * saved state, only the restored main fragment is found again; the bottom one stays null.
	 */
	LawyerContractServiceFragment lawyerContractServiceFragment;
	LawyerContractServiceFragmentBottom lawyerContractServiceFragmentBottom;
	/**
	 * Each evaluation list is rebuilt from scratch every time onViewCreated runs, so these fields
	 * always hold the most recently built lists.
	 */
	private ArrayList<LawyerContractServiceEvaluate> goodEvaluateList;
	private ArrayList<LawyerContractServiceEvaluate> neutralEvaluateList;
	private ArrayList<LawyerContractServiceEvaluate> negativeEvaluateList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A null bundle means first creation; on recreation the framework restores the added
		// fragments itself, so adding them again here would duplicate them.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			lawyerContractServiceFragment = new LawyerContractServiceFragment();
			lawyerContractServiceFragmentBottom = new  LawyerContractServiceFragmentBottom();
			// The listener is attached before the fragment is added and committed, so it is in
			// place whenever the fragment invokes it.
			lawyerContractServiceFragment.onLawyerContractServiceViewOnClickListion = onLawyerContractServiceViewOnClickListion;
			ft.add(R.id.base_middle_content, lawyerContractServiceFragment);
			ft.add(R.id.base_bottom_content, lawyerContractServiceFragmentBottom);
			// commit() is asynchronous; the fragments are attached later on the main thread, not
			// before onCreate returns.
			ft.commit();
		} else {
			// Restored fragments come back without their listeners.
			lawyerContractServiceFragment = (LawyerContractServiceFragment) getFragmentManager().findFragmentById(R.id.base_middle_content);
			lawyerContractServiceFragment.onLawyerContractServiceViewOnClickListion = onLawyerContractServiceViewOnClickListion;
		}
	}

	@Override
	public void onNavigationBarCreated() {
		// Gives the middle content area weight 1.0, which is where the main fragment with the
		// evaluation lists is placed.
		setMiddleContentWeight(1.0f);
		navigationBarFragment.SetNavigationTitle("律师服务");
		navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE,
				View.INVISIBLE);
		navigationBarFragment.SetNavigationButtonText("", "");
	}

	/**
	 * Created when the activity instance is constructed, before onCreate runs, so both branches of
	 * onCreate can assign it.
	 */
	LawyerContractServiceFragment.OnLawyerContractServiceViewOnClickListion onLawyerContractServiceViewOnClickListion 
										    =  new LawyerContractServiceFragment.OnLawyerContractServiceViewOnClickListion() {
		@Override
		public void onViewCreated() {
			// 17 good entries are added in order, followed by 3 neutral and 3 negative ones; each
			// constructor call takes an id-like masked string, the rating label and a text body.
			goodEvaluateList = new ArrayList<LawyerContractServiceEvaluate>();
			goodEvaluateList.add(new LawyerContractServiceEvaluate("16489***646", "好评","1啊就是的卡号是打开就阿诇死第UI空间还是打开后付款时间的回复看时间会"));
			goodEvaluateList.add(new LawyerContractServiceEvaluate("164549***646", "好评","2啊就是的卡号是打开就阿xcvxcvxcvxcv还是打开后付款时间的回复看时间会"));
			goodEvaluateList.add(new LawyerContractServiceEvaluate("65689***646", "好评","3啊就是的卡号是打开就阿vbnvnvbnvbnfghdfgdfgd间还是打开后付款时间的回复看时间会"));
			goodEvaluateList.add(new LawyerContractServiceEvaluate("166689***646", "好评","4啊就是的卡号是打开就阿诇vbnvbnvbnvbnvbnvbnvbndgdfgd是打开后付款时间的回复看时间会"));
			goodEvaluateList.add(new LawyerContractServiceEvaluate("16sd9***646", "好评","5啊就是的卡号是打开就dfgdfgdfgdfg款时间的回复看时间会"));
			goodEvaluateList.add(new LawyerContractServiceEvaluate("16219***646", "好评","6啊就是的卡号是打开就阿kkkasdasasdasd间的回复看时间会"));
			goodEvaluateList.add(new LawyerContractServiceEvaluate("16219***646", "好评","7啊就是的卡号是打开就阿asdasasdasd间的回复看时间会"));
			goodEvaluateList.add(new LawyerContractServiceEvaluate("16sd9***646", "好评","8啊就是的卡号是打开就dfgdfgdfgdfg款时间的回复看时间会"));
			goodEvaluateList.add(new LawyerContractServiceEvaluate("16219***646", "好评","9啊就是的卡号是打开就阿asdasasdasd间的回复看时间会"));
			goodEvaluateList.add(new LawyerContractServiceEvaluate("16sd9***646", "好评","10啊就是的卡号是打开就dfgdfgdfgdfg款时间的回复看时间会"));
			goodEvaluateList.add(new LawyerContractServiceEvaluate("16219***646", "好评","11啊就是的卡号是打开就阿asdasasdasd间的回复看时间会"));
			goodEvaluateList.add(new LawyerContractServiceEvaluate("16sd9***646", "好评","12啊就是的卡号是打开就dfgdfgdfgdfg款时间的回复看时间会"));
			goodEvaluateList.add(new LawyerContractServiceEvaluate("16219***646", "好评","13啊就是的卡号是打开就阿asdasasdasd间的回复看时间会"));
			goodEvaluateList.add(new LawyerContractServiceEvaluate("16sd9***646", "好评","14啊就是的卡号是打开就dfgdfgdfgdfg款时间的回复看时间会"));
			goodEvaluateList.add(new LawyerContractServiceEvaluate("16219***646", "好评","15啊就是的卡号是打开就阿asdasasdasd间的回复看时间会"));
			goodEvaluateList.add(new LawyerContractServiceEvaluate("16sd9***646", "好评","16啊就是的卡号是打开就dfgdfgdfgdfg款时间的回复看时间会"));
			goodEvaluateList.add(new LawyerContractServiceEvaluate("16219***646", "好评","17啊就是的卡号是打开就阿asdasasdasd间的回复看时间会"));
			// Passed to the fragment as soon as the list is complete; the neutral and negative
			// lists follow the same build-then-set pattern.
			lawyerContractServiceFragment.setLawyerContractServiceGoodEvaluateData(goodEvaluateList);
			
			
			neutralEvaluateList = new ArrayList<LawyerContractServiceEvaluate>();
			neutralEvaluateList.add(new LawyerContractServiceEvaluate("1343489***646", "中评","18啊就是的卡号是打开就阿诇xcvxcvxcv间的回复看时间会"));
			neutralEvaluateList.add(new LawyerContractServiceEvaluate("3389***646", "中评","19啊就是的卡号是打开就阿诇xcvnnsakjfhsdkfhsofhksdhfskd复看时间会"));
			neutralEvaluateList.add(new LawyerContractServiceEvaluate("16489***646", "中评","20啊就是的卡号是打开就sdfsdfsdfsdf款时间的回复看时间会"));
			lawyerContractServiceFragment.setLawyerContractServiceNeutralEvaluateData(neutralEvaluateList);
			
			
			negativeEvaluateList = new ArrayList<LawyerContractServiceEvaluate>();
			negativeEvaluateList.add(new LawyerContractServiceEvaluate("1343489***646", "差评","啊就是的卡号是打开就阿诇xcvxcvxcv间的回复看时间会"));
			negativeEvaluateList.add(new LawyerContractServiceEvaluate("3389***646", "差评","啊就是的卡号是打开就阿诇xcvnnsakjfhsdkfhsofhksdhfskd复看时间会"));
			negativeEvaluateList.add(new LawyerContractServiceEvaluate("16489***646", "差评","啊就是的卡号是打开就sdfsdfsdfsdf款时间的回复看时间会"));
			// The negative list is passed through setLawyerContractServiceNegativeEvaluateData as
			// the last of the three steps.
			lawyerContractServiceFragment.setLawyerContractServiceNegativeEvaluateData(negativeEvaluateList);
		}
	};
}
