/*
 * Stand-in for the WeChat SDK's SendAuth: the sign-in request and its answer.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

	public static final int TYPE = 1;

	private SendAuth() {
	}

	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}

	public static class Resp extends BaseResp {
		/** The code to trade for a token; only set on a granted sign-in. */
		public String code;

		@Override
		public int getType() {
			return TYPE;
		}
	}
}
