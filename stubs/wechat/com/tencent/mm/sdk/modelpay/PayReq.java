/*
 * Stand-in for the WeChat SDK's PayReq: a request to pay a prepared order.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

	public String appId;
}
