/*
 * Collects an email address and an accompanying message in a dialog with no title bar and with
 * confirm and cancel buttons. Each button forwards its click to imputEmailDialogListener, and the
 * click is ignored when no listener is set. Nothing here dismisses the dialog, so closing it is up
 * to the listener. On confirm, the caller reads the two fields through getEmailAddress and
 * getEmailInfo, and the matching setters can prefill them.
 */
package com.easy.lawworks.view.indent;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.easy.lawworks.R;

/** 
 * @func 输入邮箱
 */
public class ImputEmailDialog extends DialogFragment {
	
	/**
	 * Both fields are looked up in onCreateView and are null until then. Before that point the
	 * setters do nothing and the getters return null.
	 */
	public EditText et_indent_input_email_address,et_indent_input_email_info;
	
	public ImputEmailDialogListener imputEmailDialogListener = null;
	
	public  interface ImputEmailDialogListener {
		void onClickConfirmButton();
		void onClickCancelButton();
	}
	
	View.OnClickListener OnFalseClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v) {
			if(imputEmailDialogListener != null)
				imputEmailDialogListener.onClickCancelButton();
		}
	};
	
	 View.OnClickListener OnTrueClickListener = new View.OnClickListener()
	 {

		@Override
		public void onClick(View v) {
			if(imputEmailDialogListener != null)
				imputEmailDialogListener.onClickConfirmButton();
		}
	 };
	
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	 {
		 View view = null;
		 getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		 if(inflater != null){
			 // The layout is inflated without a parent, so the root's layout_ attributes are not
			 // resolved against a container.
			 view = inflater.inflate(R.layout.indent_input_email, null);
		 }
		 Button bt_indent_input_email_false = (Button)view.findViewById(R.id.bt_indent_input_email_false);
		 Button bt_indent_input_email_true = (Button)view.findViewById(R.id.bt_indent_input_email_true);
		 et_indent_input_email_address =(EditText)view.findViewById(R.id.et_indent_input_email_address);
		 et_indent_input_email_info = (EditText)view.findViewById(R.id.et_indent_input_email_info);
		 
		 bt_indent_input_email_false.setOnClickListener(OnFalseClickListener);
		 bt_indent_input_email_true.setOnClickListener(OnTrueClickListener);
		 
		 return view;
	 }
	 
	 public void setEmailAddress(String EmailAddress){
		 if(et_indent_input_email_address != null)
			 et_indent_input_email_address.setText(EmailAddress);
	 }
	 
	public String getEmailAddress(){
		 if(et_indent_input_email_address != null)
			 return et_indent_input_email_address.getText().toString();
		 return null;
	 }
	
	 public void setEmailInfo(String Info){
		 if(et_indent_input_email_info != null)
			 et_indent_input_email_info.setText(Info);
	 }
	 
	 public String getEmailInfo(){
		 if(et_indent_input_email_info != null)
			 return et_indent_input_email_info.getText().toString();
		 return null;
	 }
}
