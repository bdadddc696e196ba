/*
 * Turns order result broadcasts into success or failure calls on a listener assigned to the public
 * field; without a listener, nothing happens beyond the log.
 */
package com.easy.lawworks.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easy.lawworks.utils.LogUtils;

public class FinishOrderBroadCast extends BroadcastReceiver {
	public FinishOrderListener finishOrderListener = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.show("订单加载完毕");
		// Only these two exact action strings are handled; an intent with any other action leaves
		// the listener untouched.
		if (intent.getAction().equals("FinishOrderFailed")) {
			if (finishOrderListener != null) {
				finishOrderListener.onLoadFailed();
			}
		}else if(intent.getAction().equals("FinishOrderSuccess")){
			if (finishOrderListener != null) {
				finishOrderListener.onLoadSuccess();
			}
		}
	}

	public interface FinishOrderListener {
		void onLoadSuccess();

		void onLoadFailed();
	}
}
