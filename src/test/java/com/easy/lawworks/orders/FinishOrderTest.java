/*
 * Runs a whole paid app order through to finished. It registers a new user, places and pays an
 * order, opens it from the order tab of the hub, confirms finish on the details screen, then
 * returns to the hub. The hub controller is paused and stopped while the details screen is in
 * front, then restarted and resumed, so the test goes through the hub's reload on return.
 */
package com.easy.lawworks.orders;

import static com.easy.lawworks.TestSupport.placeOrder;
import static com.easy.lawworks.TestSupport.registerNewUser;
import static com.easy.lawworks.TestSupport.shownText;
import static com.easy.lawworks.TestSupport.shownList;
import static com.easy.lawworks.TestSupport.tapHubTab;
import static com.easy.lawworks.TestSupport.tapRow;
import static com.easy.lawworks.TestSupport.text;
import static com.easy.lawworks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.indent.IndentDetailsActivity;
import com.easy.lawworks.activity.mine.MineMainActivity;
import com.easy.lawworks.view.PromptDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Finishing a paid app order: the details' finish button, its confirm dialog, order/orderConfirm,
 * the state shown as finished, and the hub reloading its list on return (MineMainBroadcastState).
 */
@RunWith(RobolectricTestRunner.class)
public class FinishOrderTest {

	@Test
	public void paidOrderIsFinishedAndTheHubReloadsItsList() throws Exception {
		// A fresh user, so the order tab holds exactly the one order placed below.
		registerNewUser("13700000801", "abc12345");
		String orderNo = placeOrder("1", "请审核租赁合同", "401", 2);
		// Pays the order through the order-list test's helper before the hub is opened.
		OrderListTest.pay(orderNo);
		ActivityController<MineMainActivity> hubController = Robolectric.buildActivity(MineMainActivity.class).setup();
		MineMainActivity hub = hubController.get();
		// Tab index 3 is the one that shows the lv_indent order list.
		tapHubTab(hub, 3);
		// The list loads asynchronously, so the wait ends once it holds exactly one row.
		waitFor(() -> shownList(hub, R.id.lv_indent) != null && shownList(hub, R.id.lv_indent).getCount() == 1);
		ListView list = (ListView) hub.findViewById(R.id.lv_indent);
		tapRow(list, 0);
		Intent intent = shadowOf(hub).getNextStartedActivity();
		// Moves the hub off screen the way leaving it would, so restart and resume below go
		// through the return path.
		hubController.pause().stop();

		IndentDetailsActivity details = OrderDetailsTest.openDetails(intent);
		assertEquals("处理中，已分配律师", shownText(details, R.id.tv_indent_datails_state));
		details.findViewById(R.id.bt_indent_datails_state_finish).performClick();
		PromptDialog confirm = (PromptDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定提交订单完成吗？", confirm.promptContentTextView.getText().toString());
		// Confirming must close the dialog before the state request completes.
		confirm.confirmButton.performClick();
		assertFalse(confirm.isShowing());
		// The state text turns to 已完成 only once the reply arrives, and the finish button then
		// hides.
		waitFor(() -> shownText(details, R.id.tv_indent_datails_state).equals("已完成"));
		assertFalse(details.findViewById(R.id.bt_indent_datails_state_finish).isShown());

		details.finish();
		// Returning to the hub must reload the list so that row 0 shows 已完成 without being tapped
		// again.
		hubController.restart().resume();
		waitFor(() -> list.getChildAt(0) != null 
				&& text(list.getChildAt(0), R.id.tv_indent_contract_state).equals("已完成"));
		assertTrue(list.isShown());
	}
}
