package com.easy.lawworks.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.interfaces.NavigationBarListener;

/**
 * 导航条. The layout routes each button through android:onClick to the host activity's
 * OnClickNaviLeftButton, OnClickNaviLeftFirstButton, OnClickNaviRightFirstButton,
 * OnClickNaviRightSecondButton and OnClickNaviRightButton methods.
 */
public class NavigationBarFragment extends Fragment {

	/** 导航条视图 */
	public View view;

	/** 左侧按钮 */
	public Button navigationLeftButton;

	/** 左侧按钮旁的图片按钮, hidden until the host shows it */
	public ImageView navigationLeftImageView;

	/** 标题 */
	public TextView navigationTextView;

	/** 右侧的两个附加按钮, hidden until the host shows them */
	public Button navigationRightFirstButton;
	public Button navigationRightSecondButton;

	/** 右侧按钮 */
	public Button navigationRightButton;

	/** Told once the views exist, so the host can set up the bar */
	public NavigationBarListener navigationBarListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.navigation_title, container, false);
		navigationLeftButton = (Button) view.findViewById(R.id.base_navigationLeftButton);
		navigationLeftImageView = (ImageView) view.findViewById(R.id.base_navigationLeftImageView);
		navigationTextView = (TextView) view.findViewById(R.id.base_navigationTitleTextView);
		navigationRightFirstButton = (Button) view.findViewById(R.id.base_navigationRightFirstButton);
		navigationRightSecondButton = (Button) view.findViewById(R.id.base_navigationRightSecondButton);
		navigationRightButton = (Button) view.findViewById(R.id.base_navigationRightButton);
		if (navigationBarListener != null) {
			navigationBarListener.onNavigationBarCreated();
		}
		return view;
	}

	public void SetNavigationTitle(String title) {
		navigationTextView.setText(title);
	}

	/**
	 * @param leftVisible  View.VISIBLE, INVISIBLE or GONE for the left button
	 * @param rightVisible the same for the right button
	 */
	public void SetNavigationButtonVisible(int leftVisible, int rightVisible) {
		navigationLeftButton.setVisibility(leftVisible);
		navigationRightButton.setVisibility(rightVisible);
	}

	/**
	 * A resource id of 0 leaves the button without a background.
	 */
	public void SetNavigationButtonBackgroundRes(int leftResId, int rightResId) {
		navigationLeftButton.setBackgroundResource(leftResId);
		navigationRightButton.setBackgroundResource(rightResId);
	}

	public void SetNavigationButtonText(String leftText, String rightText) {
		navigationLeftButton.setText(leftText);
		navigationRightButton.setText(rightText);
	}
}
