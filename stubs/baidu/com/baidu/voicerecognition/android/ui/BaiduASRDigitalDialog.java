/*
 * Stand-in for the Baidu voice dialog BaiduASRDigitalDialog (com.baidu.voicerecognition.android.ui).
 * Speech recognition needs a device microphone and Baidu's cloud, neither of which is here: the
 * dialog tells the user that voice input is not available and delivers no result.
 */
package com.baidu.voicerecognition.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaiduASRDigitalDialog extends Dialog {

	private final Bundle params;
	private DialogRecognitionListener listener;

	public BaiduASRDigitalDialog(Context context, Bundle params) {
		super(context);
		this.params = params;
		setTitle("语音输入");
		setCanceledOnTouchOutside(true);

		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setPadding(pad, pad, pad, pad);
		layout.setBackgroundColor(Color.WHITE);

		TextView message = new TextView(context);
		message.setText("语音输入不可用，请直接输入文字");
		message.setTextColor(Color.DKGRAY);
		layout.addView(message);

		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(v -> dismiss());
		layout.addView(ok);

		setContentView(layout);
	}

	/** The settings bundle given to the constructor; changes to it are seen by the dialog. */
	public Bundle getParams() {
		return params;
	}

	public void setDialogRecognitionListener(DialogRecognitionListener listener) {
		this.listener = listener;
	}
}
