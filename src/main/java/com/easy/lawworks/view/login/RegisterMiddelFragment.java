/*
 * Drives the middle part of the registration screen. It inflates the form and routes its buttons
 * to one click handler. Taps on register, on the invitation-code text and on the agreement link go
 * to an OnRegisterStateChangedListener set by the host. The get-code button sends the phone number
 * through LoginAction; once the server confirms, a TimerTask posts an empty message each second to
 * handler, which rewrites the button from the shared time counter until it reaches zero. isChecked
 * mirrors the agreement tick image, and the one Timer is cancelled in onDestroy.
 */
package com.easy.lawworks.view.login;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easy.lawworks.R;
import com.easy.lawworks.data.http.LoginAction;
import com.easy.lawworks.interfaces.NetRequestCallBack;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class RegisterMiddelFragment extends Fragment implements View.OnClickListener{
	
	/**
	 * Null until the host sets it; every call site checks for null, so taps are simply dropped
	 * while no listener is set.
	 */
	private OnRegisterStateChangedListener onRegisterStateChangedListener; 

	/**  获取验证码按钮 */
	private	Button bt_get_invitation_code;
	
	/**  手机号码 */
	public EditText et_phonenum;
	
	/**  验证码 */
	public EditText et_verifycode;
	
	/**  密码 */
	public EditText et_password;
	

	/** 用户协议 */
	private ImageView agreementImageView;
	/**
	 * Starts true to match the checked drawable set in onCreateView; each tap on agreement_layout
	 * flips the flag and the image together.
	 */
	public boolean isChecked = true;

	/** 用户协议TextView */ 
	private TextView agreementTextView;
	
	/** 统计==获取验证码时间*/
	private int time = 60;
	/**
	 * A single Timer lives as long as the fragment (onDestroy cancels it). Each successful code send
	 * schedules a new task on it.
	 */
	private Timer timer = new Timer();
	/**
	 * Current countdown task; null until the first successful send, and the handler cancels it
	 * when the count runs out.
	 */
	private TimerTask task;
	
	/**
	 * < ——————————————————————— 实例方法 定义 ————————————————————————>
	 */

	public OnRegisterStateChangedListener getOnRegisterStateChangedListener() {
		return onRegisterStateChangedListener;
	}

	public void setOnRegisterStateChangedListener(
			OnRegisterStateChangedListener onRegisterStateChangedListener) {
		this.onRegisterStateChangedListener = onRegisterStateChangedListener;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View contentView = null;
		if (inflater != null) {
			// Inflated with no parent, so the root gets no layout params from XML; the next two
			// lines give it MATCH_PARENT on both axes. A null inflater makes the method return
			// null.
			contentView = inflater.inflate(R.layout.activity_register, null);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			contentView.setLayoutParams(layoutParams);

			// < --  手机号码 -->
			et_phonenum = (EditText)contentView.findViewById(R.id.et_phonenum);
			
			// < --  验证码 -->
			et_verifycode = (EditText)contentView.findViewById(R.id.et_verifycode);
			
			// < --  密码 -->
			et_password = (EditText)contentView.findViewById(R.id.et_password);
			
			//<---- 获取验证码按钮 ----->
			bt_get_invitation_code = (Button)contentView.findViewById(R.id.bt_get_invitation_code);
			bt_get_invitation_code.setOnClickListener(this);
			
			contentView.findViewById(R.id.tv_invitation_code).setOnClickListener(this);

			// < module, 注册按钮 -->
			contentView.findViewById(R.id.bt_register).setOnClickListener(this);

			// < module, 用户协议勾选 -->
			contentView.findViewById(R.id.agreement_layout).setOnClickListener(this);
			
			agreementImageView = (ImageView) contentView.findViewById(R.id.agreement_iv);
			agreementImageView
					.setBackgroundResource(R.drawable.user_agreement_check);
			agreementTextView = (TextView) contentView.findViewById(R.id.agreement_tv);
			// agreement_tv also sends plain clicks to onClick, but no case there matches its id,
			// so only the span below reacts.
			agreementTextView.setOnClickListener(this);

			String agreement = "《法务宝用户协议》";
			// Offsets 1 to 8, end exclusive, cover the seven characters between the two title
			// marks, so the marks at positions 0 and 8 stay unstyled and unclickable.
			int agreementStartPosition = 1;
			int agreementEndPosition = 8;
			SpannableString spanString = new SpannableString(agreement);
			spanString.setSpan(new ClickableSpan() {
				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					// Keeps the link colour but drops the default underline.
					ds.setUnderlineText(false);
				}

				@Override
				public void onClick(View widget) {
					if (onRegisterStateChangedListener != null) {
						onRegisterStateChangedListener.OnAgreementViewClick();
					}
				}
			}, agreementStartPosition, agreementEndPosition,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.navigation_bg_color)),
					agreementStartPosition, agreementEndPosition,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			agreementTextView.setText(spanString);
			// Without LinkMovementMethod the ClickableSpan never receives touches.
			agreementTextView.setMovementMethod(LinkMovementMethod
					.getInstance());
			agreementTextView.setBackgroundColor(Color.TRANSPARENT);
		}

		return contentView;
	}

	@Override
	public void onClick(View v) {
		Context context = v.getContext();
		switch (v.getId()) {
		case R.id.bt_register :
			if (onRegisterStateChangedListener != null) {
				// Reads and checks nothing itself; the public EditText fields let the listener
				// read phone, code and password.
				onRegisterStateChangedListener.onRegisterSuccess();
			}
			break;
			
		case R.id.tv_invitation_code :
			if (onRegisterStateChangedListener != null) {
				onRegisterStateChangedListener.OnInviteCodeDesViewClick();
			}
			break;

		case R.id.agreement_layout :
			if (isChecked) {
				agreementImageView
				.setBackgroundResource(R.drawable.user_agreement_normal);
			} else {
				agreementImageView
				.setBackgroundResource(R.drawable.user_agreement_check);
			}
			isChecked = !isChecked;
			break;
			
		case R.id.bt_get_invitation_code:      // 获取验证码
			String phonenum = et_phonenum.getText().toString();
			if(TextUtils.isEmpty(phonenum)){
				Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			}else if(phonenum.trim().length()<11){
				Toast.makeText(context, "手机号码长度不足11位", Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(context, "正在发送验证码...", Toast.LENGTH_SHORT).show();
				LoginAction loginAction = new LoginAction();
				loginAction.sendValidateCode(phonenum, "2",new NetRequestCallBack(){
					@Override
					public void onSuccess(String resultInfo) {
						Toast.makeText(context, "发送成功，请注意查收", Toast.LENGTH_SHORT).show();	
						// The countdown starts only after the server confirms the send, and only while
						// the fragment is added (its timer is cancelled at destroy). On failure the
						// button stays enabled.
						if (isAdded()) refreshLeaveTime();
					}

					@Override
					public void onFailure(int errorCode, int errorNo,
							String strMsg) {
						// Falls back to a generic message when the server gives no text.
						if(TextUtils.isEmpty(strMsg)){
							Toast.makeText(context, "发送失败，请再试一次", Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
						}
					}
					
				});
			}
			break;
			
		}
	}

	/**
	 * Built when the fragment is constructed, so it runs on that thread's looper; ticks from the
	 * Timer thread arrive here, and all button changes happen on this thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
					// Counts down from 60: the first tick shows "60秒后可重发" and leaves 59; the tick
					// that sees 0, about 60 seconds after the send, restores the button and stops
					// the task.
					if(time<=0){         // 可重发
						bt_get_invitation_code.setEnabled(true);
						bt_get_invitation_code.setText("  获取验证码   ");
						bt_get_invitation_code.setBackgroundResource(R.drawable.selector_register);
						task.cancel();
					}else {               // 不可重发
						bt_get_invitation_code.setEnabled(false);
						bt_get_invitation_code.setText(time+"秒后可重发");
						bt_get_invitation_code.setBackgroundResource(R.drawable.disable_button_bg);
					}
					// Also runs on the re-enable tick, leaving time at -1 until the next
					// refreshLeaveTime resets it.
					time--;
			}
		}
	};
	
	/** 重发验证码倒计时 */
	private void refreshLeaveTime(){
		// Each call cancels the previous task and builds a new one; the handler cancels whichever one is stored in task.
		if (task != null) task.cancel();
		task= new TimerTask() {
			@Override
			public void run() {
				handler.sendMessage(Message.obtain());
			}
		};
		
		// Reset before scheduling, so a repeat send restarts the count from 60.
		time = 60;
		// Zero delay shows the disabled state at once; after that there is one tick every 1000 ms.
		timer.schedule(task, 0, 1000);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}
	
	/**
	 * Implemented by the host; its three methods map to taps on the agreement link span, the
	 * invitation-code text and the register button.
	 */
	public static interface OnRegisterStateChangedListener {
		public void OnAgreementViewClick();
		public void OnInviteCodeDesViewClick();
		public void onRegisterSuccess();
	}
}
