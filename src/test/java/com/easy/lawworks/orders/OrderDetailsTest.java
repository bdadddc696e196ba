/*
 * Tests for order details on the seeded order 3002. order3002() builds the Intent extras the order
 * list would put, and openDetails waits until the requirement text shows. The other test classes
 * reuse both helpers. The tests cover the documents tab, the failure placeholder, and replies that
 * arrive after the screen has left.
 */
package com.easy.lawworks.orders;

import static com.easy.lawworks.TestSupport.latestPromptText;
import static com.easy.lawworks.TestSupport.loginSeededAccount;
import static com.easy.lawworks.TestSupport.networkDown;
import static com.easy.lawworks.TestSupport.open;
import static com.easy.lawworks.TestSupport.rotated;
import static com.easy.lawworks.TestSupport.runMainLooperFor;
import static com.easy.lawworks.TestSupport.shownText;
import static com.easy.lawworks.TestSupport.tapPlaceholder;
import static com.easy.lawworks.TestSupport.tapRow;
import static com.easy.lawworks.TestSupport.text;
import static com.easy.lawworks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.indent.IndentDetailsActivity;
import com.easy.lawworks.activity.indent.IndentFileLoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The order details (IndentDetailsActivity, IndentDetailsFragment): the header from the list's
 * extras, order/orderRequirement's lawyer, requirement and attachments, the documents tab through
 * ContractWordAdapter, and the failure placeholder's retry.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {

	/** The extras the order list puts for the seeded order 3002 (an app order, paid, lawyer 李明). */
	static Intent order3002() {
		// The header fields are read from these extras.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndentDetailsActivity.class);
		intent.putExtra("orderId", "3002");
		intent.putExtra("OrderNo", "FW202601080002");
		intent.putExtra("LastUpdateTime", "2026-01-09 16:30");
		// RequirementType "1" is shown as 订单类型：审核合同.
		intent.putExtra("RequirementType", "1");
		// ProgressStatus "3" on the details screen is shown as 处理中，已分配律师.
		intent.putExtra("ProgressStatus", "3");
		intent.putExtra("contractName", "房屋租赁合同审核");
		intent.putExtra("comeFrom", "1");
		intent.putExtra("position", 0);
		return intent;
	}

	/** The details as the order list opens them, once the requirement shows. */
	static IndentDetailsActivity openDetails(Intent intent) {
		IndentDetailsActivity details = open(IndentDetailsActivity.class, intent);
		// The requirement loads asynchronously; an empty text means the reply has not arrived yet.
		waitFor(() -> shownText(details, R.id.tv_indent_datails).length() > 0);
		return details;
	}

	@Test
	public void showsTheOrderItsLawyerRequirementAttachmentsAndDocuments() throws Exception {
		loginSeededAccount();
		IndentDetailsActivity details = openDetails(order3002());
		View root = details.getWindow().getDecorView();

		// The four header lines come from the extras, not from the server.
		assertEquals("订单编号：FW202601080002\n提交时间：2026-01-09 16:30\n订单类型：审核合同\n合同类型：房屋租赁合同审核",
				text(root, R.id.tv_indent_datails));
		assertEquals("处理中，已分配律师", text(root, R.id.tv_indent_datails_state));
		assertTrue(details.findViewById(R.id.bt_indent_datails_state_finish).isShown());
		assertTrue(details.findViewById(R.id.rl_indent_datails_lawyer).isShown());
		assertEquals("李明", text(root, R.id.tv_indent_datails_lawyer));
		assertEquals("13900000001", text(root, R.id.tv_indent_datails_phone));
		assertEquals("请审核这份房屋租赁合同，重点看押金和解约条款。", text(root, R.id.tv_indent_datails_description));
		assertTrue(details.findViewById(R.id.tv_indent_datails_accessory_title).isShown());
		LinearLayout attachments = (LinearLayout) details.findViewById(R.id.ll_indent_datails);
		// The one seeded attachment is shown as a single child row.
		assertEquals(1, attachments.getChildCount());
		assertEquals("租赁合同.docx", text(attachments.getChildAt(0), R.id.tv_adjunct));

		attachments.getChildAt(0).performClick();
		Intent file = shadowOf(details).getNextStartedActivity();
		assertEquals(IndentFileLoadingActivity.class.getName(), file.getComponent().getClassName());
		// Attachments open with demand "1", and documents in the tab below open with demand "2".
		assertEquals("1", file.getStringExtra("demand"));
		assertEquals("租赁合同", file.getStringExtra("ContractName"));
		assertEquals("docx", file.getStringExtra("FileSuffix"));
		// The file URL, the name without its suffix, the suffix and the file id all travel as
		// separate extras.
		assertEquals("/f/5003.docx", file.getStringExtra("FileUrl"));
		assertEquals("5003", file.getStringExtra("fileId"));

		// the documents tab hides the requirement and lists the exchanged files
		details.findViewById(R.id.bt_indent_datails_words).performClick();
		ListView words = (ListView) details.findViewById(R.id.lv_indent_datails_words);
		assertFalse(details.findViewById(R.id.ll_indent_details_demand).isShown());
		// The document rows load asynchronously, so the wait covers the list showing and its first
		// row being filled.
		waitFor(() -> words.isShown() && words.getChildAt(0) != null
				&& words.getChildAt(0).findViewById(R.id.tv_contract_words_name) != null);
		assertEquals("租赁合同审核意见", text(words.getChildAt(0), R.id.tv_contract_words_name));
		assertEquals("2026-01-09 16:30", text(words.getChildAt(0), R.id.tv_contract_words_time));
		tapRow(words, 0);
		file = shadowOf(details).getNextStartedActivity();
		assertEquals("2", file.getStringExtra("demand"));
		assertEquals("5004", file.getStringExtra("fileId"));

		// The demand button switches back, showing the requirement and hiding the documents list.
		details.findViewById(R.id.bt_indent_datails_demand).performClick();
		assertTrue(details.findViewById(R.id.ll_indent_details_demand).isShown());
		assertFalse(words.isShown());
	}

	@Test
	public void failurePlaceholderRetriesBothRequests() throws Exception {
		loginSeededAccount();
		IndentDetailsActivity details;
		// Try-with-resources closes the handle, so the network comes back when the block ends.
		try (AutoCloseable down = networkDown()) {
			details = Robolectric.buildActivity(IndentDetailsActivity.class, order3002()).setup().get();
			// The placeholder shows once the requests fail.
			waitFor(() -> details.findViewById(R.id.base_fragment_circleTextView).isShown());
			// Runs the main looper for 500 ms so any failure replies still pending are handled
			// while the network is still down.
			runMainLooperFor(500);
		}
		// While the placeholder shows, the requirement text stays hidden.
		assertFalse(details.findViewById(R.id.tv_indent_datails).isShown());
		tapPlaceholder(details);
		// A single tap on the placeholder must reload the lawyer as well as the requirement.
		waitFor(() -> shownText(details, R.id.tv_indent_datails_lawyer).equals("李明"));
	}

	@Test
	public void rotatedDetailsLoadAgainAndRepliesAfterTheStateIsSavedAreShown() throws Exception {
		loginSeededAccount();
		// The recreated screen must load everything again from the same extras.
		IndentDetailsActivity details = rotated(IndentDetailsActivity.class, order3002());
		waitFor(() -> shownText(details, R.id.tv_indent_datails_lawyer).equals("李明"));
		details.findViewById(R.id.bt_indent_datails_state_finish).performClick();
		// Only the dialog text is checked here, and the order is not finished.
		assertEquals("确定提交订单完成吗？", latestPromptText());

		// the user leaves before the replies come
		ActivityController<IndentDetailsActivity> left = Robolectric.buildActivity(IndentDetailsActivity.class,
				order3002()).create().start().resume();
		// The state is saved while the replies are still pending.
		left.pause().stop().saveInstanceState(new Bundle());
		runMainLooperFor(1000);
		// Replies that arrive after the state was saved must still fill the lawyer field.
		assertEquals("李明", text(left.get().getWindow().getDecorView(), R.id.tv_indent_datails_lawyer));
	}
}
