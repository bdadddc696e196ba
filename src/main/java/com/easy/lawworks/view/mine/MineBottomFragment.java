/*
 * Builds a five-tab bottom bar and tracks which tab is selected, switching each tab's icon and
 * title colour between a selected and a normal look. onCreateView finds the five tab layouts,
 * makes this fragment their click handler and calls onTabbarCreated. A host can mark the initial
 * tab with OnTabbarSelected. A click goes through onClick, which maps the layout id to a
 * TabbarType and, when it differs from selectTabbarType, repaints both tabs through
 * OnTabbarChanged, tells the listener and records the new selection. Every lookup helper goes
 * through the layout fields, so repainting only works after onCreateView.
 */
package com.easy.lawworks.view.mine;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.lawworks.R;

public class MineBottomFragment extends Fragment implements View.OnClickListener{
	public OnTabbarStateChangedListener onTabbarStateChangedListener;

	public enum TabbarType {service,message,addressbook,folder,mine};
	/**
	 * Null until OnTabbarSelected or a click sets it; onClick compares each clicked tab against
	 * it.
	 */
	public TabbarType selectTabbarType;
	View serviceTabbarLayout = null;
	View messageTabbarLayout = null;
	View addressbookTabbarLayout = null;
	View folderTabbarLayout = null;
	View mineTabbarLayout = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		if (inflater != null) {
			view = inflater.inflate(R.layout.mine_bottom_content_fragment, null);
			// Full width but only as tall as its content, unlike the other fragments here, which
			// fill their parent.
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(layoutParams);
			serviceTabbarLayout = view.findViewById(R.id.mine_tabbar_serviceLayout);
			messageTabbarLayout = view.findViewById(R.id.mine_tabbar_messageLayout);
			addressbookTabbarLayout = view.findViewById(R.id.mine_tabbar_addressBookLayout);
			folderTabbarLayout = view.findViewById(R.id.mine_tabbar_folderLayout);
			mineTabbarLayout = view.findViewById(R.id.mine_tabbar_mineLayout);

			// All five layouts share this fragment as their listener, and onClick tells them apart
			// by view id.
			serviceTabbarLayout.setOnClickListener(this);
			messageTabbarLayout.setOnClickListener(this);
			addressbookTabbarLayout.setOnClickListener(this);
			folderTabbarLayout.setOnClickListener(this);
			mineTabbarLayout.setOnClickListener(this);

			if (onTabbarStateChangedListener != null) {
				onTabbarStateChangedListener.onTabbarCreated();
			}
		}
		return view;
	}

	/**
	 * Highlights one tab and records it as selected without repainting any other tab. Any
	 * exception, such as a null layout field before onCreateView, is caught. Because
	 * selectTabbarType is assigned last, it stays unchanged in that case.
	 */
	public void OnTabbarSelected(TabbarType tabbarType){
		try {
			ImageView iconImageView = getImageViewByTabbarType(tabbarType);
			TextView titleTextView = getTextViewByTabbarType(tabbarType);

			int selectIconDrawableRes = getSelectedTabbarIconRes(tabbarType);
			iconImageView.setImageResource(selectIconDrawableRes);
			titleTextView.setTextColor(getResources().getColor(R.color.navigation_bg_color));
			selectTabbarType = tabbarType;
		} catch (Exception e) {
		}

	}

	/**
	 * Paints the new tab first and the old one second. When currSelectTabbarType is null, as on
	 * the first click before any selection, the switch on null throws only after the new tab is
	 * highlighted, so the catch skips just the deselect.
	 */
	public void OnTabbarChanged(TabbarType tabbarType,TabbarType currSelectTabbarType){
		try {
			ImageView iconImageView = getImageViewByTabbarType(tabbarType);
			TextView titleTextView = getTextViewByTabbarType(tabbarType);

			int selectIconDrawableRes = getSelectedTabbarIconRes(tabbarType);
			iconImageView.setImageResource(selectIconDrawableRes);
			titleTextView.setTextColor(getResources().getColor(R.color.navigation_bg_color));

			iconImageView = getImageViewByTabbarType(currSelectTabbarType);
			titleTextView = getTextViewByTabbarType(currSelectTabbarType);
			int deSelectIconRes = getDeSelectTabbarIconRes(currSelectTabbarType);
			iconImageView.setImageResource(deSelectIconRes);
			titleTextView.setTextColor(getResources().getColor(R.color.black_000000));
		} catch (Exception e) {
		}

	}

	/**
	 * Looks up the title text view inside the tab's own layout on each call instead of caching it.
	 */
	private TextView getTextViewByTabbarType(TabbarType tabbarType){
		TextView textView;
		switch (tabbarType) {
			case service:
					textView = (TextView) serviceTabbarLayout.findViewById(R.id.mine_tabbar_serviceTextView);
				break;
			case message:
					textView = (TextView) messageTabbarLayout.findViewById(R.id.mine_tabbar_messageTextView);
				break;
			case addressbook:
					textView = (TextView) addressbookTabbarLayout.findViewById(R.id.mine_tabbar_addressTextView);
				break;
			case folder:
					textView = (TextView) folderTabbarLayout.findViewById(R.id.mine_tabbar_folderTextView);
				break;
			case mine:
					textView = (TextView) mineTabbarLayout.findViewById(R.id.mine_tabbar_mineTextView);
				break;
			default:
				textView = (TextView) mineTabbarLayout.findViewById(R.id.mine_tabbar_mineTextView);
				break;
		}
		return textView;
	}
	private ImageView getImageViewByTabbarType(TabbarType type){
		ImageView imageView;
		switch (type) {
			case service:
					imageView = (ImageView) serviceTabbarLayout.findViewById(R.id.mine_tabbar_serviceImageView);
				break;
			case message:
					imageView = (ImageView) messageTabbarLayout.findViewById(R.id.mine_tabbar_messageImageView);
				break;
			case addressbook:
					imageView = (ImageView) addressbookTabbarLayout.findViewById(R.id.mine_tabbar_addressImageView);
				break;
			case folder:
					imageView = (ImageView) folderTabbarLayout.findViewById(R.id.mine_tabbar_folderImageView);
				break;
			case mine:
					imageView = (ImageView) mineTabbarLayout.findViewById(R.id.mine_tabbar_mineImageView);
				break;
			default:
				imageView = (ImageView) mineTabbarLayout.findViewById(R.id.mine_tabbar_mineImageView);
				break;
		}
		return imageView;
	}

	/**
	 * Starts from the mine tab's selected icon, which the mine case reaches through default.
	 */
	private int getSelectedTabbarIconRes(TabbarType tabbarType){
		int selectIconDrawableRes = R.drawable.icon_mine_selectt;
		switch (tabbarType) {
			case service:
				selectIconDrawableRes = R.drawable.icon_serve_select;
				break;
			case message:
				selectIconDrawableRes = R.drawable.icon_news_selectt;
				break;
			case addressbook:
				selectIconDrawableRes = R.drawable.icon_linkman_select;
				break;
			case folder:
				selectIconDrawableRes = R.drawable.icon_indent_select;
				break;
			default:
				break;
		}
		return selectIconDrawableRes;
	}

	private int getDeSelectTabbarIconRes(TabbarType type){
		int deSelectIconDrawableRes = R.drawable.icon_mine_normal;
		switch (type) {
			case service:
				deSelectIconDrawableRes = R.drawable.icon_serve_normall;
				break;
			case message:
				deSelectIconDrawableRes = R.drawable.icon_news_normall;
				break;
			case addressbook:
				deSelectIconDrawableRes = R.drawable.icon_linkman_normal;
				break;
			case folder:
				deSelectIconDrawableRes = R.drawable.icon_indent_normal;
				break;
			case mine:
				deSelectIconDrawableRes = R.drawable.icon_mine_normall;
				break;
			default:
				deSelectIconDrawableRes = R.drawable.icon_mine_normal;
				break;
		}
		return deSelectIconDrawableRes;
	}

	@Override
	public void onClick(View view) {
		// Stays null if the clicked view is none of the five layouts.
		TabbarType selTabbarType = null;
		switch (view.getId()) {
			case R.id.mine_tabbar_serviceLayout:
				selTabbarType = TabbarType.service;
				break;
			case R.id.mine_tabbar_messageLayout:
				selTabbarType = TabbarType.message;
				break;
			case R.id.mine_tabbar_addressBookLayout:
				selTabbarType = TabbarType.addressbook;
				break;
			case R.id.mine_tabbar_folderLayout:
				selTabbarType = TabbarType.folder;
				break;
			case R.id.mine_tabbar_mineLayout:
				selTabbarType = TabbarType.mine;
				break;

			default:
				break;
		}
		// Compares by enum identity, so clicking the tab that is already selected does nothing.
		// Example: with message selected, tapping the service layout calls
		// OnTabbarChanged(service, message), passes service to the listener, then stores service.
		if (selTabbarType != this.selectTabbarType) {
			OnTabbarChanged(selTabbarType,this.selectTabbarType);
			if (this.onTabbarStateChangedListener != null) {
				this.onTabbarStateChangedListener.onTabbarSelectedItemChanged(selTabbarType);
			}
			// Stored after the listener runs, so during onTabbarSelectedItemChanged
			// selectTabbarType still holds the old tab.
			this.selectTabbarType = selTabbarType;
		}
	}

	/**
	 * Callbacks to the host: one after the views are wired, and one on each click that changes the
	 * selected tab.
	 */
	public interface OnTabbarStateChangedListener {
		void onTabbarCreated();
		void onTabbarSelectedItemChanged(MineBottomFragment.TabbarType type);
	}
}
