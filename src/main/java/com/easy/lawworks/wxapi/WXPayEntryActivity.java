/*
 * Receives WeChat payment results, shows them on screen and tells the rest of the app by
 * broadcast. onCreate attaches a BaseFragment showing a waiting message. The intent is handed to
 * the WeChat API in onNavigationBarCreated and again on each new intent, which calls onResp. A
 * payment response starts two delayed Handler steps: after one second the result text is shown,
 * and a second later a success, failure or cancel broadcast is sent and the activity finishes.
 */
package com.easy.lawworks.wxapi;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.easy.lawworks.R;
import com.easy.lawworks.utils.ContractApplication;
import com.easy.lawworks.activity.base.BaseCommonActivity;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.view.BaseFragment;
import com.easy.lawworks.view.PromptDialog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果页---callback页面
 */
public class WXPayEntryActivity extends BaseCommonActivity implements IWXAPIEventHandler{
	
	private static final String TAG = "WXPayEntryActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is created once per instance, and its listener sets the waiting text when
		// the fragment reports that its view was created.
		if (baseFragment==null) {
			baseFragment=new BaseFragment();
			baseFragment.baseFragmentListener=new BaseFragment.BaseFragmentListener() {
				
				@Override
				public void onCreateView(int tag) {
					baseFragment.setLoadingPromptText("正在等待微信支付结果...");
				}
				
				@Override
				public void onClickView(int tag) {
				}
			};
		}
		// Adds the fragment to base_middle_content only while it is not attached to an activity,
		// so it is never added twice.
		if (baseFragment.getActivity()==null) {
			FragmentTransaction fragmentTransaction=this.getFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.base_middle_content, baseFragment);
			fragmentTransaction.commit();
		}
	}
	//NavigationBar
	BaseFragment baseFragment;
	@Override
	public void onNavigationBarCreated() {
		
		ContractApplication.getApi().handleIntent(getIntent(), this);
		
		setMiddleContentWeight(1.0f);
		navigationBarFragment.SetNavigationTitle("微信支付结果");
		navigationBarFragment.SetNavigationButtonVisible(View.VISIBLE, View.INVISIBLE);
		navigationBarFragment.SetNavigationButtonBackgroundRes(R.drawable.back_btn_selector,0);
		
	}
	//WXPayEntry 
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent instead of the launching one.
		setIntent(intent);
		ContractApplication.getApi().handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		// result is only logged; the text shown to the user is rebuilt in the Handler from the
		// same response.
		String result = resp.errStr;

		if (TextUtils.isEmpty(result)) {
			result = "发生未知错误";
		}
		Log.d(TAG, "onPayFinish, errMsg = " + result);

		// 5: 微信支付的回调类型
		if (resp.getType() == 5) {
			
			Message msg = mHandler.obtainMessage(1,resp);
			mHandler.sendMessageDelayed(msg, 1000);// 延迟1秒再提示结果

		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 1:
				
				BaseResp resp = (BaseResp) msg.obj;
				
				// Starts from errStr, or a generic failure text when errStr is empty, then
				// replaces it with fixed texts for codes 0 and -2. For example, -1 with an empty
				// errStr shows the generic failure text.
				String message  = resp.errStr;
				if (TextUtils.isEmpty(message)) {
					message = "发生未知错误，支付失败";
				}
				
				switch (resp.errCode) {
				case 0:
					message="支付成功";
					break;
				case -2:
					message="你取消了微信支付";
					break;
				}
				LogUtils.show("微信支付结果信息: "+message);
				
				message=WXPayEntryActivity.this.getString(R.string.pay_result_callback_msg)+message;
			
				// The fragment's failure view shows the text for every outcome, success included.
				baseFragment.setLoadFailureStatus();
				baseFragment.setLoadFailurePromptText(message);
				
				Message msg2 =mHandler.obtainMessage(2,resp);
				mHandler.sendMessageDelayed(msg2, 1000);// 延迟1秒再关闭
				
				break;
			case 2:
				
				BaseResp resp2 = (BaseResp) msg.obj;
				// setPackage limits each broadcast to receivers in this app. A code other than 0,
				// -1 or -2 sends nothing, but the activity still finishes.
				switch (resp2.errCode) {
				case 0:
					//支付成功
					Intent successIntent=new Intent();
					successIntent.setAction("WechatPaySuccess");
					successIntent.setPackage(getPackageName());
					sendBroadcast(successIntent);
					
					break;
				case -1://根据微信支付返回值，商家返回APP：-1普通错误	0  成功	-2   用户取消
					//发生未知错误，支付失败
					Intent failedIntent=new Intent();
					failedIntent.putExtra("errorMessage", "发生未知错误，支付失败");
					failedIntent.setAction("WechatPayFailed");
					failedIntent.setPackage(getPackageName());
					sendBroadcast(failedIntent);
					
					break;
				case -2:
					//你取消了微信支付
					Intent cancelIntent=new Intent();
					cancelIntent.putExtra("errorMessage", "你取消了微信支付");
					cancelIntent.setAction("WechatPayCancel");
					cancelIntent.setPackage(getPackageName());
					sendBroadcast(cancelIntent);
					break;
				}
				
				WXPayEntryActivity.this.finish();

				break;
			default:
				break;
			}
			
		}
	};
	
	/**
	 * Shows a non-cancelable dialog with only a confirm button, which dismisses it. The content
	 * and button text are applied when the dialog reports that its view was created.
	 */
	void showPromptDialog(Context context,int errCode,String promptContent,String confirmButtonText){
		
		final PromptDialog promptDialog=new PromptDialog(this, R.style.CustomDialog);
		promptDialog.setCancelable(false);
		promptDialog.promptDialogListener=new PromptDialog.PromptDialogListener() {
			
			@Override
			public void onViewCreated() {
				
				promptDialog.promptContentTextView.setText(promptContent);
				promptDialog.SetConfirmButtonText(confirmButtonText);
				promptDialog.cancelButton.setVisibility(View.GONE);
				promptDialog.separateLinearLayout.setVisibility(View.GONE);
			}
			
			@Override
			public void onClickConfirmButton() {
				promptDialog.dismiss();
			}
			
			@Override
			public void onClickCancelButton() {
				
			}
		};
		promptDialog.show();
	}
}
