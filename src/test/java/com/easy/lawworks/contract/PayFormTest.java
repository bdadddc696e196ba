/*
 * Robolectric tests of the payment form. An intent carrying order number, time, type, contract
 * type, count and total price opens PayFormActivity. payByWeChat then drives a WeChat round trip:
 * it clicks the WeChat option and confirm, and builds WXPayEntryActivity from the intent the form
 * started. Each outcome is read from the latest prompt dialog or from the CommitResultActivity
 * intent. Tests that need a recorded order log the seeded account in first, and reset clears
 * LoginUser afterwards.
 */
package com.easy.lawworks.contract;

import static com.easy.lawworks.TestSupport.latestPromptText;
import static com.easy.lawworks.TestSupport.loginSeededAccount;
import static com.easy.lawworks.TestSupport.open;
import static com.easy.lawworks.TestSupport.placeOrder;
import static com.easy.lawworks.TestSupport.rotated;
import static com.easy.lawworks.TestSupport.started;
import static com.easy.lawworks.TestSupport.text;
import static com.easy.lawworks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.contract.CommitResultActivity;
import com.easy.lawworks.activity.contract.PayFormActivity;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.view.PromptDialog;
import com.easy.lawworks.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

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
		LoginUser.setLoginUser(null);
	}

	/** The pay screen as ContractServiceActivity opens it for a new order. */
	private static PayFormActivity start(String orderNo) {
		return open(PayFormActivity.class, order(orderNo));
	}

	/**
	 * These extras are what the form displays. serviceTotalPrice 150 is expected to appear as
	 * ￥150.00 with two decimals in both price fields, and orderType 2 comes back unchanged in the
	 * result intent.
	 */
	private static Intent order(String orderNo) {
		return new Intent(RuntimeEnvironment.getApplication(), PayFormActivity.class)
				.putExtra("orderNo", orderNo)
				.putExtra("orderTime", "2026-01-05 10:00")
				.putExtra("orderType", 2)
				.putExtra("orderContractType", "保密协议")
				.putExtra("serviceNumber", 1)
				.putExtra("serviceTotalPrice", 150d);
	}

	/**
	 * Chooses WeChat, pays, and lets WeChat's answer come back through WXPayEntryActivity. The
	 * stand-in always answers unpaid; with paid set, this test code alone turns its answer into paid.
	 */
	private static void payByWeChat(PayFormActivity activity, boolean paid) {
		activity.findViewById(R.id.pay_form_weixinPayLayout).performClick();
		activity.findViewById(R.id.pay_form_confirmButton).performClick();
		// The intent the form started toward WXPayEntryActivity becomes that activity's launch
		// intent, so any extras the form put on it reach the response handling.
		Intent answer = started(WXPayEntryActivity.class);
		if (paid) {
			answer.putExtra("wxapi_resp_err_code", BaseResp.ErrCode.ERR_OK);
		}
		// setup runs the entry activity through its lifecycle. Idling the main looper for three
		// seconds of clock time lets posted or delayed work run before the assertions.
		Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void showsOrderAndSaysWeChatLeftItUnpaid() {
		PayFormActivity activity = start("FW1");
		assertEquals("保密协议", text(activity, R.id.pay_form_serviceNameTextView));
		assertEquals("x1", text(activity, R.id.pay_form_serviceNumberTextView));
		assertEquals("￥150.00", text(activity, R.id.pay_form_serviceTotalPriceTextView));
		assertEquals("￥150.00", text(activity, R.id.pay_form_needPayMoneyTextView));

		payByWeChat(activity, false);

		assertEquals("你取消了微信支付", latestPromptText());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void afterARotationTheOrderShowsAndWeChatPayStillStarts() {
		PayFormActivity activity = rotated(PayFormActivity.class, order("FW1"));
		assertEquals("保密协议", text(activity, R.id.pay_form_serviceNameTextView));

		payByWeChat(activity, false);
		assertEquals("你取消了微信支付", latestPromptText());
	}

	@Test
	public void paidOrderIsRecordedThenConfirmed() throws Exception {
		loginSeededAccount();
		// placeOrder supplies an order number created for the seeded account. Unlike FW0 in the
		// refusal test, the paid answer is therefore matched to an existing order.
		String orderNo = placeOrder("2", "保密协议", "202", 1);
		final PayFormActivity activity = start(orderNo);

		payByWeChat(activity, true);
		// Recording the payment completes asynchronously. waitFor polls until the form is
		// finishing, and only then is the result intent taken.
		waitFor(() -> activity.isFinishing());

		// The result carries the order fields from the form's launch intent, with
		// serviceTotalPrice arriving under the orderPrice key.
		Intent result = started(CommitResultActivity.class);
		assertEquals(orderNo, result.getStringExtra("orderNo"));
		assertEquals("2026-01-05 10:00", result.getStringExtra("orderTime"));
		assertEquals(2, result.getIntExtra("orderType", 0));
		assertEquals("保密协议", result.getStringExtra("orderContractType"));
		assertEquals(150d, result.getDoubleExtra("orderPrice", 0), 0);
	}

	@Test
	public void paymentOfUnknownOrderIsRefused() throws Exception {
		loginSeededAccount();
		// FW0 was never placed, so even a paid answer is refused: the prompt shows the refusal
		// text and no result screen starts.
		final PayFormActivity activity = start("FW0");

		payByWeChat(activity, true);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog);

		assertEquals("订单不存在", latestPromptText());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void alipayIsNotAvailable() {
		PayFormActivity activity = start("FW1");

		// No pay option is clicked before confirm, so the form's default choice is used, and the
		// prompt rejects it.
		activity.findViewById(R.id.pay_form_confirmButton).performClick();

		assertEquals("暂不支持支付宝支付,请选择微信支付", latestPromptText());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
