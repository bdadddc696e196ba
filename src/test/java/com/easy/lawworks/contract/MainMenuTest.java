/*
 * Robolectric tests of the main screen. Each test opens MainActivity, either fresh or after a
 * configuration change through rotated. It then clicks the menu tiles and navigation bar buttons
 * and checks which activity each click starts or which toast it shows. The tests share the static
 * LoginUser singleton, and one test marks it as logged in. signOut clears it after each test so
 * the next test starts signed out.
 */
package com.easy.lawworks.contract;

import static com.easy.lawworks.TestSupport.open;
import static com.easy.lawworks.TestSupport.rotated;
import static com.easy.lawworks.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * Runs after every test. Without it, the logged-in flag set in the left-button test would
	 * carry over to later tests in the same process.
	 */
	@After
	public void signOut() {
		LoginUser.setLoginUser(null);
	}

	@Test
	public void menuOpensLawyerSearchAndContractWritingAndToastsTheRest() {
		MainActivity activity = open(MainActivity.class, null);

		activity.findViewById(R.id.menu_find_laywer_layout).performClick();
		started(LawyerSearchActivity.class);
		activity.findViewById(R.id.menu_write_contract_layout).performClick();
		started(ContractSearchActivity.class);

		// The check-contract and more-service tiles start nothing and only toast. The final
		// assertNull proves neither click queued an activity.
		activity.findViewById(R.id.menu_check_contract_layout).performClick();
		assertEquals("审合同", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.menu_more_service_layout).performClick();
		assertEquals("更多服务", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void afterARotationTheMenuTheBarAndTheOfflineBannerStillWork() {
		// rotated returns the activity after recreation, so the clicks below use listeners bound
		// in the new instance.
		MainActivity activity = rotated(MainActivity.class, null);

		activity.findViewById(R.id.menu_find_laywer_layout).performClick();
		started(LawyerSearchActivity.class);
		activity.navigationBarFragment.navigationRightButton.performClick();
		started(ContractConditionSurveryActivity.class);

		// Clearing the active network and then broadcasting CONNECTIVITY_ACTION makes the device
		// look offline. The main looper must idle so the broadcast is delivered before the
		// banner's visibility is read.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.base_top_message).getVisibility());
	}

	@Test
	public void rightButtonOpensSurveyAndLeftButtonDependsOnSignIn() {
		MainActivity activity = open(MainActivity.class, null);

		activity.navigationBarFragment.navigationRightButton.performClick();
		started(ContractConditionSurveryActivity.class);

		// While LoginUser is not logged in, the left button leads to login. Setting isLogined on
		// the shared instance then sends the same button to the personal hub, with no reopening of
		// the activity.
		activity.navigationBarFragment.navigationLeftButton.performClick();
		started(UserLoginActivity.class);

		LoginUser.shareInstance().isLogined = true;
		activity.navigationBarFragment.navigationLeftButton.performClick();
		started(MineMainActivity.class);
	}

	@Test
	public void navigationBarIsOpaqueWhite() {
		MainActivity activity = open(MainActivity.class, null);

		// The cast throws ClassCastException if the bar background is not a plain ColorDrawable.
		// Comparing against Color.WHITE, whose alpha is full, pins both the color and the opacity.
		ColorDrawable background = (ColorDrawable) activity.navigationBarFragment.view.getBackground();
		assertEquals(Color.WHITE, background.getColor());
	}
}
