/*
 * Checks the order-result screen shown after a contract order: the labelled fields it fills from
 * intent extras, and that they survive recreation. The back button sends a broadcast to the hub
 * and finishes the screen. The last test checks that the contract-document adapter can turn its
 * empty-list placeholder view into a real row once data arrives.
 */
package com.easy.lawworks.contract;

import static com.easy.lawworks.TestSupport.open;
import static com.easy.lawworks.TestSupport.rotated;
import static com.easy.lawworks.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.contract.CommitResultActivity;
import com.easy.lawworks.bean.ContractWords;
import com.easy.lawworks.data.adapter.ContractWordAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommitResultTest {

	@Test
	public void showsPaidOrderAndTellsTheHubWhenLeft() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, CommitResultActivity.class)
				.putExtra("orderNo", "FW20260105100")
				.putExtra("orderTime", "2026-01-05 10:00")
				.putExtra("orderType", 1)
				.putExtra("orderContractType", "买卖合同审核")
				.putExtra("orderPrice", 200d);
		CommitResultActivity activity = open(CommitResultActivity.class, intent);

		// Each label is followed by a colon and two spaces before the value.
		assertEquals("订单编号:  FW20260105100", text(activity, R.id.commit_order_orderNoTextView));
		assertEquals("提交时间:  2026-01-05 10:00", text(activity, R.id.commit_order_orderTimeTextView));
		// An `orderType` of 1 is shown as the contract-review type name, not as the number.
		assertEquals("订单类型:  审核合同", text(activity, R.id.commit_order_orderTypeTextView));
		assertEquals("产品服务:  买卖合同审核", text(activity, R.id.commit_order_orderServiceNameTextView));
		// The double price 200 is shown with the currency sign and two decimals, as "￥200.00".
		assertEquals("订单价格:  ￥200.00", text(activity, R.id.commit_order_orderPriceTextView));

		activity.findViewById(R.id.commit_result_backButton).performClick();

		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Only the most recent broadcast is checked, which is the one sent by the back button.
		assertEquals("MineMainBroadcastService", sent.get(sent.size() - 1).getAction());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void afterARotationTheOrderIsStillShown() {
		// Only two extras are given, and both values must still be read from the intent after the
		// screen is recreated.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommitResultActivity.class)
				.putExtra("orderNo", "FW20260105100").putExtra("orderType", 1);
		CommitResultActivity activity = rotated(CommitResultActivity.class, intent);

		assertEquals("订单编号:  FW20260105100", text(activity, R.id.commit_order_orderNoTextView));
		assertEquals("订单类型:  审核合同", text(activity, R.id.commit_order_orderTypeTextView));
	}

	@Test
	public void documentListTurnsItsPlaceholderIntoARowWhenDocumentsArrive() {
		List<ContractWords> documents = new ArrayList<ContractWords>();
		ContractWordAdapter adapter = new ContractWordAdapter(documents, LayoutInflater.from(RuntimeEnvironment.getApplication()));
		// With an empty list, position 0 yields a placeholder view.
		View placeholder = adapter.getView(0, null, null);

		documents.add(new ContractWords("保密协议", "pdf", "/f/1", "12KB", "2026-01-05", "1"));
		// Passing the placeholder back as the recycled view after a document is added must give a
		// row showing that document's name.
		assertEquals("保密协议", text(adapter.getView(0, placeholder, null), R.id.tv_contract_words_name));
	}
}
