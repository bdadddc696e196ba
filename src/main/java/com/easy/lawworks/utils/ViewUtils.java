/*
 * Wraps PromptDialog and Toast for one-off messages; each dialog variant fills its views in
 * onViewCreated and decides which button closes it.
 */
package com.easy.lawworks.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.easy.lawworks.R;
import com.easy.lawworks.view.PromptDialog;

public class ViewUtils {
	
	/**
	 * One-button variant: the cancel button and its separator are hidden, and confirm closes the
	 * dialog.
	 */
	public static void showSimplePromptDialog(final Context context,final String promptContentText,final String confirmButtonText){
		
		final PromptDialog promptDialog = new PromptDialog(context, R.style.CustomDialog);
		
		promptDialog.promptDialogListener = new PromptDialog.PromptDialogListener() {
			
			@Override
			public void onViewCreated() {
				promptDialog.promptContentTextView.setText(promptContentText);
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
	/**
	 * Two-button variant: only the cancel button closes the dialog.
	 */
	public static void showSimplePromptDialog(final Context context,final String promptContentText,final String confirmButtonText,final String cancelButtonText) {
		
		final PromptDialog promptDialog = new PromptDialog(context, R.style.CustomDialog);
		
		promptDialog.promptDialogListener = new PromptDialog.PromptDialogListener() {
			
			@Override
			public void onViewCreated() {
				promptDialog.promptContentTextView.setText(promptContentText);
				promptDialog.SetConfirmButtonText(confirmButtonText);
				promptDialog.SetCancelButtonText(cancelButtonText);
				
			}
			
			@Override
			public void onClickConfirmButton() {
				
			}
			
			@Override
			public void onClickCancelButton() {
				promptDialog.dismiss();
			}
		};
		
		promptDialog.show();
	}

	
	public static void showShortToast(Context context,String content) {
		// LENGTH_SHORT shows the text briefly; nothing is returned for the caller to cancel it.
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}
}
