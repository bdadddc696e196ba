/*
 * Lawyer profile screen whose onCreateView inflates the layout, keeps references to its text,
 * image and button views, and wires two tappable areas. The details block opens
 * LawyerAttestationActivity and the contract-service row opens LawyerContractServiceActivity, each
 * as a plain launch with no extras. The other cached views are only looked up in this code. All
 * the references stay null until onCreateView runs with a non-null inflater.
 */
package com.easy.lawworks.view.counsel;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.counsel.LawyerAttestationActivity;
import com.easy.lawworks.activity.counsel.LawyerContractServiceActivity;

public class LawyerPresentationFragment extends Fragment {
	private TextView pre_tv_name, pre_tv_nickname, pre_tv_add_contacts,
			pre_tv_attest, pre_lawyer_area, pre_lawyer_adept,
			pre_tv_recommend_number, pre_tv_recommend_grade_content,
			pre_tv_service_content, pre_tv_service_grade_content,
			pre_tv_profession_number, pre_tv_profession_grade_content,
			pre_lawyer_id, pre_lawyer_year, pre_lawyer_describe,pre_tv_id;
	private ImageView pre_iv_image, pre_iv_collect,
			pre_iv_recommend_grade_pic, pre_iv_service_grade_pic,
			pre_iv_profession_grade_pic;
	private RelativeLayout pre_rl_contract_service, pre_rl_advisory_phone;
	private LinearLayout pre_ll_particulars;

	private Button pre_bt_im, pre_bt_phone;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		if (inflater != null) {
			// Inflated with no parent, so the root's layout attributes are dropped; full-size
			// params are applied below instead.
			view = inflater.inflate(
					R.layout.counsel_lawyer_presentation_fragment, null);

			pre_iv_image = (ImageView) view.findViewById(R.id.pre_iv_image);
			pre_tv_name = (TextView) view.findViewById(R.id.pre_tv_name);
			pre_iv_collect = (ImageView) view.findViewById(R.id.pre_iv_collect);
			pre_tv_id = (TextView) view.findViewById(R.id.pre_tv_id);
			pre_tv_nickname = (TextView) view.findViewById(R.id.pre_tv_nickname);
			pre_tv_attest = (TextView) view.findViewById(R.id.pre_tv_attest);
			pre_tv_add_contacts = (TextView) view
					.findViewById(R.id.pre_tv_add_contacts);

			pre_bt_im = (Button) view.findViewById(R.id.pre_bt_im);
			pre_bt_phone = (Button) view.findViewById(R.id.pre_bt_phone);

			pre_ll_particulars = (LinearLayout) view
					.findViewById(R.id.pre_ll_particulars);

			pre_lawyer_id = (TextView) view.findViewById(R.id.pre_lawyer_id);
			pre_lawyer_area = (TextView) view.findViewById(R.id.pre_lawyer_area);
			pre_lawyer_year = (TextView) view.findViewById(R.id.pre_lawyer_year);
			pre_lawyer_adept = (TextView) view
					.findViewById(R.id.pre_lawyer_adept);
			pre_lawyer_describe = (TextView) view
					.findViewById(R.id.pre_lawyer_describe);

			// Three groups follow, each a TextView, an ImageView and a TextView found in that
			// order.
			pre_tv_recommend_number = (TextView) view
					.findViewById(R.id.pre_tv_recommend_number);
			pre_iv_recommend_grade_pic = (ImageView) view
					.findViewById(R.id.pre_iv_recommend_grade_pic);
			pre_tv_recommend_grade_content = (TextView) view
					.findViewById(R.id.pre_tv_recommend_grade_content);

			pre_tv_service_content = (TextView) view
					.findViewById(R.id.pre_tv_service_content);
			pre_iv_service_grade_pic = (ImageView) view
					.findViewById(R.id.pre_iv_service_grade_pic);
			pre_tv_service_grade_content = (TextView) view
					.findViewById(R.id.pre_tv_service_grade_content);

			pre_tv_profession_number = (TextView) view
					.findViewById(R.id.pre_tv_profession_number);
			pre_iv_profession_grade_pic = (ImageView) view
					.findViewById(R.id.pre_iv_profession_grade_pic);
			pre_tv_profession_grade_content = (TextView) view
					.findViewById(R.id.pre_tv_profession_grade_content);

			pre_rl_contract_service = (RelativeLayout) view
					.findViewById(R.id.pre_rl_contract_service);
			pre_rl_advisory_phone = (RelativeLayout) view
					.findViewById(R.id.pre_rl_advisory_phone);

			// The two listener fields come from instance initializers, which run when the fragment
			// is constructed, so they are ready before this call.
			pre_ll_particulars.setOnClickListener(onParticularsClickListener);
			pre_rl_contract_service.setOnClickListener(OnContractServiceClickListener);

			// Setting MATCH_PARENT on both axes makes the fragment's view fill its container.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(params);

		}
		return view;
	}

	// 个人资料单击
	View.OnClickListener onParticularsClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// getActivity supplies the context, so the fragment must be attached when tapped; the
			// launched screen gets no data about which lawyer was shown.
			Intent intent = new Intent(getActivity().getApplicationContext(),
					LawyerAttestationActivity.class);
			startActivity(intent);
		}
	};
	// 合同服务单击
	View.OnClickListener OnContractServiceClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same launch pattern as above, with no extras, going to
			// LawyerContractServiceActivity.
			Intent intent = new Intent(getActivity().getApplicationContext(),
					LawyerContractServiceActivity.class);
			startActivity(intent);
		}
	};

}
