/*
 * Dialog whose views are bound only in onCreate, which runs on the first show(). The listener's
 * onViewCreated is therefore the first point where the text and button labels can be set.
 * SetConfirmButtonText and SetCancelButtonText likewise need onCreate to have run, because they
 * use buttons bound there.
 */
package com.easy.lawworks.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.lawworks.R;

/**
 * 提示框: a text with a confirm and a cancel button. The listener, set before show(), fills the
 * views in onViewCreated and decides what each button does (neither dismisses by itself).
 */
public class PromptDialog extends Dialog {

	public TextView promptContentTextView;
	public Button confirmButton;
	public Button cancelButton;

	/** 两个按钮间的分隔线 */
	public LinearLayout separateLinearLayout;

	public PromptDialogListener promptDialogListener;

	/**
	 * theme is a style resource id handed to Dialog.
	 */
	public PromptDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prompt_dialog);
		promptContentTextView = (TextView) findViewById(R.id.promptDialogContextTextView);
		confirmButton = (Button) findViewById(R.id.prompt_dialog_confirmButton);
		cancelButton = (Button) findViewById(R.id.prompt_dialog_cancelButton);
		separateLinearLayout = (LinearLayout) findViewById(R.id.prompt_dialog_separateLinearLayout);
		// Each handler reads the listener at click time, so the listener can be replaced after
		// show().
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (promptDialogListener != null) {
					promptDialogListener.onClickConfirmButton();
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (promptDialogListener != null) {
					promptDialogListener.onClickCancelButton();
				}
			}
		});
		// Last step of onCreate, after both handlers are attached, so the listener sees fully
		// bound views.
		if (promptDialogListener != null) {
			promptDialogListener.onViewCreated();
		}
	}

	/**
	 * Needs confirmButton, which is set only in onCreate.
	 */
	public void SetConfirmButtonText(String text) {
		confirmButton.setText(text);
	}

	public void SetCancelButtonText(String text) {
		cancelButton.setText(text);
	}

	public interface PromptDialogListener {
		void onViewCreated();

		void onClickConfirmButton();

		void onClickCancelButton();
	}
}
