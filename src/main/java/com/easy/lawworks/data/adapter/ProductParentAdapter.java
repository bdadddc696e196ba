/*
 * Shows each product's proName in a single column, using the same row layout, ids and colours as
 * ContractParentCategoryAdapter, and highlights the row whose selected flag is set. A null list is
 * replaced by an empty one, and the list given is kept by reference.
 */
package com.easy.lawworks.data.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.ProductInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the products' parent items (proName); the selected one is highlighted.
 */
public class ProductParentAdapter extends BaseAdapter {

	private List<ProductInfo> list = new ArrayList<ProductInfo>();
	private LayoutInflater layoutInflater;

	public ProductParentAdapter(List<ProductInfo> dataList, LayoutInflater layoutInflater) {
		if (dataList != null) {
			// Kept by reference; changes made through getDataSource appear after
			// notifyDataSetChanged.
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

	public List<ProductInfo> getDataSource() {
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.contract_parent_item, null);
		}
		TextView categoryNameTextview = (TextView) convertView.findViewById(R.id.contract_parent_categoryNameTextview);
		categoryNameTextview.setText(list.get(position).getProName());

		// The selected parent shows as a white row with the highlight colour, the others as grey
		// rows with grey text.
		if (list.get(position).isSelected()) {
			// Each branch sets both the background and the text colour, so a recycled row does not
			// keep the highlight of a row it showed before.
			convertView.setBackgroundResource(R.color.white_ffffff);
			categoryNameTextview.setTextColor(layoutInflater.getContext().getResources().getColor(R.color.navigation_bg_color));
		} else {
			convertView.setBackgroundResource(R.color.gray_f3f3f3);
			categoryNameTextview.setTextColor(layoutInflater.getContext().getResources().getColor(R.color.gray_3f3f3f));
		}
		return convertView;
	}

}
