/*
 * Builds a five-tab bar as a grid and keeps one tab selected. Tapping a different tab clears every
 * item's selected flag, marks the tapped one, redraws and reports the position to TabbarListener.
 * The tab at index 1 shows an unread count, read from RongIMUtils when the list is built and again
 * through refresh on each onStart. The host must call setData after the view exists, since that is
 * where the adapter is created and attached; until then refresh only logs.
 */
package com.easy.lawworks.view.mine;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.TabbarItem;
import com.easy.lawworks.data.adapter.TabbarAdapter;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.utils.RongIMUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TabbarFragment extends Fragment {

	public TabbarListener tabbarListener=null;

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		View rootView=null;
		if (inflater!=null) {
			rootView=inflater.inflate(R.layout.tab_bar_fragment, null);
			
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);	
			rootView.setLayoutParams(layoutParams);
			rootView.setClickable(true);
			rootView.setFocusable(true);

			// Runs before setData, so mDataList already holds the five default tabs that setData
			// keeps when it is given null.
			initData();
			gridView=(GridView)rootView.findViewById(R.id.tab_bar_gridView);

			gridView.setOnItemClickListener(onItemClickListener);
			
			if (tabbarListener==null) {
				
			}else{
				tabbarListener.onViewCreated();
			}
		}
		return rootView;
	}
	/**
	 * Replaces the tab list only when dataSource is non-null, resets the remembered selection to 0
	 * and attaches a new adapter. gridView is assigned in onCreateView, so the view must exist
	 * first.
	 */
	public void setData(Context context,List<TabbarItem> dataSource) {
		
		if (dataSource!= null) {
			mDataList=dataSource;
		}
		currentPosition=0;
		adapter=new TabbarAdapter(context, mDataList);
		gridView.setAdapter(adapter);
	}
	//DataSource
	private List<TabbarItem> mDataList;
	private void initData(){
		
		mDataList=new ArrayList<TabbarItem>();

		// Only the first tab starts selected, which matches currentPosition's starting value of 0.
		mDataList.add(new TabbarItem(R.drawable.icon_serve_normall,R.drawable.icon_serve_select,"服务",0,true));
		mDataList.add(new TabbarItem(R.drawable.icon_news_normall,R.drawable.icon_news_selectt,"消息",RongIMUtils.getNewMsgCount(),false));
		mDataList.add(new TabbarItem(R.drawable.icon_linkman_normal,R.drawable.icon_linkman_select,"联系人",0,false));
		mDataList.add(new TabbarItem(R.drawable.icon_indent_normal,R.drawable.icon_indent_select,"订单",0,false));
		mDataList.add(new TabbarItem(R.drawable.icon_mine_normall,R.drawable.icon_mine_selectt,"我的",0,false));

	}
	//gridView adapter onselectItemListener
	private GridView gridView;
	TabbarAdapter adapter;
	public int currentPosition;
	//Listener
	AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			// Tapping the current tab does nothing. From tab 0, tapping position 3 clears all
			// flags, selects item 3, redraws, calls onClickTabbarItemView(3) and then stores 3.
			if (currentPosition!=position) {
				TabbarAdapter adapter=(TabbarAdapter) gridView.getAdapter();
				List<TabbarItem> list=adapter.getDataSource();
				Iterator<TabbarItem> iter=list.iterator();
				while (iter.hasNext()) {
					iter.next().setSelected(false);
				}				
				list.get(position).setSelected(true);
				adapter.notifyDataSetChanged();
				if (tabbarListener==null) {

				}else{
					tabbarListener.onClickTabbarItemView(position);
				}
				currentPosition=position;
			}else{

			}
		}
	};
	public void refresh(int index,int newMsgCount){
		// Negative counts and indexes outside mDataList are ignored; mDataList is the list that
		// setData handed to the adapter.
		if (index<0 || index>= mDataList.size() || newMsgCount <0) {
			return;
		}
		if (adapter==null) {
			LogUtils.show("Tabbar.adapter is null");
		}else if(adapter.getDataSource()==null){
			LogUtils.show("adapter.datasource is null");
		}else{
			try {
				adapter.getDataSource().get(index).setNewMsgCount(newMsgCount);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public interface TabbarListener{
		void onViewCreated();
		void onClickTabbarItemView(int position);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		LogUtils.show("Tabbar-->onStart");
		
		// The count is read now, but refresh runs later, from a Runnable posted to the view's
		// message queue.
		final int msgCount= RongIMUtils.getNewMsgCount();
		LogUtils.show("msgCount: "+msgCount);
		getView().post(new Runnable() {
			
			@Override
			public void run() {
				refresh(1, msgCount);
			}
		});
	}
}
