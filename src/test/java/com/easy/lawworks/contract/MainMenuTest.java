package com.easy.lawworks.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.MainActivity;
import com.easy.lawworks.activity.contract.ContractConditionSurveryActivity;
import com.easy.lawworks.activity.contract.ContractSearchActivity;
import com.easy.lawworks.activity.counsel.LawyerSearchActivity;
import com.easy.lawworks.activity.login.UserLoginActivity;
import com.easy.lawworks.activity.mine.MineMainActivity;
import com.easy.lawworks.bean.LoginUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@After
	public void signOut() {
		LoginUser.setLoginUser(null);
	}

	private MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static String next(MainActivity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void menuOpensLawyerSearchAndContractWritingAndToastsTheRest() {
		MainActivity activity = start();

		activity.findViewById(R.id.menu_find_laywer_layout).performClick();
		assertEquals(LawyerSearchActivity.class.getName(), next(activity));
		activity.findViewById(R.id.menu_write_contract_layout).performClick();
		assertEquals(ContractSearchActivity.class.getName(), next(activity));

		activity.findViewById(R.id.menu_check_contract_layout).performClick();
		assertEquals("审合同", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.menu_more_service_layout).performClick();
		assertEquals("更多服务", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void rightButtonOpensSurveyAndLeftButtonDependsOnSignIn() {
		MainActivity activity = start();

		activity.navigationBarFragment.navigationRightButton.performClick();
		assertEquals(ContractConditionSurveryActivity.class.getName(), next(activity));

		activity.navigationBarFragment.navigationLeftButton.performClick();
		assertEquals(UserLoginActivity.class.getName(), next(activity));

		LoginUser.shareInstance().isLogined = true;
		activity.navigationBarFragment.navigationLeftButton.performClick();
		assertEquals(MineMainActivity.class.getName(), next(activity));
	}

	@Test
	public void navigationBarIsOpaqueWhite() {
		MainActivity activity = start();

		ColorDrawable background = (ColorDrawable) activity.navigationBarFragment.view.getBackground();
		assertEquals(Color.WHITE, background.getColor());
	}
}
