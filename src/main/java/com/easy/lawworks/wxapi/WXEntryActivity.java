/*
 * Receives the result of a WeChat login or share and, for a login, turns the returned
 * authorization code into user data. onCreate hands the launching intent to the WeChat API, which
 * calls back onResp. A denied, cancelled or failed result closes the screen, and a share result
 * just finishes. For a login, getWxUserData exchanges the code for an access token and openid,
 * then getUserInfo fetches the profile with them; both results go into LoginUser before the
 * activity finishes, and a request or JSON failure also finishes it.
 */
package com.easy.lawworks.wxapi;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.easy.lawworks.utils.ContractApplication;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.data.Constants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseCommonActivity implements IWXAPIEventHandler {
	
	private static final int THUMB_SIZE = 150;
	
	public static final int WEIXIN_SHARE_TYPE_TALK=0;
	public static final int WEIXIN_SHARE_TYPE_FRENDS=1;
	public static final int WEIXIN_SHARE_WAY_TEXT=1;
	public static final int WEIXIN_SHARE_WAY_PIC=2;
	public static final int WEIXIN_SHARE_WAY_WEBPAGE=3;
	
	/**
	 * Static so the HTTP callbacks can show toasts; onCreate sets it to the newest instance.
	 */
	private static Context context;	private String access_token;
	private String expires_in;
	private String refresh_token;
	private String openid;
	private String scope;
	private String unionid;
	private String code;
	/**
	 * Left empty, so calls to it play no transition animation.
	 */
	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Decodes the launching intent and passes the result to this activity's onReq or onResp.
		ContractApplication.getApi().handleIntent(getIntent(), this);
		showLoadingDialog("正在登录...");
	}
	@Override
	public void onReq(BaseReq req) {}
	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED://授权拒绝
			Toast.makeText(getApplicationContext(), "用户拒绝授权", Toast.LENGTH_SHORT).show();
			closeLoadingDialog();
			finish();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL://取消
			Toast.makeText(getApplicationContext(), "用户取消",Toast.LENGTH_SHORT).show();
			closeLoadingDialog();
			finish();
			break;
		case BaseResp.ErrCode.ERR_OK://登录或者分享成功
			// Constants.IsWxShare tells a share callback apart from a login, since both arrive
			// with ERR_OK. Only the login path reads a code, which is why resp is cast to
			// SendAuth.Resp.
			if(!Constants.IsWxShare) {
				code = ((SendAuth.Resp)resp).code;
				getWxUserData();
				// The dialog closes as soon as the token request is sent, while the activity stays
				// open until a request callback finishes it.
				closeLoadingDialog();
			}else{
				//微信分享回调
				 finish();
			}
			break;
		default://发送失败、不支持等
			closeLoadingDialog();
			finish();
			break;
		}
	}
	/**
	 * 获取accessTOken与openid
	 */
	private void getWxUserData(){
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="+code+"&grant_type=authorization_code",
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(context, "失败："+msg.toString(), Toast.LENGTH_SHORT).show();
						finish();
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject mObject = new JSONObject(responseInfo.result);
							// getString throws JSONException when a key is missing, for example in
							// an error reply, and the catch then finishes the activity. unionid
							// uses optString, so a missing unionid gives an empty string instead.
							access_token = mObject.getString("access_token");
							expires_in = mObject.getString("expires_in");
							refresh_token = mObject.getString("refresh_token");
							openid = mObject.getString("openid");
							scope = mObject.getString("scope");
							unionid = mObject.optString("unionid");
							LoginUser.shareInstance().setWxOpenId(openid);
							getUserInfo();//读取用户信息
						} catch (JSONException e) {
							e.printStackTrace();
							finish();
						}
					}
				}
		);
	}
	/**
	 * 读取用户信息
	 */
	public void getUserInfo(){
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"https://api.weixin.qq.com/sns/userinfo?access_token="+access_token+"&openid="+openid,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(context, "失败："+msg.toString(), Toast.LENGTH_SHORT).show();
						finish();
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LoginUser.shareInstance().setWxUserInfo(responseInfo.result);
						 finish(); //结束掉此Activity
					}
				}
		);
	}

}
