/*
 * Shows contracts by name in a plain list. A null list becomes an empty list, and recycled rows
 * are rebound with the contract name at their position.
 */
package com.easy.lawworks.data.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.Contract;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists contracts by name, for the search results and the recommendations.
 */
public class ContractSearchResultAdapter extends BaseAdapter {

	private List<Contract> list = new ArrayList<Contract>();
	private LayoutInflater layoutInflater;

	public ContractSearchResultAdapter(List<Contract> dataList, LayoutInflater layoutInflater) {
		if (dataList != null) {
			// Stored by reference, so getDataSource returns the same list the adapter draws from.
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

	public List<Contract> getDataSource() {
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// No holder is kept, so the text view is looked up on every bind; the layout's root is
			// the recycled view.
			convertView = layoutInflater.inflate(R.layout.contract_search_result_item, null);
		}
		TextView contractNameTextview = (TextView) convertView.findViewById(R.id.contract_search_result_item_contractNameTextview);
		contractNameTextview.setText(list.get(position).getContractName());
		return convertView;
	}

}
