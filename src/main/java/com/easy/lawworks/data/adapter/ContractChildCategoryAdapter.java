/*
 * Binds a list of contract categories to rows that show each category's name, with a check image
 * and a highlight colour for selected categories. The list passed in is kept as the adapter's
 * data, so getDataSource returns the same list the rows read from, and changes made to it show
 * after notifyDataSetChanged.
 */
package com.easy.lawworks.data.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.ContractCategory;

import java.util.ArrayList;
import java.util.List;

public class ContractChildCategoryAdapter extends BaseAdapter {

	private List<ContractCategory> list = new ArrayList<ContractCategory>();
	private LayoutInflater layoutInflater;

	/**
	 * A null list leaves the empty default in place, so getCount returns 0 and no rows are drawn.
	 */
	public ContractChildCategoryAdapter(List<ContractCategory> dataList,LayoutInflater layoutInflater) {
		if (dataList != null) {
			this.list = dataList;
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
	
	public  List<ContractCategory> getDataSource() {
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.contract_child_item, null);
		}
		TextView categoryNameTextview = (TextView) convertView.findViewById(R.id.contract_child_categoryNameTextview);
		categoryNameTextview.setText(list.get(position).getContractName());
		
		ImageView selectedImageView = (ImageView) convertView.findViewById(R.id.contract_child_selectedImageView);
		// Both branches set the visibility and the text colour, so a recycled row never keeps the
		// selected look of the item it showed before.
		if (!list.get(position).isSelected()) {
			selectedImageView.setVisibility(View.GONE);
			categoryNameTextview.setTextColor(layoutInflater.getContext().getResources().getColor(R.color.gray_3f3f3f));
		}else {
			selectedImageView.setVisibility(View.VISIBLE);
			categoryNameTextview.setTextColor(layoutInflater.getContext().getResources().getColor(R.color.navigation_bg_color));
		}

		convertView.setBackgroundResource(R.drawable.contract_search_childcategory_item_selector);
		return convertView;
	}

}
