/*
 * Tests the orders tab by opening MineMainActivity, switching tabs and reading the orders ListView
 * through its adapter items. Rows are found by order id, not by fixed index, because the server
 * sorts each user's orders by last update time, newest first. The tests check the text in each
 * row, the extras sent to IndentDetailsActivity, the empty-list and network-failure placeholders
 * that replace the list, and that tapping the placeholder or pulling down reloads it. pay()
 * changes an order's state on the server so that a refresh can show the change.
 */
package com.easy.lawworks.orders;

import static com.easy.lawworks.TestSupport.loginSeededAccount;
import static com.easy.lawworks.TestSupport.networkDown;
import static com.easy.lawworks.TestSupport.open;
import static com.easy.lawworks.TestSupport.placeOrder;
import static com.easy.lawworks.TestSupport.placeholderText;
import static com.easy.lawworks.TestSupport.pullDown;
import static com.easy.lawworks.TestSupport.registerNewUser;
import static com.easy.lawworks.TestSupport.shownList;
import static com.easy.lawworks.TestSupport.successfulAnswer;
import static com.easy.lawworks.TestSupport.tapHubTab;
import static com.easy.lawworks.TestSupport.tapPlaceholder;
import static com.easy.lawworks.TestSupport.tapRow;
import static com.easy.lawworks.TestSupport.text;
import static com.easy.lawworks.TestSupport.title;
import static com.easy.lawworks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.indent.IndentDetailsActivity;
import com.easy.lawworks.activity.mine.MineMainActivity;
import com.easy.lawworks.bean.Indent;
import com.easy.lawworks.data.http.LoginAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The hub's orders tab (IndentContentFragment + IndentAdapter): the seeded account's orders, a tap
 * opening the details, the empty and failure placeholders and pull to refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

	/** Opens the hub and taps its orders tab (the fourth). */
	private static MineMainActivity openOrdersTab() {
		MineMainActivity hub = open(MineMainActivity.class, null);
		tapHubTab(hub, 3);
		return hub;
	}

	/** Where the shown order list has the order with this id, or -1. */
	private static int position(Activity activity, String orderId) {
		// shownList gives null while a placeholder replaces the list, and this returns -1 in that
		// case so it can be used inside waitFor.
		ListView list = shownList(activity, R.id.lv_indent);
		if (list == null)
			return -1;
		for (int i = 0; i < list.getCount(); i++)
			if (orderId.equals(((Indent) list.getItemAtPosition(i)).getId()))
				return i;
		return -1;
	}

	/** Marks the order paid, as the WeChat pay screen reports it. */
	static void pay(String orderNo) throws Exception {
		// The test relies on the server counting this order as paid; a pull afterwards then shows
		// "已支付" for a new app order.
		successfulAnswer(callBack -> new LoginAction().updateOrderPayStatus(orderNo, 2, 1, callBack));
	}

	@Test
	public void seededOrdersAreListedAndATapOpensTheDetails() throws Exception {
		loginSeededAccount();
		MineMainActivity hub = openOrdersTab();
		// Orders load asynchronously after the tab opens, so the test polls until order 3002
		// appears.
		waitFor(() -> position(hub, "3002") >= 0);
		ListView list = (ListView) hub.findViewById(R.id.lv_indent);
		int position = position(hub, "3002");

		tapRow(list, position);
		// getChildAt indexes only the rows on screen, so the list position is shifted by the first
		// visible position.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertEquals("订单编号：FW202601080002", text(row, R.id.tv_indent_order_number));
		assertEquals("审查合同-房屋租赁合同审核", text(row, R.id.tv_indent_contract_content));
		assertEquals("2026-01-09 16:30", text(row, R.id.tv_indent_contract_time));
		// The state text comes from the server's name for the status; for an app order, status "3"
		// maps to "已支付".
		assertEquals("已支付", text(row, R.id.tv_indent_contract_state));

		Intent details = shadowOf(hub).getNextStartedActivity();
		assertEquals(IndentDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("3002", details.getStringExtra("orderId"));
		assertEquals("FW202601080002", details.getStringExtra("OrderNo"));
		assertEquals("2026-01-09 16:30", details.getStringExtra("LastUpdateTime"));
		assertEquals("1", details.getStringExtra("RequirementType"));
		// The raw status code is passed, not its display name, as is RequirementType "1".
		assertEquals("3", details.getStringExtra("ProgressStatus"));
		assertEquals("房屋租赁合同审核", details.getStringExtra("contractName"));
		// "1" marks an order made in the app; the server uses "0" for PC orders, which have their
		// own state names.
		assertEquals("1", details.getStringExtra("comeFrom"));
		assertEquals(position, details.getIntExtra("position", -1));
	}

	@Test
	public void newUserSeesNoOrdersThenHisOrderAndPullsItsNewState() throws Exception {
		registerNewUser("13700000701", "abc12345");
		MineMainActivity hub = openOrdersTab();
		// A freshly registered user has no orders, so the empty placeholder is shown instead of
		// the list.
		waitFor(() -> "暂时没有订单数据".equals(placeholderText(hub)));

		String orderNo = placeOrder("1", "请审核租赁合同", "401", 2);
		// Tapping the placeholder reloads the list; without the tap, the order placed on the
		// server would not appear.
		tapPlaceholder(hub);
		waitFor(() -> shownList(hub, R.id.lv_indent) != null && shownList(hub, R.id.lv_indent).getCount() == 1);
		ListView list = (ListView) hub.findViewById(R.id.lv_indent);
		waitFor(() -> list.getChildAt(0) != null);
		assertEquals("订单编号：" + orderNo, text(list.getChildAt(0), R.id.tv_indent_order_number));
		// A new app order starts at status "1", which is shown as "待支付".
		assertEquals("待支付", text(list.getChildAt(0), R.id.tv_indent_contract_state));

		pay(orderNo);
		// The pull-down reloads the list, so the paid state reaches the row that is already shown.
		pullDown(hub.findViewById(R.id.contacts_refresh_view), 400);
		waitFor(() -> list.getChildAt(0) != null
				&& text(list.getChildAt(0), R.id.tv_indent_contract_state).equals("已支付"));
	}

	@Test
	public void failurePlaceholderTakesTheListsPlaceAndRetriesWhenTapped() throws Exception {
		loginSeededAccount();
		MineMainActivity hub;
		// The network is down only inside the try block; closing it restores the network before
		// the retry tap.
		try (AutoCloseable down = networkDown()) {
			hub = openOrdersTab();
			waitFor(() -> "网络状态不佳，点击重试".equals(placeholderText(hub)));
		}
		tapPlaceholder(hub);
		waitFor(() -> position(hub, "3002") >= 0);

		try (AutoCloseable down = networkDown()) {
			pullDown(hub.findViewById(R.id.contacts_refresh_view), 400);
			waitFor(() -> "网络状态不佳，点击重试".equals(placeholderText(hub)));
		}
		// A failed refresh removes an already loaded list, not just a blank one.
		assertEquals(null, shownList(hub, R.id.lv_indent));
		// After switching to "我的", neither the list nor the placeholder is shown, so the
		// placeholder belongs only to the orders tab.
		tapHubTab(hub, 4);
		assertEquals("我的", title(hub));
		assertEquals(null, shownList(hub, R.id.lv_indent));
		assertEquals(null, placeholderText(hub));
	}
}
