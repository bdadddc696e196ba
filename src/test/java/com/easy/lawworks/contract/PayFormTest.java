package com.easy.lawworks.contract;

import static com.easy.lawworks.contract.ContractTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.contract.CommitResultActivity;
import com.easy.lawworks.activity.contract.PayFormActivity;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.view.PromptDialog;
import com.easy.lawworks.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayFormTest {

	@After
	public void reset() {
		WXAPIFactory.testPayAnswersPaid = false;
		LoginUser.setLoginUser(null);
	}

	/** The pay screen as ContractServiceActivity opens it for a new order. */
	private static PayFormActivity start(String orderNo) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayFormActivity.class)
				.putExtra("orderNo", orderNo)
				.putExtra("orderTime", "2026-01-05 10:00")
				.putExtra("orderType", 2)
				.putExtra("orderContractType", "保密协议")
				.putExtra("serviceNumber", 1)
				.putExtra("serviceTotalPrice", 150d);
		PayFormActivity activity = Robolectric.buildActivity(PayFormActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Chooses WeChat, pays, and lets WeChat's answer come back through WXPayEntryActivity. */
	private static void payByWeChat(PayFormActivity activity) {
		activity.findViewById(R.id.pay_form_weixinPayLayout).performClick();
		activity.findViewById(R.id.pay_form_confirmButton).performClick();
		Intent answer = shadowOf(activity).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
		Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	private static String text(PayFormActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsOrderAndSaysWeChatLeftItUnpaid() {
		PayFormActivity activity = start("FW1");
		assertEquals("保密协议", text(activity, R.id.pay_form_serviceNameTextView));
		assertEquals("x1", text(activity, R.id.pay_form_serviceNumberTextView));
		assertEquals("￥150.00", text(activity, R.id.pay_form_serviceTotalPriceTextView));
		assertEquals("￥150.00", text(activity, R.id.pay_form_needPayMoneyTextView));

		payByWeChat(activity);

		assertEquals("你取消了微信支付",
				((PromptDialog) ShadowDialog.getLatestDialog()).promptContentTextView.getText().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void paidOrderIsRecordedThenConfirmed() throws Exception {
		ContractTestSupport.login();
		String orderNo = ContractTestSupport.newOrder();
		WXAPIFactory.testPayAnswersPaid = true;
		final PayFormActivity activity = start(orderNo);

		payByWeChat(activity);
		waitFor(() -> activity.isFinishing());

		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommitResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(orderNo, result.getStringExtra("orderNo"));
		assertEquals("2026-01-05 10:00", result.getStringExtra("orderTime"));
		assertEquals(2, result.getIntExtra("orderType", 0));
		assertEquals("保密协议", result.getStringExtra("orderContractType"));
		assertEquals(150d, result.getDoubleExtra("orderPrice", 0), 0);
	}

	@Test
	public void paymentOfUnknownOrderIsRefused() throws Exception {
		ContractTestSupport.login();
		WXAPIFactory.testPayAnswersPaid = true;
		final PayFormActivity activity = start("FW0");

		payByWeChat(activity);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog);

		assertEquals("订单不存在",
				((PromptDialog) ShadowDialog.getLatestDialog()).promptContentTextView.getText().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void alipayIsNotAvailable() {
		PayFormActivity activity = start("FW1");

		activity.findViewById(R.id.pay_form_confirmButton).performClick();

		assertEquals("暂不支持支付宝支付,请选择微信支付",
				((PromptDialog) ShadowDialog.getLatestDialog()).promptContentTextView.getText().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
