package com.easy.lawworks.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.indent.IndentDetailsActivity;
import com.easy.lawworks.activity.mine.MineMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The hub's orders tab (IndentContentFragment + IndentAdapter): the seeded account's orders, a tap
 * opening the details, the empty and failure placeholders and pull to refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The text of the orders tab's placeholder (the BaseFragment shown instead of the list). */
	private static String placeholder(MineMainActivity hub) {
		return Orders.shownText(hub, R.id.base_fragment_messageTextView);
	}

	@Test
	public void seededOrdersAreListedAndATapOpensTheDetails() throws Exception {
		Orders.loginSeeded();
		MineMainActivity hub = Orders.openOrdersTab();
		Orders.waitUntil("the order list", () -> Orders.position(hub, "3002") >= 0);
		ListView list = (ListView) hub.findViewById(R.id.lv_indent);
		int position = Orders.position(hub, "3002");

		Orders.tapRow(list, position);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertEquals("订单编号：FW202601080002", text(row, R.id.tv_indent_order_number));
		assertEquals("审查合同-房屋租赁合同审核", text(row, R.id.tv_indent_contract_content));
		assertEquals("2026-01-09 16:30", text(row, R.id.tv_indent_contract_time));
		assertEquals("已支付", text(row, R.id.tv_indent_contract_state));

		Intent details = shadowOf(hub).getNextStartedActivity();
		assertEquals(IndentDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("3002", details.getStringExtra("orderId"));
		assertEquals("FW202601080002", details.getStringExtra("OrderNo"));
		assertEquals("2026-01-09 16:30", details.getStringExtra("LastUpdateTime"));
		assertEquals("1", details.getStringExtra("RequirementType"));
		assertEquals("3", details.getStringExtra("ProgressStatus"));
		assertEquals("房屋租赁合同审核", details.getStringExtra("contractName"));
		assertEquals("1", details.getStringExtra("comeFrom"));
		assertEquals(position, details.getIntExtra("position", -1));
	}

	@Test
	public void newUserSeesNoOrdersThenHisOrderAndPullsItsNewState() throws Exception {
		Orders.loginNewUser();
		MineMainActivity hub = Orders.openOrdersTab();
		Orders.waitUntil("the empty placeholder", () -> placeholder(hub).equals("暂时没有订单数据"));

		String orderNo = Orders.placeOrder();
		Orders.tapPlaceholder(hub);
		Orders.waitUntil("the new order", () -> Orders.shownList(hub) != null && Orders.shownList(hub).getCount() == 1);
		ListView list = (ListView) hub.findViewById(R.id.lv_indent);
		Orders.waitUntil("its row", () -> list.getChildAt(0) != null);
		assertEquals("订单编号：" + orderNo, text(list.getChildAt(0), R.id.tv_indent_order_number));
		assertEquals("待支付", text(list.getChildAt(0), R.id.tv_indent_contract_state));

		Orders.pay(orderNo);
		Orders.pullDown(hub.findViewById(R.id.contacts_refresh_view));
		Orders.waitUntil("the paid state", () -> list.getChildAt(0) != null
				&& text(list.getChildAt(0), R.id.tv_indent_contract_state).equals("已支付"));
	}

	@Test
	public void failurePlaceholderRetriesWhenTapped() throws Exception {
		Orders.loginSeeded();
		MineMainActivity hub;
		try (AutoCloseable down = Orders.networkDown()) {
			hub = Orders.openOrdersTab();
			Orders.waitUntil("the failure placeholder", () -> placeholder(hub).equals("网络状态不佳，点击重试"));
		}
		Orders.tapPlaceholder(hub);
		Orders.waitUntil("the order list", () -> Orders.position(hub, "3002") >= 0);
	}
}
