/*
 * Turns the two contact-loading result broadcasts into success or failure calls on a listener
 * assigned to the public field; a missing listener drops the event.
 */
package com.easy.lawworks.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easy.lawworks.utils.LogUtils;

public class ContactLoaderBroadCast extends BroadcastReceiver {
	public ContactLoaderListener contactLoaderListener = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.show("联系人加载完毕");
		// Action names must match exactly, and any other action is ignored, although the log line
		// above has already run for it.
		if (intent.getAction().equals("ContactLoadFailed")) {
			if (contactLoaderListener != null) {
				contactLoaderListener.onLoadFailed();
			}
		}else if(intent.getAction().equals("ContactLoadSuccess")){
			if (contactLoaderListener != null) {
				contactLoaderListener.onLoadSuccess();
			}
		}
	}

	public interface ContactLoaderListener {
		void onLoadSuccess();

		void onLoadFailed();
	}
}
