/*
 * Stand-in for the WeChat SDK's IWXAPI implementation (made by WXAPIFactory): answers each
 * request itself, as described there.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

class StandInWXAPI implements IWXAPI {

	private static final String EXTRA_TYPE = "wxapi_resp_type";
	private static final String EXTRA_ERR_CODE = "wxapi_resp_err_code";
	private static final String EXTRA_ERR_STR = "wxapi_resp_err_str";

	private final Context context;

	StandInWXAPI(Context context) {
		this.context = context;
	}

	/** Nothing to register with: there is no WeChat app. */
	@Override
	public boolean registerApp(String appId) {
		return true;
	}

	@Override
	public boolean isWXAppInstalled() {
		return true;
	}

	@Override
	public boolean isWXAppSupportAPI() {
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		if (req instanceof SendAuth.Req) {
			answer(".wxapi.WXEntryActivity", SendAuth.TYPE, BaseResp.ErrCode.ERR_AUTH_DENIED);
		} else if (req instanceof SendMessageToWX.Req) {
			answer(".wxapi.WXEntryActivity", SendMessageToWX.TYPE, BaseResp.ErrCode.ERR_USER_CANCEL);
		} else if (req instanceof PayReq) {
			answer(".wxapi.WXPayEntryActivity", PayResp.TYPE, BaseResp.ErrCode.ERR_USER_CANCEL);
		} else {
			return false;
		}
		return true;
	}

	private void answer(String activitySuffix, int type, int errCode) {
		String pkg = context.getPackageName();
		Intent intent = new Intent();
		intent.setClassName(pkg, pkg + activitySuffix);
		intent.putExtra(EXTRA_TYPE, type);
		intent.putExtra(EXTRA_ERR_CODE, errCode);
		if (errCode != BaseResp.ErrCode.ERR_OK) {
			intent.putExtra(EXTRA_ERR_STR, "微信不可用");
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
			return false;
		}
		BaseResp resp;
		switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
		case SendAuth.TYPE:
			resp = new SendAuth.Resp();
			break;
		case SendMessageToWX.TYPE:
			resp = new SendMessageToWX.Resp();
			break;
		case PayResp.TYPE:
			resp = new PayResp();
			break;
		default:
			return false;
		}
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
		resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
		handler.onResp(resp);
		return true;
	}
}
