/*
 * Shows the logged-in user's contact list with pull-to-refresh. Pull gestures and item taps are
 * forwarded to a ContactsListener set by the host, and onViewCreated tells the host the view
 * exists so it can call refresh. refresh reads LoginUser's contact list, builds a new
 * ContactsAdapter over it and attaches it to the ListView. The item-click handler reads from that
 * adapter, so taps need refresh to have run first.
 */
package com.easy.lawworks.view.mine;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.Contacts;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.data.Constants;
import com.easy.lawworks.data.adapter.ContactsAdapter;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class ContactsContentFragment extends Fragment{
	/** 列表刷新 */
	public PullToRefreshView mRefreshView;
	
	/** 列表 */
	public ListView lv_contacts;
	
	/** 联系人适配器 */
	private ContactsAdapter contractsAdapter;
	
	/** 联系人状态 */
	public Constants.ExecuteStatus executeStatus;
	
	/** 联系人监听事件 */
	public ContactsListener contactsListener;
	
	/**
	 * < ——————————————————————— onCreateView 初始化
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = null;
		if (inflater != null) {
			contentView = inflater.inflate(R.layout.addressbook_content_fragment, null);
			
			// < module, 刷新 -->
			mRefreshView = (PullToRefreshView) contentView.findViewById(R.id.contacts_refresh_view);
			// The footer is hidden, yet a footer listener is still set below.
			mRefreshView.hideFooterView();
			mRefreshView .setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
				
				@Override
				public void onHeaderRefresh(PullToRefreshView view) {
					if (contactsListener != null) {
						contactsListener.OnHeaderRefresh();
					}
				}
			});
			
			mRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
				
				@Override
				public void onFooterRefresh(PullToRefreshView view) {
					if (contactsListener != null) {
						contactsListener.OnFooterRefresh();
					}
				}
			});
			
			// < module, 列表 -->
			lv_contacts = (ListView) contentView.findViewById(R.id.lv_contacts);
			lv_contacts.setOnItemClickListener(OnContractsItemClickListener);

			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			contentView.setLayoutParams(layoutParams);
		}
		// Sits outside the inflater check, so the listener is told even when no view was built and
		// lv_contacts stays null; it also fires before the view is returned to the framework.
		if (contactsListener != null) {
			contactsListener.onViewCreated();
		}
		return contentView;
	}
	
	AdapterView.OnItemClickListener OnContractsItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (contactsListener != null) {
				// contractsAdapter is assigned only in refresh; the tapped position indexes its
				// data source directly.
				contactsListener.onClickContactItemView(contractsAdapter.getDataSource().get(position), position);
			}
		}
	};
	
	public void refresh(){
		try {
			List<Contacts> listData = LoginUser.shareInstance().getContactList();
			// A null list becomes an empty one, so the adapter always gets a list and the view
			// shows no rows.
			if (listData == null) {
				LogUtils.show("联系人数据为null，进行重置初始化");
				listData = new ArrayList<Contacts>();
			}
			
			// A fresh adapter is built on each call rather than updating the old one; when
			// detached, getActivity() is null and the exception is caught and printed below.
			contractsAdapter = new ContactsAdapter(listData, getActivity().getBaseContext());
			// refresh can run before onCreateView; the adapter is then built but not shown until a
			// later call.
			if (lv_contacts == null) {
				LogUtils.show("联系人列表视图为null");
			}else {
				lv_contacts.setAdapter(contractsAdapter);
				contractsAdapter.notifyDataSetChanged();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static interface ContactsListener {
		public void OnHeaderRefresh();
		public void OnFooterRefresh();
		public void onViewCreated();
		public void onClickContactItemView(Contacts contacts, int position);
	}
}
