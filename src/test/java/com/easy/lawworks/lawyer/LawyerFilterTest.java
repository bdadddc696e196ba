/*
 * Robolectric tests for the lawyer filter screen, which is reached from the lawyer search's right
 * navigation button. Every test first builds that screen through filter(), which starts from the
 * home menu by way of LawyerSearchTest.openFromHomeMenu. The area row hands off to
 * CityListActivity, and its answer is fed back with receiveResult. The year and attestation rows
 * go through popups that choose() drives. The tests end by checking the result code and that the
 * screen finishes.
 */
package com.easy.lawworks.lawyer;

import static com.easy.lawworks.TestSupport.follow;
import static com.easy.lawworks.TestSupport.latestPopup;
import static com.easy.lawworks.TestSupport.started;
import static com.easy.lawworks.TestSupport.text;
import static com.easy.lawworks.TestSupport.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.counsel.CityListActivity;
import com.easy.lawworks.activity.counsel.LawyerCustomizationActivity;
import com.easy.lawworks.activity.counsel.LawyerSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LawyerFilterTest {

	/** The filter as the search's right button opens it. */
	private static LawyerCustomizationActivity filter() {
		// Reuses the search test's entry path, so a change to the home menu or to the search
		// screen breaks these tests as well.
		LawyerSearchActivity search = LawyerSearchTest.openFromHomeMenu();
		// The search's right navigation button is what opens the filter screen.
		search.navigationBarFragment.navigationRightButton.performClick();
		return follow(LawyerCustomizationActivity.class);
	}

	/** Opens the popup behind the row and taps its button. */
	private static void choose(Activity activity, int row, int button) {
		activity.findViewById(row).performClick();
		// Checking that the popup shows before the tap and is gone after it proves that the button
		// both acted and dismissed the popup.
		assertTrue(latestPopup().isShowing());
		latestPopup().getContentView().findViewById(button).performClick();
		assertFalse(latestPopup().isShowing());
	}

	@Test
	public void filterTakesAreaYearsAndAttestationAndConfirms() {
		LawyerCustomizationActivity activity = filter();
		assertEquals("筛选", title(activity));
		// All three rows begin at "不限" before any choice is made.
		assertEquals("不限 不限 不限", text(activity, R.id.tv_area) + " " + text(activity, R.id.tv_year) + " "
				+ text(activity, R.id.tv_attest));

		activity.findViewById(R.id.rl_area).performClick();
		Intent cityList = started(CityListActivity.class);
		// Stands in for CityListActivity returning RESULT_OK with the extra "area" = "杭州", and the
		// row must then show that city.
		shadowOf(activity).receiveResult(cityList, Activity.RESULT_OK, new Intent().putExtra("area", "杭州"));
		assertEquals("杭州", text(activity, R.id.tv_area));

		choose(activity, R.id.rl_year, R.id.bt_year_10to15);
		assertEquals("10-15年", text(activity, R.id.tv_year));
		choose(activity, R.id.rl_attest, R.id.bt_attest_true);
		assertEquals("已认证", text(activity, R.id.tv_attest));

		activity.navigationBarFragment.navigationRightButton.performClick();
		// The confirm button on the right must answer RESULT_OK and close the screen.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelKeepsEachChoiceAndUnlimitedResetsAttestation() {
		LawyerCustomizationActivity activity = filter();
		activity.findViewById(R.id.rl_area).performClick();
		Intent cityList = started(CityListActivity.class);
		// Sets up a full set of choices first, so the cancel steps below have values they must
		// leave alone.
		shadowOf(activity).receiveResult(cityList, Activity.RESULT_OK, new Intent().putExtra("area", "成都"));
		choose(activity, R.id.rl_year, R.id.bt_year_1to5);
		choose(activity, R.id.rl_attest, R.id.bt_attest_true);

		activity.findViewById(R.id.rl_area).performClick();
		// A cancelled city list with no result Intent at all must leave the area at "成都".
		shadowOf(activity).receiveResult(started(CityListActivity.class), Activity.RESULT_CANCELED, null);
		choose(activity, R.id.rl_year, R.id.bt_year_cancel);
		choose(activity, R.id.rl_attest, R.id.bt_attest_cancel);
		// Each cancel kept its earlier value: 成都, then 1-5年, then 已认证.
		assertEquals("成都 1-5年 已认证", text(activity, R.id.tv_area) + " " + text(activity, R.id.tv_year) + " "
				+ text(activity, R.id.tv_attest));

		choose(activity, R.id.rl_year, R.id.bt_year_15up);
		// The attestation button "unlimited" puts the row back to "不限" after it was 已认证.
		choose(activity, R.id.rl_attest, R.id.bt_attest_unlimited);
		assertEquals("15年以上 不限", text(activity, R.id.tv_year) + " " + text(activity, R.id.tv_attest));

		activity.navigationBarFragment.navigationLeftButton.performClick();
		// The left navigation button leaves with RESULT_CANCELED and finishes the screen, whatever
		// choices were made.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cityListShowsTheCitiesFileAndReturnsTheTappedCity() {
		LawyerCustomizationActivity activity = filter();
		activity.findViewById(R.id.rl_area).performClick();
		CityListActivity cities = follow(CityListActivity.class);

		ListView list = (ListView) cities.findViewById(R.id.city_list);
		// The list has 42 cities, and index 0 is 北京.
		assertEquals(42, list.getAdapter().getCount());
		assertEquals("北京", list.getAdapter().getItem(0));
		assertEquals("深圳", list.getAdapter().getItem(5));

		// Position 5 is item index 5, 深圳, because the list has no header row.
		list.performItemClick(null, 5, 5);
		// Runs any work the tap queued on the main thread before the finishing state and the
		// result are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cities.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
		// The tapped city comes back under the same "area" extra that the filter screen reads in
		// the tests above.
		assertEquals("深圳", shadowOf(cities).getResultIntent().getStringExtra("area"));
	}
}
