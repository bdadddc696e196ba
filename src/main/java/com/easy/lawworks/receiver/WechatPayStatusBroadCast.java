/*
 * Turns WeChat payment result broadcasts into success, failure or cancel calls on a listener
 * assigned to the public field, passing an error text read from the intent extras.
 */
package com.easy.lawworks.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class WechatPayStatusBroadCast extends BroadcastReceiver {
	public WechatPayListener wechatPayListener = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("WechatPaySuccess")) {
			if (wechatPayListener != null) {
				wechatPayListener.onPaySuccess();
			}
		} else if (intent.getAction().equals("WechatPayFailed")) {
			if (wechatPayListener != null) {
				String failee = intent.getStringExtra("errorMessage");
				// A missing or empty "errorMessage" extra is replaced by a fixed fallback text, so
				// onPayFailed never receives null or an empty string.
				if (TextUtils.isEmpty(failee)) {
					failee = "发生未知错误";
				}
				wechatPayListener.onPayFailed(failee);
			}
		} else if (intent.getAction().equals("WechatPayCancel")) {
			if (wechatPayListener != null) {
				// Cancel reads the same extra and applies the same fallback as failure.
				String failee = intent.getStringExtra("errorMessage");
				if (TextUtils.isEmpty(failee)) {
					failee = "发生未知错误";
				}
				wechatPayListener.onPayCancel(failee);
			}
		}
	}

	public interface WechatPayListener {
		void onPaySuccess();

		void onPayFailed(String errorMessage);

		void onPayCancel(String errorMessage);
	}
}
