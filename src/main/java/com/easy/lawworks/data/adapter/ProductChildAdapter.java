/*
 * Shows ProductInfo services as selectable rows of product_child_item, each built from the bean's
 * name, price and selected flag. Callers keep the selection in the beans through getDataSource and
 * then redraw. getView only reflects it with a checkmark and a text colour.
 */
package com.easy.lawworks.data.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class ProductChildAdapter extends BaseAdapter{
	
	private List<ProductInfo> list = new ArrayList<ProductInfo>();
	
	private LayoutInflater layoutInflater;
	
	public ProductChildAdapter(List<ProductInfo> dataList, LayoutInflater layoutInflater){
		if (null != dataList) {
			// The caller's list is kept by reference rather than copied, so getDataSource hands
			// back that same list. A null list leaves the empty one.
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
	
	public List<ProductInfo> getDataSource() {
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.product_child_item, null);
		}
		
		TextView categoryNameTextview = (TextView) convertView.findViewById(R.id.product_child_productNameTextview);
		// Example: a service named Lease with price 200 reads Lease(￥200).
		categoryNameTextview.setText(list.get(position).getServiceName()+"(￥"+list.get(position).getServicePrice()+")");
		
		ImageView selectedImageView = (ImageView) convertView.findViewById(R.id.product_child_selectedImageView);
		
		if (!list.get(position).isSelected()) {
			// GONE takes the checkmark out of the layout, so an unselected row gives the name the
			// full width.
			selectedImageView.setVisibility(View.GONE);
			categoryNameTextview.setTextColor(layoutInflater.getContext().getResources().getColor(R.color.gray_3f3f3f));
		}else{
			selectedImageView.setVisibility(View.VISIBLE);
			categoryNameTextview.setTextColor(layoutInflater.getContext().getResources().getColor(R.color.navigation_bg_color));
		}
		
		// The selector background is set on every bind, so reused rows get it too.
		convertView.setBackgroundResource(R.drawable.contract_search_childcategory_item_selector);
		
		return convertView;
	}

}
