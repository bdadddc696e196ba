/*
 * Passes network connectivity change broadcasts on to one listener held in a public field.
 */
package com.easy.lawworks.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * 网络状态广播接收器. Callers assign the listener field directly; it may stay null.
 */
public class NetStatusReceiver extends BroadcastReceiver {
	public NetStatusChangeListener netStatusListener = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored, even when the receiver is registered for
		// them.
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			if (netStatusListener != null) {
				netStatusListener.onNetStatusChanged();
			}
		}
	}

	public interface NetStatusChangeListener {
		void onNetStatusChanged();
	}
}
