/*
 * Holds a feedback form with two text fields and a submit button. The host reads and writes the
 * fields through the getters and setters and learns of a submit press through
 * OnSuggestChangedListener. The fields are looked up only in onCreateView, so before that the
 * setters do nothing and the getters return null.
 */
package com.easy.lawworks.view.mine;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.easy.lawworks.R;

public class SuggestFragment extends Fragment {
	
	public	OnSuggestChangedListener onSuggestChangedListener=null;
	private EditText et_mine_info,et_mine_phone_and_email;
	private Button bt_mine_commind;
	/**
	 * Reads onSuggestChangedListener at click time, so the host must set it before the button can
	 * be pressed. The form contents are not passed along; the host fetches them with getInfo and
	 * getPhoneAndEmail.
	 */
	View.OnClickListener OnCommindClick =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onSuggestChangedListener.OnCommindSelect();
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView=null;
		if (inflater!=null) {
			rootView=inflater.inflate(R.layout.mine_suggest_fragment, null);
			et_mine_info=(EditText) rootView.findViewById(R.id.et_mine_info);
			et_mine_phone_and_email=(EditText) rootView.findViewById(R.id.et_mine_phone_and_email);
			bt_mine_commind=(Button) rootView.findViewById(R.id.bt_mine_commind);
			bt_mine_commind.setOnClickListener(OnCommindClick);
		}
		return rootView;
	}

	public void setInfo(String info){
		if (et_mine_info != null) {
			et_mine_info.setText(info);
		}
	}
	public String getInfo(){
		if (et_mine_info!=null) {
			return et_mine_info.getText().toString();
		}
		return null;
	}

	public void setPhoneAndEmail(String inPhoneAndEmail){
		if (et_mine_phone_and_email!=null) {
			et_mine_phone_and_email.setText(inPhoneAndEmail);
		}
	}

	public String getPhoneAndEmail(){
		if (et_mine_phone_and_email!=null) {
			return et_mine_phone_and_email.getText().toString();
		}
		return null;
	}


	public interface OnSuggestChangedListener {

		void OnCommindSelect();
	}
}
