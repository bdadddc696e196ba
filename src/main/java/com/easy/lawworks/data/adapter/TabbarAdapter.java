/*
 * Draws the items of a custom tab bar, one tab_bar_item view per TabbarItem, with a title, an
 * unread-count badge and an icon that switches between the item's normal and selected resource.
 * Views are cached in a ViewHolder stored as the row's tag, so a recycled row skips its
 * findViewById calls. Selection and counts live in the TabbarItem beans, which callers reach
 * through getDataSource.
 */
package com.easy.lawworks.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.TabbarItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义tabbar的Adapter
 * 
 */
public class TabbarAdapter extends BaseAdapter {

	private List<TabbarItem> list; // 数据

	private Context mContext;
	
	public TabbarAdapter(Context context,List<TabbarItem> objects) {
		mContext = context;
		// A null list is replaced by an empty one, so getCount returns 0.
		if(objects != null){
			list = objects;
		}else{
			list = new ArrayList<TabbarItem>();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public List<TabbarItem> getDataSource() {
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.tab_bar_item, null);
			holder.newMessageCountTextView = (TextView) convertView.findViewById(R.id.tabbar_item_newMessageCount_textView);
			holder.titleTextView = (TextView) convertView.findViewById(R.id.tabbar_item_titleTextView);
			holder.iconImageView = (ImageView) convertView.findViewById(R.id.tabbar_item_iconImageView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The holder gets the current index each time a row is bound, because a recycled view may
		// have shown another tab.
		holder.position = position;
		holder.titleTextView.setText(list.get(position).getTitle());
		
		// Example: a count of 3 shows the badge reading 3. A count of 0 or less hides it as
		// INVISIBLE, which keeps its space, so the title does not move.
		if(list.get(position).getNewMsgCount()>0){
			holder.newMessageCountTextView.setVisibility(View.VISIBLE);
			holder.newMessageCountTextView.setText(String.valueOf(list.get(position).getNewMsgCount()));
		}else{
			holder.newMessageCountTextView.setVisibility(View.INVISIBLE);
		}
		
		if (list.get(position).isSelected()) {
			
			holder.iconImageView.setImageResource(list.get(position).getSelectedStateIconRes());
			holder.titleTextView.setTextColor(mContext.getResources().getColor(R.color.blue_00b8ee));
			// Both states use the same white background; only the icon and the title colour mark
			// the selected tab.
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white_ffffff));
			
		} else {
			
			holder.iconImageView.setImageResource(list.get(position).getNormalStateIconRes());
			holder.titleTextView.setTextColor(mContext.getResources().getColor(R.color.gray_aaaaaa));
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white_ffffff));
		}

		return convertView;
	}

	/**
	 * Callback that receives the index of a tab.
	 */
	public interface OnTabItemClickListener {// 点击事件
		public void onClickItemView(int position);
	}

	public OnTabItemClickListener onTabItemClickListener;

	class ViewHolder {
		private ImageView iconImageView;//tabbar图标
		private TextView titleTextView;// tabbar标题
		private TextView newMessageCountTextView;//未读消息条数
		private int position;// 位置
	}
}
