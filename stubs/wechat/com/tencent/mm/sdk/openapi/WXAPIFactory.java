/*
 * Stand-in for the WeChat SDK's WXAPIFactory. No WeChat app exists here: the IWXAPI it makes
 * answers every request itself. A sign-in is refused, a share and a payment come back cancelled
 * (unpaid); the answer reaches the app's <package>.wxapi entry activity in the intent extras,
 * the way WeChat would deliver it, and handleIntent reads it back.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		Context app = context.getApplicationContext();
		return new StandInWXAPI(app != null ? app : context);
	}
}
