/*
 * Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk): a request the app sends to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	/** The caller's own tag for the request. */
	public String transaction;
}
