/*
 * Robolectric tests for the lawyer search screen and its two popups, speciality and sort.
 * openFromHomeMenu is package-visible so that the filter and profile tests reuse it as their entry
 * path. pick() taps a bar, clicks one option in the popup's list, checks that the popup closed,
 * and returns the list. options() turns that list into a string and puts brackets around the
 * marked option. Both popups use the same list id and row ids, so one pair of helpers serves both.
 */
package com.easy.lawworks.lawyer;

import static com.easy.lawworks.TestSupport.follow;
import static com.easy.lawworks.TestSupport.latestPopup;
import static com.easy.lawworks.TestSupport.open;
import static com.easy.lawworks.TestSupport.rotated;
import static com.easy.lawworks.TestSupport.started;
import static com.easy.lawworks.TestSupport.text;
import static com.easy.lawworks.TestSupport.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.MainActivity;
import com.easy.lawworks.activity.counsel.LawyerCustomizationActivity;
import com.easy.lawworks.activity.counsel.LawyerPresentationActivity;
import com.easy.lawworks.activity.counsel.LawyerSearchActivity;
import com.easy.lawworks.bean.CounselSpecialityAndSort;
import com.easy.lawworks.view.counsel.CounselSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class LawyerSearchTest {

	/** The lawyer search as the home menu's "找律师" opens it. */
	static LawyerSearchActivity openFromHomeMenu() {
		// Starts MainActivity with a null Intent, then taps its "找律师" menu entry.
		MainActivity main = open(MainActivity.class, null);
		main.findViewById(R.id.menu_find_laywer_layout).performClick();
		return follow(LawyerSearchActivity.class);
	}

	/** Opens the popup behind the bar, picks the option at position and returns the popup's list. */
	private static ListView pick(LawyerSearchActivity activity, int bar, int position) {
		activity.findViewById(bar).performClick();
		// Takes whichever popup was opened last, so a bar tap must open a new popup.
		PopupWindow window = latestPopup();
		assertTrue(window.isShowing());
		// The sort popup is also read through lv_speciality, so the two popups share this list id.
		ListView list = (ListView) window.getContentView().findViewById(R.id.lv_speciality);
		// With no header row, the position passed here is also the adapter index of the option.
		list.performItemClick(null, position, position);
		assertFalse(window.isShowing());
		return list;
	}

	/** The option texts, the chosen one (shown with the check, in blue) in brackets. */
	private static String options(ListView list) {
		ListAdapter adapter = list.getAdapter();
		StringBuilder options = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			String name = text(row, R.id.search_tv_speciality);
			// A row counts as chosen when its check image is VISIBLE.
			boolean marked = row.findViewById(R.id.search_iv_speciality).getVisibility() == View.VISIBLE;
			int color = ((TextView) row.findViewById(R.id.search_tv_speciality)).getCurrentTextColor();
			// The check image and the blue text colour must agree on every row, so a row with only
			// one of them fails here.
			assertEquals(marked, color == list.getContext().getResources().getColor(R.color.blue_3496e1));
			options.append(marked ? "[" + name + "]" : name).append(' ');
		}
		// trim drops the space appended after the last option.
		return options.toString().trim();
	}

	@Test
	public void searchListsLawyersFiltersAndOpensProfileAndFilter() {
		LawyerSearchActivity activity = openFromHomeMenu();
		assertEquals("找律师", title(activity));

		ListView lawyers = (ListView) activity.findViewById(R.id.lv_lawyer);
		// The seeded list has 9 lawyers, and row 0 is 小王.
		assertEquals(9, lawyers.getAdapter().getCount());
		View first = lawyers.getAdapter().getView(0, null, lawyers);
		assertEquals("小王 99 金融，房产，婚姻 123123123234", text(first, R.id.tv_name) + " " + text(first, R.id.tv_Level)
				+ " " + text(first, R.id.tv_speciality_input) + " " + text(first, R.id.tv_number));

		// Option index 2 is 婚姻家庭, counting 律师专长 as index 0, and the bar then shows that text.
		ListView specialities = pick(activity, R.id.search_rl_speciality, 2);
		assertEquals("婚姻家庭", ((TextView) activity.findViewById(R.id.search_tv_speciality)).getText().toString());
		assertEquals("律师专长 金融票据 [婚姻家庭] 专利专长 房地产事务 公司企业 刑事专长 交通事故", options(specialities));

		// Option index 1 of the sort popup is 评价最高.
		ListView sorts = pick(activity, R.id.search_rl_sort, 1);
		assertEquals("评价最高", ((TextView) activity.findViewById(R.id.search_tv_sort)).getText().toString());
		assertEquals("智能排序 [评价最高] 服务的客户最多 距离最近 房地产事务", options(sorts));

		// Row 1 is 小吴, and the name travels to the profile in the "name" extra.
		lawyers.performItemClick(null, 1, 1);
		assertEquals("小吴", started(LawyerPresentationActivity.class).getStringExtra("name"));

		activity.navigationBarFragment.navigationRightButton.performClick();
		IntentForResult filter = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LawyerCustomizationActivity.class.getName(), filter.intent.getComponent().getClassName());
		// The filter screen is started for a result with request code 1.
		assertEquals(1, filter.requestCode);
	}

	@Test
	public void popupStartsOnFirstOptionAndKeepsOneMarkAcrossOpenings() {
		LawyerSearchActivity activity = openFromHomeMenu();

		activity.findViewById(R.id.search_rl_speciality).performClick();
		ListView list = (ListView) latestPopup().getContentView().findViewById(R.id.lv_speciality);
		// Before any pick, the first option is already marked.
		assertEquals("[律师专长] 金融票据 婚姻家庭 专利专长 房地产事务 公司企业 刑事专长 交通事故", options(list));
		// Dismissed without a pick, so the next opening shows whether the mark survived.
		latestPopup().dismiss();

		// Picking index 6 and then index 4 must leave only index 4 marked, which shows that an
		// earlier mark is cleared.
		pick(activity, R.id.search_rl_speciality, 6);
		list = pick(activity, R.id.search_rl_speciality, 4);
		assertEquals("律师专长 金融票据 婚姻家庭 专利专长 [房地产事务] 公司企业 刑事专长 交通事故", options(list));
		assertEquals("房地产事务", ((TextView) activity.findViewById(R.id.search_tv_speciality)).getText().toString());
		// A speciality pick leaves the sort bar at its default, 智能排序.
		assertEquals("智能排序", ((TextView) activity.findViewById(R.id.search_tv_sort)).getText().toString());
	}

	@Test
	public void afterRotationTheListsAreFilledAndASortPickReachesTheSortCallback() {
		// The lists must be filled again on the recreated screen: 9 lawyers.
		LawyerSearchActivity activity = rotated(LawyerSearchActivity.class, null);
		assertEquals(9, ((ListView) activity.findViewById(R.id.lv_lawyer)).getAdapter().getCount());

		StringBuilder calls = new StringBuilder();
		((CounselSearchFragment) activity.getFragmentManager().findFragmentById(R.id.base_middle_content))
				.onCounselLawyerViewClickListener = new CounselSearchFragment.OnCounselLawyerViewClickListener() {
					public void onCounselLawyerSpecialitySelected(CounselSpecialityAndSort speciality, int position) {
						calls.append("speciality ").append(speciality.getSpeciality()).append(' ');
					}

					public void onCounselLawyerSortSelected(CounselSpecialityAndSort sort, int position) {
						calls.append("sort ").append(sort.getSpeciality()).append(' ');
					}

					public void onCounselLawyerListSelected() {
					}

					public void onViewCreated() {
					}
				};
		// Sort index 3 is 距离最近, and speciality index 1 is 金融票据.
		pick(activity, R.id.search_rl_sort, 3);
		pick(activity, R.id.search_rl_speciality, 1);
		// Each pick must reach its own callback once, and in the order the picks were made.
		assertEquals("sort 距离最近 speciality 金融票据", calls.toString().trim());
	}
}
