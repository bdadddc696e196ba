/*
 * Checks single rows built by IndentAdapter from one Indent. row() wraps the fields in a one-item
 * list, inflates row 0 under a FrameLayout parent, and returns the view. assertState reads the
 * state text and its colour from that row, labelling any failure with comeFrom/status.
 */
package com.easy.lawworks.orders;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.Indent;
import com.easy.lawworks.data.adapter.IndentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The order list's rows: the state text and colour of PC orders (comeFrom 0) and app orders
 * (any other comeFrom) by progressStatus, and the service type with its "各类合同" fallback.
 */
@RunWith(RobolectricTestRunner.class)
public class IndentAdapterTest {

	/**
	 * Expected colours are compared with getCurrentTextColor, so they are parsed to ints once
	 * here.
	 */
	private static final int BLUE = Color.parseColor("#00b8ee");
	private static final int RED = Color.parseColor("#ce3636");
	private static final int GREEN = Color.parseColor("#63b753");

	private View row(String comeFrom, String status, String type, String name) {
		List<Indent> list = new ArrayList<Indent>();
		// The arguments fill in, in order: name, "1", time, order number, status, type, two empty
		// strings and comeFrom.
		list.add(new Indent(name, "1", "2026-01-02 10:00", "NO1", status, type, "", "", comeFrom));
		LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
		return new IndentAdapter(list, inflater).getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
	}

	private void assertState(String comeFrom, String status, String text, int color) {
		TextView state = (TextView) row(comeFrom, status, "2", "租房合同").findViewById(R.id.tv_indent_contract_state);
		// The message comeFrom/status, for example "1/3", names the case that failed.
		assertEquals(comeFrom + "/" + status, text, state.getText().toString());
		assertEquals(comeFrom + "/" + status, color, state.getCurrentTextColor());
	}

	@Test
	public void pcOrderStates() {
		// A PC order at -1 is unpaid and is the only state shown in red.
		assertState("0", "-1", "待支付", RED);
		assertState("0", "0", "已支付", BLUE);
		assertState("0", "1", "已完成", GREEN);
		assertState("0", "2", "已取消", BLUE);
	}

	@Test
	public void appOrderStates() {
		// An app order at 1 shows the same 待支付 text as PC at -1, but in blue.
		assertState("1", "1", "待支付", BLUE);
		assertState("1", "2", "已取消", BLUE);
		assertState("1", "3", "已支付", BLUE);
		assertState("1", "4", "已驳回", BLUE);
		assertState("1", "5", "已退款", BLUE);
		// For both sources, only the finished state is green.
		assertState("1", "6", "已完成", GREEN);
	}

	@Test
	public void serviceTypeAndNumber() {
		View write = row("1", "1", "2", "租房合同");
		assertEquals("订单编号：NO1", ((TextView) write.findViewById(R.id.tv_indent_order_number)).getText().toString());
		// Type "2" gives the 代写合同 prefix, joined to the name with a dash.
		assertEquals("代写合同-租房合同", ((TextView) write.findViewById(R.id.tv_indent_contract_content)).getText().toString());
		assertEquals("2026-01-02 10:00", ((TextView) write.findViewById(R.id.tv_indent_contract_time)).getText().toString());
		View check = row("1", "1", "1", "");
		// Type "1" with an empty name falls back to 各类合同.
		assertEquals("审查合同-各类合同", ((TextView) check.findViewById(R.id.tv_indent_contract_content)).getText().toString());
	}
}
