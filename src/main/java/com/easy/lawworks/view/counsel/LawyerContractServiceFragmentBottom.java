/*
 * A footer fragment holding one button that opens CheckContractServiceActivity; the view is
 * inflated without a parent and given full-size layout params by hand.
 */
package com.easy.lawworks.view.counsel;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.counsel.CheckContractServiceActivity;

public class LawyerContractServiceFragmentBottom extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		if (inflater != null) {
			view = inflater.inflate(R.layout.lawyer_contract_service_evaluate_bottom, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			Button call_phone=(Button) view.findViewById(R.id.call_phone);
			// The listener field is set in the instance initializer, so it is already non-null
			// when onCreateView wires it here.
			call_phone.setOnClickListener(OnCheckContractServiceClickListener);
			view.setLayoutParams(params);
		}
		return view;
	}
	
	// 底部按钮单击，打开合同服务页面
	View.OnClickListener OnCheckContractServiceClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Built from the application context; the Fragment's own startActivity launches it
			// through the host activity, which must be attached.
			Intent intent=new Intent(getActivity().getApplicationContext(),CheckContractServiceActivity.class);
			startActivity(intent);
		}
	};
}
