package com.easy.lawworks.view.mine;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easy.lawworks.R;

public class MineAboutUsFragment extends Fragment {

	TextView tv_mine_about_us;
	private TextView tv_copyright_time;
	private TextView tv_copyright_company;
	public MineAboutUsView mineAboutUsView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		if (inflater != null) {
			view = inflater.inflate(R.layout.mine_about_us_fragment, null);
			tv_mine_about_us = (TextView) view.findViewById(R.id.tv_mine_about_us);
			tv_copyright_time = (TextView) view.findViewById(R.id.tv_copyright_time);
			tv_copyright_company = (TextView) view.findViewById(R.id.tv_copyright_company);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(layoutParams);

		}
		// Runs even when inflater is null, in which case the text view stays null and setAboutUs
		// does nothing.
		if (mineAboutUsView != null) {
			mineAboutUsView.onCreateView();
		}
		return view;
	}

	public void setAboutUs(String aboutUs) {
		if (tv_mine_about_us != null) {
			tv_mine_about_us.setText(aboutUs);
		}
	}

	/**
	 * Returns null until onCreateView has found the text view.
	 */
	public String getAboutUs() {
		String aboutUs = null;
		if (tv_mine_about_us != null) {
			aboutUs = (String) tv_mine_about_us.getText();
		}
		return aboutUs;
	}

	public void showtCopyrightTime(){
		tv_copyright_time.setVisibility(View.VISIBLE);
	}

	public void showtCopyrightCompany(){
		tv_copyright_company.setVisibility(View.VISIBLE);
	}

	public interface MineAboutUsView {
		void onCreateView();
	}
}
