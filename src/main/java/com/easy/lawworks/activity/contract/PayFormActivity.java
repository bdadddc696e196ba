/*
 * Shows the order passed in by the calling screen's intent extras and pays for it through WeChat,
 * then tells the server the order is paid. The form fragment is created once and given
 * payFormListener, and that listener fills the fragment's text views and handles the pay button.
 * The first WeChat pay click registers a broadcast receiver whose listener gets the pay result. On
 * success the order status is updated on the server before CommitResultActivity opens and this
 * screen closes. All order data is read from getIntent() at each use, so the incoming extras are
 * the only source of truth.
 */
package com.easy.lawworks.activity.contract;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.data.Constants;
import com.easy.lawworks.data.http.LoginAction;
import com.easy.lawworks.interfaces.NetRequestCallBack;
import com.easy.lawworks.receiver.WechatPayStatusBroadCast;
import com.easy.lawworks.utils.ContractApplication;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.utils.ViewUtils;
import com.easy.lawworks.view.contract.PayFormFragment;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.json.JSONObject;

import java.text.DecimalFormat;

/**
 * 支付订单页面: shows the order ContractServiceActivity passes on and pays it through WeChat.
 */
public class PayFormActivity extends BaseCommonActivity {

	/**
	 * Reassigned in onCreate on both the first start and a restore, so the listeners always point
	 * at the fragment that is really on screen.
	 */
	PayFormFragment payFormFragment;
	/**
	 * Stays null until the first WeChat pay click; onDestroy unregisters it only when it exists.
	 */
	WechatPayStatusBroadCast wechatPayStatusBroadCast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null bundle means a first start; after a restore the fragment manager has already
		// re-added the fragment, and adding another would stack a second form.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			payFormFragment = new PayFormFragment();
			payFormFragment.payFormListener = payFormListener;
			ft.add(R.id.base_middle_content, payFormFragment);
			ft.commit();
		} else {
			// Restored fragments come back without their listeners.
			payFormFragment = (PayFormFragment) getFragmentManager().findFragmentById(R.id.base_middle_content);
			payFormFragment.payFormListener = payFormListener;
		}
	}

	@Override
	protected void onDestroy() {
		// Needed because the receiver is registered only after a WeChat pay click, and
		// unregistering one that was never registered throws.
		if (wechatPayStatusBroadCast != null) {
			unregisterReceiver(wechatPayStatusBroadCast);
		}
		super.onDestroy();
	}

	@Override
	public void onNavigationBarCreated() {
		setMiddleContentWeight(1.0f);
		navigationBarFragment.SetNavigationTitle("支付订单");
		navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE, View.INVISIBLE);
		navigationBarFragment.SetNavigationButtonBackgroundRes(R.drawable.back_btn_selector, 0);
	}

	/**
	 * Fills the form once its views exist and handles the pay button; it is re-attached in
	 * onCreate after a restore.
	 */
	PayFormFragment.PayFormListener payFormListener = new PayFormFragment.PayFormListener() {

		@Override
		public void onViewCreated() {
			// Always two decimals with at least one integer digit; for example 12.5 becomes
			// "12.50" and 0.999 becomes "1.00".
			DecimalFormat df = new DecimalFormat("#0.00");
			// With no "serviceTotalPrice" extra the price shows as "￥0.00". The same text is used
			// for both the total and the amount to pay.
			String price = "￥" + df.format(getIntent().getDoubleExtra("serviceTotalPrice", 0));
			payFormFragment.serviceNameTextView.setText(getIntent().getStringExtra("orderContractType"));
			// A missing "serviceNumber" extra shows "x1".
			payFormFragment.serviceNumberTextView.setText("x" + getIntent().getIntExtra("serviceNumber", 1));
			payFormFragment.serviceTotalPriceTextView.setText(price);
			payFormFragment.needPayMoneyTextView.setText(price);
		}

		@Override
		public void onClickPayButton() {
			// Any pay type other than weixin, including alipay, stops here with a prompt and sends
			// nothing.
			if (payFormFragment.payType != Constants.PayType.weixin) {
				// No Alipay SDK is built into the app.
				ViewUtils.showSimplePromptDialog(PayFormActivity.this, "暂不支持支付宝支付,请选择微信支付", "确定");
				return;
			}
			// Registering only once means repeated pay clicks reuse one receiver and never
			// register a duplicate that would report each result twice.
			if (wechatPayStatusBroadCast == null) {
				wechatPayStatusBroadCast = new WechatPayStatusBroadCast();
				wechatPayStatusBroadCast.wechatPayListener = wechatPayListener;
				// Only these three action strings reach the receiver. The listener methods map to
				// success, failure and cancel.
				IntentFilter filter = new IntentFilter();
				filter.addAction("WechatPaySuccess");
				filter.addAction("WechatPayFailed");
				filter.addAction("WechatPayCancel");
				registerReceiver(wechatPayStatusBroadCast, filter);
			}
			PayReq req = new PayReq();
			req.appId = ContractApplication.APP_ID;
			// The return value of sendReq is not checked. The outcome comes back later through the
			// broadcast registered above.
			ContractApplication.getApi().sendReq(req);
		}
	};

	WechatPayStatusBroadCast.WechatPayListener wechatPayListener = new WechatPayStatusBroadCast.WechatPayListener() {

		@Override
		public void onPaySuccess() {
			// The loading dialog stays up until one of the two callbacks below closes it.
			showLoadingDialog("正在更新订单状态...");
			// The order number comes from the "orderNo" extra, and the pay type is sent as
			// PayType.weixin's value, 2.
			new LoginAction().updateOrderPayStatus(getIntent().getStringExtra("orderNo"),
					Constants.PayType.weixin.getValue(), 1, new NetRequestCallBack() {

				@Override
				public void onSuccess(String result) {
					closeLoadingDialog();
					// A response that is not JSON, or has no "errorCode" or "errorMessage" key,
					// throws inside this block and ends in the "数据解析失败" prompt.
					try {
						JSONObject json = new JSONObject(result);
						// Only the string "1" counts as success; any other code shows the server's
						// own errorMessage and keeps the user on this screen.
						if ("1".equals(json.getString("errorCode"))) {
							pushToCommitResultActivity();
						} else {
							ViewUtils.showSimplePromptDialog(PayFormActivity.this, json.getString("errorMessage"), "确定");
						}
					} catch (Exception e) {
						e.printStackTrace();
						ViewUtils.showSimplePromptDialog(PayFormActivity.this, "数据解析失败", "确定");
					}
				}

				@Override
				public void onFailure(int errorCode, int stateCode, String failureInfo) {
					// The dialog is closed before the prompt so that the prompt is not shown
					// behind it.
					closeLoadingDialog();
					LogUtils.show(failureInfo);
					ViewUtils.showSimplePromptDialog(PayFormActivity.this, "订单状态更新失败", "确定");
				}
			});
		}

		@Override
		public void onPayFailed(String errorMessage) {
			ViewUtils.showSimplePromptDialog(PayFormActivity.this, errorMessage, "确定");
		}

		@Override
		public void onPayCancel(String errorMessage) {
			ViewUtils.showSimplePromptDialog(PayFormActivity.this, errorMessage, "确定");
		}
	};

	/**
	 * Passes the order on to the result screen, reading each value again from this activity's
	 * intent. A missing "orderType" defaults to 8 and a missing price to 0. The extra
	 * "serviceTotalPrice" is sent on as "orderPrice".
	 */
	private void pushToCommitResultActivity() {
		Intent intent = new Intent(this, CommitResultActivity.class);
		intent.putExtra("orderNo", getIntent().getStringExtra("orderNo"));
		intent.putExtra("orderTime", getIntent().getStringExtra("orderTime"));
		intent.putExtra("orderType", getIntent().getIntExtra("orderType", 8));
		intent.putExtra("orderContractType", getIntent().getStringExtra("orderContractType"));
		intent.putExtra("orderPrice", getIntent().getDoubleExtra("serviceTotalPrice", 0));
		startActivity(intent);
		// Finishing means Back from the result screen does not return to a form that has already
		// been paid.
		finish();
	}
}
