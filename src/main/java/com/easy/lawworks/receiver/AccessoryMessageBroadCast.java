/*
 * Forwards every received broadcast, whatever its action, to the listener a caller assigns to the
 * public field, passing the intent along; with no listener set, the broadcast is only logged.
 */
package com.easy.lawworks.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easy.lawworks.utils.LogUtils;

public class AccessoryMessageBroadCast extends BroadcastReceiver {
	public AcessoryListener acessoryListener = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.show("有消息来了");
		if (acessoryListener != null) {
			acessoryListener.onNewAccessoryUploadSuccess(intent);
		}
	}

	public interface AcessoryListener {
		void onNewAccessoryUploadSuccess(Intent intent);
	}
}
