/*
 * Stand-in for the WeChat SDK's BaseResp: WeChat's answer, handed to the app's wxapi activities.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;

	public String errStr;

	/** The kind of request this answers (1 sign-in, 2 share, 5 pay). */
	public abstract int getType();
}
