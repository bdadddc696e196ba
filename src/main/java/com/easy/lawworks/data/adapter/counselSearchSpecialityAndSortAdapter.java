/*
 * Lists lawyer specialities on the search screen as rows of item_counsel_search_speciality. Each
 * row shows the speciality name and marks selected ones with an icon and blue text. The selected
 * flag lives in each CounselSpecialityAndSort, which callers change through getDataSource before
 * redrawing.
 */
package com.easy.lawworks.data.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.CounselSpecialityAndSort;

import java.util.ArrayList;
import java.util.List;

/**
 *   律师搜索页面中的专长分类适配器
 *
 */
public class counselSearchSpecialityAndSortAdapter extends BaseAdapter {
	
	private List<CounselSpecialityAndSort> list = new ArrayList<CounselSpecialityAndSort>();
	
	public List<CounselSpecialityAndSort> getDataSource() {
		return list;
	}
	
	private LayoutInflater layoutInflater;
	
	public counselSearchSpecialityAndSortAdapter(List<CounselSpecialityAndSort> dataList, LayoutInflater layoutInflater) {
		if (null != dataList) {
			// The caller's list is kept by reference; a null list leaves the empty one, so
			// getCount returns 0.
			list = dataList;
		}
		this.layoutInflater = layoutInflater;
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

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// A recycled row is reused. Both branches below set the text colour and the icon
    	// visibility, so nothing is left from the row's previous speciality.
    	if (convertView == null) 
			convertView = layoutInflater.inflate(R.layout.item_counsel_search_speciality, null);
        TextView search_tv_speciality = (TextView) convertView.findViewById(R.id.search_tv_speciality);
        ImageView search_iv_speciality = (ImageView) convertView.findViewById(R.id.search_iv_speciality);
        search_tv_speciality.setText(list.get(position).getSpeciality());
        if (!list.get(position).isSelected()) {
        	// INVISIBLE keeps the icon's space, so names line up whether or not a row is selected.
        	search_iv_speciality.setVisibility(View.INVISIBLE);
        	search_tv_speciality.setTextColor(layoutInflater.getContext().getResources().getColor(R.color.black_000000));
        }else{
        	search_iv_speciality.setVisibility(View.VISIBLE);
        	search_tv_speciality.setTextColor(layoutInflater.getContext().getResources().getColor(R.color.blue_3496e1));
        }
        return convertView;
    }
}
