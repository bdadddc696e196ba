/*
 * Receives broadcasts without acting on them, since onReceive reads neither context nor intent.
 */
package com.easy.lawworks.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HXBroadcastReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {

	}
}
