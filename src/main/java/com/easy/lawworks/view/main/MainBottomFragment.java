/*
 * Shows the main bottom menu and reports taps as view ids. The root view and each of the four menu
 * layouts send their own id to the OnMenuItemClickListener set by the host, which decides what
 * each id means. While no listener is set, taps are ignored.
 */
package com.easy.lawworks.view.main;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easy.lawworks.R;

/**
 * 菜单选项界面
 */
public class MainBottomFragment extends Fragment implements View.OnClickListener {
	/** 菜单选择项事件 */
	private OnMenuItemClickListener onMenuItemClickListener= null;

	public OnMenuItemClickListener getOnMenuItemClickListener() {
		return onMenuItemClickListener;
	}

	public void setOnMenuItemClickListener(
			OnMenuItemClickListener onMenuItemClickListener) {
		this.onMenuItemClickListener = onMenuItemClickListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = null;
		if (inflater != null) {
			// Inflated with no parent, so MATCH_PARENT params are set by hand; a null inflater
			// returns null.
			contentView = inflater.inflate(R.layout.main_bottom_content_fragment, null);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			contentView.setLayoutParams(layoutParams);
			
			// The root is clickable too, so a tap outside the four items delivers the root's own
			// id, which the listener has to tell apart from the menu ids.
			contentView.setOnClickListener(this);
			
			contentView.findViewById(R.id.menu_write_contract_layout).setOnClickListener(this);
			contentView.findViewById(R.id.menu_check_contract_layout).setOnClickListener(this);
			contentView.findViewById(R.id.menu_find_laywer_layout).setOnClickListener(this);
			contentView.findViewById(R.id.menu_more_service_layout).setOnClickListener(this);
		}
		return contentView;
	}
	
	@Override
	public void onClick(View v) {
		if (onMenuItemClickListener != null) {
			onMenuItemClickListener.onMenuItemClick(v.getId());
		}
	}

	/**
	 * < ——————————————————————— Listener / Callback / Handler
	 * 等 ————————————————————————>
	 */

	public static interface OnMenuItemClickListener {
		/**
		 * Receives the raw R.id of the tapped view.
		 */
		public void onMenuItemClick(int menuId);
	}
}
