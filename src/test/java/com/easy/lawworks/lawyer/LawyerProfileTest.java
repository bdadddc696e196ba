/*
 * Robolectric tests for a lawyer's profile and the two screens behind it: the certification
 * details and the contract-service review list. profile() opens the profile by tapping the third
 * row of the search list. reviews() flattens the review list into one string. It reads the header
 * at adapter index 0 for the three filter buttons, then reads each later row's rating. The last
 * test builds the screens with rotated() and checks that destroying the review screen clears a
 * static list field in its fragment.
 */
package com.easy.lawworks.lawyer;

import static com.easy.lawworks.TestSupport.follow;
import static com.easy.lawworks.TestSupport.rotated;
import static com.easy.lawworks.TestSupport.started;
import static com.easy.lawworks.TestSupport.text;
import static com.easy.lawworks.TestSupport.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.counsel.CheckContractServiceActivity;
import com.easy.lawworks.activity.counsel.LawyerAttestationActivity;
import com.easy.lawworks.activity.counsel.LawyerContractServiceActivity;
import com.easy.lawworks.activity.counsel.LawyerPresentationActivity;
import com.easy.lawworks.activity.counsel.LawyerSearchActivity;
import com.easy.lawworks.view.counsel.LawyerContractServiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LawyerProfileTest {

	/** The profile as a tap on the search's third lawyer opens it. */
	private static LawyerPresentationActivity profile() {
		LawyerSearchActivity search = LawyerSearchTest.openFromHomeMenu();
		((ListView) search.findViewById(R.id.lv_lawyer)).performItemClick(null, 2, 2);
		return follow(LawyerPresentationActivity.class);
	}

	/** The reviews list: its header's three buttons, then each row's rating. */
	private static String reviews(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// Index 0 of the adapter is the header that holds the three filter buttons, not a review.
		View header = adapter.getView(0, null, list);
		StringBuilder rows = new StringBuilder(text(header, R.id.law_con_ser_bt_good_evaluate) + " "
				+ text(header, R.id.law_con_ser_bt_Neutral_evaluate) + " "
				+ text(header, R.id.law_con_ser_bt_Negative_evaluate) + ":");
		// The loop starts at 1 so the header is skipped and only review rows are read.
		for (int i = 1; i < adapter.getCount(); i++) {
			rows.append(' ').append(text(adapter.getView(i, null, list), R.id.tv_evaluate));
		}
		return rows.toString();
	}

	@Test
	public void profileIsTitledWithTheNameAndItsCertificationShowsTheLawyersRecord() {
		LawyerPresentationActivity profile = profile();
		assertEquals("小张律师", title(profile));
		profile.findViewById(R.id.pre_ll_particulars).performClick();
		LawyerAttestationActivity activity = follow(LawyerAttestationActivity.class);
		View screen = activity.getWindow().getDecorView();

		assertEquals("认证律师", title(activity));
		assertEquals("示例律师 执业十年 1234567890123", text(screen, R.id.tv_attestation_name)
				+ " " + text(screen, R.id.tv_attestation_year) + " "
				+ text(screen, R.id.tv_attestation_number));
		// The firm name and the specialities are joined with a space and a newline in one text
		// view.
		assertEquals("广东示例律师事务所 \n擅长：保险实务，房地产实务，公司企业",
				text(screen, R.id.tv_attestation_location_and_speciality));
	}

	@Test
	public void reviewButtonsSwitchTheListAndTheBottomButtonOpensTheRequest() {
		LawyerPresentationActivity profile = profile();
		profile.findViewById(R.id.pre_rl_contract_service).performClick();
		LawyerContractServiceActivity activity = follow(LawyerContractServiceActivity.class);
		assertEquals("律师服务", title(activity));

		ListView list = (ListView) activity.findViewById(R.id.law_con_ser_lv_evaluate);
		// 18 is the header plus 17 rows, which matches the 好评(17) count, so the good filter is the
		// one shown first.
		assertEquals(18, list.getAdapter().getCount());
		assertEquals("1啊就是的卡号是打开就阿诇死第UI空间还是打开后付款时间的回复看时间会",
				text(list.getAdapter().getView(1, null, list), R.id.tv_contact));

		// The header is fetched again before each tap and clicked directly on the view the adapter
		// returns.
		list.getAdapter().getView(0, null, list).findViewById(R.id.law_con_ser_bt_Neutral_evaluate).performClick();
		// After the neutral filter the list holds the header plus 3 rows, each rated 中评, while the
		// three counts in the header stay the same.
		assertEquals("好评(17) 中评(3) 差评(3): 中评 中评 中评", reviews(list));
		list.getAdapter().getView(0, null, list).findViewById(R.id.law_con_ser_bt_Negative_evaluate).performClick();
		assertEquals("好评(17) 中评(3) 差评(3): 差评 差评 差评", reviews(list));
		list.getAdapter().getView(0, null, list).findViewById(R.id.law_con_ser_bt_good_evaluate).performClick();
		// Going back to the good filter brings the count back to 18.
		assertEquals(18, list.getAdapter().getCount());

		activity.findViewById(R.id.call_phone).performClick();
		// The bottom button, call_phone, starts the review request screen.
		started(CheckContractServiceActivity.class);
	}

	@Test
	public void rotatedCertificationAndReviewsKeepTheirContentAndLeavingReleasesTheList() {
		// rotated() is given a null Intent, so the certification content cannot come from extras.
		View screen = rotated(LawyerAttestationActivity.class, null).getWindow().getDecorView();
		assertEquals("示例律师 执业十年", text(screen, R.id.tv_attestation_name) + " "
				+ text(screen, R.id.tv_attestation_year));
		ListView list = (ListView) rotated(LawyerContractServiceActivity.class, null)
				.findViewById(R.id.law_con_ser_lv_evaluate);
		assertEquals(18, list.getAdapter().getCount());

		// Builds a fresh review screen and destroys it, so the next line can check what destroy
		// leaves behind.
		Robolectric.buildActivity(LawyerContractServiceActivity.class, null).setup().destroy();
		// After destroy, the fragment's static list field must be null.
		assertNull(LawyerContractServiceFragment.law_con_ser_lv_evaluate);
	}
}
