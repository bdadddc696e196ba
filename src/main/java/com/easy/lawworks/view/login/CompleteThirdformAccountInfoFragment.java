/*
 * Collects a mobile number, nickname, email and verification code, and runs the request-code flow
 * with a 60-second resend countdown. A click on the code button checks the number and calls
 * LoginAction.sendValidateCode. Only a successful reply starts refreshLeaveTime, which schedules a
 * one-second TimerTask on the shared Timer. Each tick posts a message to handler, and handler
 * redraws the button on the fragment's thread from the shared time counter.
 */
package com.easy.lawworks.view.login;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.easy.lawworks.R;
import com.easy.lawworks.data.http.LoginAction;
import com.easy.lawworks.interfaces.NetRequestCallBack;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("InflateParams")
public class CompleteThirdformAccountInfoFragment extends Fragment implements OnClickListener {
	public EditText mobileNoEditText;
	public EditText nickNameEditText;
	public EditText emailEditText;
	public EditText verifycodeEditText;
	private Button getValidateodeButton;
	/**
	 * Seconds left in the resend countdown; refreshLeaveTime resets it to 60 and each handler
	 * message decrements it.
	 */
	private int time = 60;

	private TimerTask task;
	/**
	 * One Timer per fragment is shared by every countdown task; once onDestroy cancels it, it
	 * takes no new tasks.
	 */
	private Timer timer = new Timer();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mContentView = null;
		if (inflater != null) {
			mContentView = inflater.inflate(R.layout.complete_thirdform_account_info_fragment, null);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			mContentView.setLayoutParams(lp);
			mobileNoEditText = (EditText) mContentView.findViewById(R.id.complete_thirdform_userInfo_mobileNoEditText);
			nickNameEditText = (EditText) mContentView.findViewById(R.id.complete_thirdform_userInfo_nickNameEditText);
			emailEditText = (EditText) mContentView.findViewById(R.id.complete_thirdform_userInfo_emailEditText);
			verifycodeEditText = (EditText) mContentView.findViewById(R.id.complete_userInfo_verifycodeEditText);
			getValidateodeButton = (Button) mContentView.findViewById(R.id.complete_userInfo_getInvitationCodeButton);
			getValidateodeButton.setOnClickListener(this);
		}
		return mContentView;
	}

	@Override
	public void onClick(View v) {
		final Context context = v.getContext();
		final Toast toast;
		String mess;
		switch (v.getId()) {
		case R.id.complete_userInfo_getInvitationCodeButton:
			String phonenum = mobileNoEditText.getText().toString();
			// An empty field is rejected first, then any number shorter than 11 characters after
			// trimming; e.g. a 10-digit entry gets the too-short toast and no request is sent.
			if (TextUtils.isEmpty(phonenum)) {
				mess = "手机号码不能为空"; 
				toast = Toast.makeText(context, mess, Toast.LENGTH_SHORT);
				toast.show();
			} else if (phonenum.trim().length() < 11){
				mess = "手机号码长度不足11位";
				toast = Toast.makeText(context, mess, Toast.LENGTH_SHORT);
				toast.show();
			} else {
				mess = "正在发送验证码...";
				toast = Toast.makeText(context, mess, Toast.LENGTH_SHORT);
				toast.show();
				LoginAction loginAction = new LoginAction();
				// context is captured as a final variable so the callbacks can still show toasts
				// after onClick has returned.
				loginAction.sendValidateCode(phonenum, "3", new NetRequestCallBack() {
					
					@Override
					public void onSuccess(String result) {
						String mess = "发送成功，请注意查收";
						Toast toast = Toast.makeText(context, mess, Toast.LENGTH_SHORT);
						toast.show();
						// The countdown changes the button, so it starts only while the fragment
						// is still added; a late reply starts no timer.
						if (isAdded()) refreshLeaveTime();
					}
					
					@Override
					public void onFailure(int errorCode, int errorno, String strMsg) {
						String mess;
						Toast toast;
						if (TextUtils.isEmpty(strMsg)) {
							mess = "发送失败，请再试一次";
						} else {
							mess = strMsg;
						}
						toast = Toast.makeText(context, mess, Toast.LENGTH_SHORT);
						toast.show();
					}
				});
			}
			break;
		}
	}
	
	/**
	 * The handler moves button updates off the Timer's background thread onto the thread that
	 * created the fragment.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				// Trace: time is 60 and the first tick fires at once showing 60, then 59, and so
				// on; the tick that finds 0, about 60 seconds in, re-enables the button, restores
				// its label and background, and cancels the task.
				if (time <= 0) {
					getValidateodeButton.setEnabled(true);
					getValidateodeButton.setText("  获取验证码   ");
					getValidateodeButton.setBackgroundResource(R.drawable.selector_register);
					task.cancel();
					
				} else {
					getValidateodeButton.setEnabled(false);
					getValidateodeButton.setText(time+"秒后可重发");
					getValidateodeButton.setBackgroundResource(R.drawable.disable_button_bg);
				}
				time--;
			}
		}
	};
	
	/**
	 * 手动触发倒计时
	 */
	private void refreshLeaveTime() {
		// The previous task is cancelled first so that two tasks never decrement time together
		// when a second success arrives.
		if (task != null) task.cancel();
		task = new TimerTask() {
			@Override
			public void run() {
				handler.sendMessage(Message.obtain());
			}
		};
		time = 60;
		timer.schedule(task, 0, 1000);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}
}
