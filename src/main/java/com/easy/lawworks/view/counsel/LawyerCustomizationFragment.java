/*
 * Filter bar for picking lawyers by area, years of practice and certification, each choice shown
 * in a row's TextView. Tapping the area row opens CityListActivity and writes the returned "area"
 * extra into its label. The year and certification rows each open a popup at the screen bottom.
 * That popup's buttons route back through this fragment's single onClick, write a fixed label and
 * close the popup. Popup choices only change the labels on screen.
 */
package com.easy.lawworks.view.counsel;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.counsel.CityListActivity;
import com.easy.lawworks.bean.CounselLawyer;

public class LawyerCustomizationFragment extends Fragment implements
		android.view.View.OnClickListener {
	public OnLawyerCustomizationViewClickListener onLawyerCustomizationViewClickListener;
	private RelativeLayout rl_area, rl_year, rl_attest;
	private TextView tv_area, tv_year, tv_attest;
	/**
	 * Holds only the most recently opened popup; every popup handler dismisses through this field,
	 * so OnYearClickListener or OnAttestClickListener must have set it before any popup button
	 * fires.
	 */
	private PopupWindow window;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		if (inflater != null) {
			view = inflater.inflate(R.layout.counsel_lawyer_customization_fragment,
					null);

			rl_area = (RelativeLayout) view.findViewById(R.id.rl_area);
			rl_year = (RelativeLayout) view.findViewById(R.id.rl_year);
			rl_attest = (RelativeLayout) view.findViewById(R.id.rl_attest);

			tv_attest = (TextView) view.findViewById(R.id.tv_attest);
			tv_year = (TextView) view.findViewById(R.id.tv_year);
			tv_area = (TextView) view.findViewById(R.id.tv_area);

			rl_area.setOnClickListener(this);
			rl_year.setOnClickListener(this);
			rl_attest.setOnClickListener(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			view.setLayoutParams(params);
		}
		return view;
	}

	public interface OnLawyerCustomizationViewClickListener {
		void onViewCreated();

		void onCounselLawyerAreaSelected(CounselLawyer lawyer, int areaIndex);

		void onCounselLawyerAttestListSelected();

		void onCounselLawyerYearSortSelected(CounselLawyer lawyer, int index);
	}

	// 点击事件
	public void onClick(View v) {
		// One dispatcher serves both the three rows and the popup buttons, since each popup button
		// is given this fragment as its listener; ids not listed fall through with no effect.
		switch (v.getId()) {
		case R.id.rl_area:
			OnAreaClickListener();
			break;
		case R.id.rl_year:
			OnYearClickListener();
			break;
		case R.id.rl_attest:
			OnAttestClickListener();
			break;
		case R.id.bt_attest_true:
			onPopAttestTrueClickListener();
			break;
		case R.id.bt_attest_unlimited:
			onPopAttestUnlimitedClickListener();
			break;
		case R.id.bt_attest_cancel:
			onPopAttestCancelClickListener();
			break;
		case R.id.bt_year_1to5:
			onPopYear1to5ClickListener();
			break;
		case R.id.bt_year_5to10:
			onPopYear5to10ClickListener();
			break;
		case R.id.bt_year_10to15:
			onPopYear10to15ClickListener();
			break;
		case R.id.bt_year_15up:
			onPopYear15upClickListener();
			break;
		case R.id.bt_year_cancel:
			onPopYearCancelClickListener();
			break;

		}
	}
	// 选择地区
	private void OnAreaClickListener() {
		Intent intent = new Intent(getActivity().getApplicationContext(),
				CityListActivity.class);
		// Request code 1 is sent, but onActivityResult below does not check it, so any result with
		// RESULT_OK updates the area label.
		startActivityForResult(intent, 1);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println(requestCode);
		System.out.println(resultCode);
		// A cancelled pick leaves the label as it was; on RESULT_OK the returned Intent is read
		// for its "area" extra, so the picker must return one.
		if (resultCode == Activity.RESULT_OK) {
			String area = data.getStringExtra("area");
			tv_area.setText(area);
		}
	}
	// 执业年限
	private void OnYearClickListener() {
		View view = LayoutInflater.from(
				getActivity().getApplicationContext()).inflate(
				R.layout.popupwindows_year, null);
		window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Being focusable lets the popup take key and touch input, and with a background drawable
		// set it also closes on back or an outside touch.
		window.setFocusable(true);
		window.setBackgroundDrawable(new ColorDrawable(0xb0000000));

		// rl_attest serves only as the anchor for the window token, here as in the attest popup;
		// Gravity.BOTTOM with zero offsets places the popup at the bottom of the screen.
		window.showAtLocation(rl_attest, Gravity.BOTTOM, 0, 0);

		Button bt_year_1to5 = (Button) view.findViewById(R.id.bt_year_1to5);
		Button bt_year_5to10 = (Button) view.findViewById(R.id.bt_year_5to10);
		Button bt_year_10to15 = (Button) view.findViewById(R.id.bt_year_10to15);
		Button bt_year_15up = (Button) view.findViewById(R.id.bt_year_15up);
		Button bt_year_cancel = (Button) view.findViewById(R.id.bt_year_cancel);

		// All five buttons report to onClick, which maps each id to the handler below.
		bt_year_1to5.setOnClickListener(this);
		bt_year_5to10.setOnClickListener(this);
		bt_year_10to15.setOnClickListener(this);
		bt_year_15up.setOnClickListener(this);
		bt_year_cancel.setOnClickListener(this);
	}
	// 律师认证
	private void OnAttestClickListener() {
		View view = LayoutInflater.from(
				getActivity().getApplicationContext()).inflate(
						R.layout.popupwindows_attest, null);
		window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		window.setFocusable(true);
		window.setBackgroundDrawable(new ColorDrawable(0xb0000000));

		window.showAtLocation(rl_attest, Gravity.BOTTOM, 0, 0);

		Button bt_attest_true = (Button) view.findViewById(R.id.bt_attest_true);
		Button bt_attest_unlimited = (Button) view
				.findViewById(R.id.bt_attest_unlimited);
		Button bt_attest_cancel = (Button) view
				.findViewById(R.id.bt_attest_cancel);

		bt_attest_true.setOnClickListener(this);
		bt_attest_unlimited.setOnClickListener(this);
		bt_attest_cancel.setOnClickListener(this);
	}
	// 年限列表
	private void onPopYear1to5ClickListener() {
		// Sets a fixed label, for example tapping the 1-5 button writes 1-5年, then closes the
		// popup through the shared window field.
		tv_year.setText("1-5年");
		window.dismiss();
	}
	private void onPopYear5to10ClickListener() {
		tv_year.setText("5-10年");
		window.dismiss();
	}
	private void onPopYear10to15ClickListener() {
		tv_year.setText("10-15年");
		window.dismiss();
	}
	private void onPopYear15upClickListener() {
		tv_year.setText("15年以上");
		window.dismiss();
	}
	/**
	 * Cancel closes the popup without touching the label, keeping the earlier choice.
	 */
	private void onPopYearCancelClickListener() {
		window.dismiss();
	}
	// 认证类型
	private void onPopAttestTrueClickListener() {
		// Same pattern as the year choices: write the label, then dismiss.
		tv_attest.setText("已认证");
		window.dismiss();
	}
	private void onPopAttestUnlimitedClickListener() {
		tv_attest.setText("不限");
		window.dismiss();
	}
	private void onPopAttestCancelClickListener() {
		window.dismiss();
	}

}
