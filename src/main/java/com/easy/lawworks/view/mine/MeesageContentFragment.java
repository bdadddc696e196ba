/*
 * Lists the logged-in user's session history records in a ListView and forwards row clicks and
 * deletions to a host-supplied MeesageContentListener. onCreateView finds the list and calls
 * onViewCreated. onStart asks RongIMUtils for the session list and then calls onLoadSuccess. The
 * host calls refresh to pull the current list from the LoginUser singleton into a new
 * HorizontalSlideAdapter. refresh needs onCreateView to have run first, because mListView is only
 * assigned there.
 */
package com.easy.lawworks.view.mine;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.bean.SessionHistory;
import com.easy.lawworks.data.Constants;
import com.easy.lawworks.data.adapter.HorizontalSlideAdapter;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.utils.RongIMUtils;
import com.easy.lawworks.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class MeesageContentFragment extends Fragment {
	/**
	 * Holds the last non-null list handed to setData; a later null list keeps this one.
	 */
	private List<SessionHistory> mDataList;
	public ListView mListView;
	public Context mContext;
	public Constants.ExecuteStatus executeStatus;

	public PullToRefreshView mRefreshView;

	public MeesageContentListener meesageContentListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = null;
		if (inflater != null) {
			view = inflater.inflate(R.layout.message_content_fragment, null);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(layoutParams);

			mListView = (ListView) view.findViewById(R.id.sessionHistoryListview);
			// The listener hears onViewCreated only after the list view has been found, so refresh
			// can be called from that callback.
			if (meesageContentListener != null) {
				meesageContentListener.onViewCreated();
			}
		}
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtils.show("Message-->onStart");
		RongIMUtils.getSessionList(mContext);
		if (meesageContentListener != null) {
			meesageContentListener.onLoadSuccess();
		}
	}

	public void refresh(final Context context) {
		List<SessionHistory> list = LoginUser.shareInstance().getSessionHistoryList();
		setData(context, list);
	}

	/**
	 * Builds a fresh adapter on every call rather than updating the old one, and wires the row
	 * callbacks into it. The context is kept for the RongIMUtils calls made from onStart and on
	 * delete.
	 */
	private void setData(Context context,List<SessionHistory> list){
		if (list != null) {
			mDataList = list;
		}
		mContext = context;
		HorizontalSlideAdapter adapter = new HorizontalSlideAdapter(context, mDataList);
		adapter.onSessionItemClickListener = onSessionItemClickListener;
		mListView.setAdapter(adapter);

	}

	private void initData() {
		mDataList = new ArrayList<>();
		mDataList.add(new SessionHistory("","测试公司联系人甲","","",5));
		mDataList.add(new SessionHistory("","测试公司联系人乙",	"","",12));

	}

	HorizontalSlideAdapter.OnSessionItemClickListener onSessionItemClickListener = new HorizontalSlideAdapter.OnSessionItemClickListener() {
		@Override
		public void onClickItemView(int position) {
			if (meesageContentListener != null) {
				// The record comes from the adapter currently set on the list, which is the same
				// source the row position refers to.
				HorizontalSlideAdapter adapter = (HorizontalSlideAdapter)mListView.getAdapter();
				meesageContentListener.onClickSessionItemView(adapter.getDataSource().get(position), position);
			}
		}


		@Override
		public void onDeleteItemView(int position) {
			// reload the session list before removing this row's record from it
			RongIMUtils.getSessionList(mContext);
			// Here position indexes the adapter's own data source, which still holds the row; the
			// record is then removed from the reloaded list by its session id.
			HorizontalSlideAdapter adapter = (HorizontalSlideAdapter)mListView.getAdapter();
			RongIMUtils.deleteSessionRecord(mContext,adapter.getDataSource().get(position));
			// Reports the delete through onLoadSuccess, the same callback onStart uses after
			// loading.
			if (meesageContentListener != null) {
				meesageContentListener.onLoadSuccess();
			}
		}
	};

	/**
	 * Of these callbacks, this fragment itself invokes only onViewCreated, onClickSessionItemView
	 * and onLoadSuccess.
	 */
	public interface MeesageContentListener {
		void onViewCreated();
		void onClickSessionItemView(SessionHistory sessionHistory, int position);
		void onLoadSuccess();
		void OnHeaderRefresh();
		void OnFooterRefresh();
	}

}
