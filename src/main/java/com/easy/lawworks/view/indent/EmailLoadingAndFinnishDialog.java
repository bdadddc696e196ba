/*
 * Shows the progress and result of sending an email in a dialog with no title bar. The dialog
 * opens with a progress bar and loading text. The caller then switches it to a finished state by
 * calling hideProgressBar, hideTextViewLoading, either showTextViewFinish or showTextViewFail, and
 * showBtFinish. The finish button is the only control, and its click goes to
 * emailLoadingAndFinnishDialogListener.onClickCancelButton.
 */
package com.easy.lawworks.view.indent;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easy.lawworks.R;

public class EmailLoadingAndFinnishDialog extends DialogFragment {
	
	public ProgressBar pb_email_loading;
	public TextView tv_email_loading,tv_email_loading_finnish;
	public Button bt_email_loading_finnish;
	
	 /**
	  * Expects emailLoadingAndFinnishDialogListener to be assigned before the finish button can be
	  * pressed, because the call is made without a check.
	  */
	 View.OnClickListener OnFinishClickListener = new View.OnClickListener()
	 {

		@Override
		public void onClick(View v) {
			emailLoadingAndFinnishDialogListener.onClickCancelButton();
		}
	 };
	 public EmailLoadingAndFinnishDialogListener emailLoadingAndFinnishDialogListener = null;
	
	 public interface EmailLoadingAndFinnishDialogListener {
		void onClickCancelButton();
	 }
	 
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	 {
		 View view = null;
		 // The title has to be removed before the dialog's content is set, which is why this comes
		 // first in onCreateView.
		 getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		 if(inflater != null){
			 view = inflater.inflate(R.layout.email_loading_finnish_dialog, null);
			 tv_email_loading_finnish = (TextView)view.findViewById(R.id.tv_email_loading_finnish);
			 bt_email_loading_finnish = (Button)view.findViewById(R.id.bt_email_loading_finnish);
			 pb_email_loading = (ProgressBar)view.findViewById(R.id.pb_email_loading);
			 tv_email_loading = (TextView)view.findViewById(R.id.tv_email_loading);
		 }
		 bt_email_loading_finnish.setOnClickListener(OnFinishClickListener);
		 return view;
	 }
	 
	 /**
	  * Each show and hide method checks its view for null, so a call made before onCreateView has
	  * run does nothing.
	  */
	 public void hideProgressBar(){
		 if(pb_email_loading != null)
			 pb_email_loading.setVisibility(View.GONE);
	 }
	 
	 public void hideTextViewLoading(){
		 if(tv_email_loading != null)
			 tv_email_loading.setVisibility(View.GONE);
	 }
	 
	 public void showTextViewFinish(){
		 if(tv_email_loading_finnish != null){
			 // Sets a completion message. showTextViewFail reuses the same TextView with a message
			 // asking the user to send again.
			 tv_email_loading_finnish.setText("发送完成");
			 tv_email_loading_finnish.setVisibility(View.VISIBLE);
		 }
	 }
	 
	 public void showTextViewFail(){
		 if(tv_email_loading_finnish != null){
			 tv_email_loading_finnish.setVisibility(View.VISIBLE);
			 tv_email_loading_finnish.setText("发送失败，请再次发送");
		 }
	 }
	 
	 public void showBtFinish(){
		 if(bt_email_loading_finnish != null)
			 bt_email_loading_finnish.setVisibility(View.VISIBLE);
	 }
}
