/*
 * Turns login and logout broadcasts into calls on a listener assigned to the public field; other
 * actions, or a null listener, produce no call.
 */
package com.easy.lawworks.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LoginStatusBroadCast extends BroadcastReceiver {
	public LoginStatusListener loginStatusListener = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("LogInSuccess")) {
			if (loginStatusListener != null) {
				loginStatusListener.onLogin();
			}
		} else if (intent.getAction().equals("LogOutFailed")) {
			if (loginStatusListener != null) {
				loginStatusListener.onLogOut();
			}
		}
	}

	public interface LoginStatusListener {
		void onLogOut();

		void onLogin();
	}
}
