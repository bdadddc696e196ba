/*
 * Shows an update prompt with a title, release text and two buttons, and hands every event to one
 * public listener. onCreate inflates the layout, stores the four views in public fields and wires
 * both buttons to the listener. It calls onViewCreated last, once the title and content views
 * exist for the listener to fill, so that callback fires only if the listener is set before
 * show().
 */
package com.easy.lawworks.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.easy.lawworks.R;

/**
 * 版本更新提示框: a title, the release notes and a confirm and a cancel button. Works like
 * PromptDialog: the listener fills the views in onViewCreated and handles both buttons.
 */
public class UpdatePromptDialog extends Dialog {

	public TextView updateTitleTextView;
	public TextView updateContentTextView;
	public Button confirmButton;
	public Button cancelButton;

	public UpdatePromptDialogListener updatePromptDialogListener;

	public UpdatePromptDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_prompt_dialog);
		updateTitleTextView = (TextView) findViewById(R.id.updateTitleTextView);
		updateContentTextView = (TextView) findViewById(R.id.updateContentTextView);
		confirmButton = (Button) findViewById(R.id.update_prompt_dialog_confirmButton);
		cancelButton = (Button) findViewById(R.id.update_prompt_dialog_cancelButton);
		// A click with no listener assigned does nothing, and neither button dismisses the dialog
		// here, so the listener has to.
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (updatePromptDialogListener != null) {
					updatePromptDialogListener.onClickConfirmButton();
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (updatePromptDialogListener != null) {
					updatePromptDialogListener.onClickCancelButton();
				}
			}
		});
		if (updatePromptDialogListener != null) {
			updatePromptDialogListener.onViewCreated();
		}
	}

	/**
	 * Works only after onCreate has run, for example from onViewCreated; before that confirmButton
	 * is still null.
	 */
	public void SetConfirmButtonText(String text) {
		confirmButton.setText(text);
	}

	public void SetCancelButtonText(String text) {
		cancelButton.setText(text);
	}

	public interface UpdatePromptDialogListener {
		void onViewCreated();

		void onClickConfirmButton();

		void onClickCancelButton();
	}
}
