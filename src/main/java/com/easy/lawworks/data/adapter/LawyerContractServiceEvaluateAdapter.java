/*
 * Feeds a list of service evaluations into a ListView that starts with one header row. The
 * constructor copies the caller's rows one place down, behind a null placeholder at index 0.
 * getItemViewType marks index 0 as the header and every other index as an evaluation. getView
 * builds the header through a LawyerContractServiceFragment and each evaluation row from
 * item_lawyer_contract_service_evaluate.
 */
package com.easy.lawworks.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.LawyerContractServiceEvaluate;
import com.easy.lawworks.view.counsel.LawyerContractServiceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同服务评价页面的Adapter
 *
 */
public class LawyerContractServiceEvaluateAdapter extends BaseAdapter {
	
	/**
	 * Own list of rows, with a null header slot at index 0; adding to or removing from the
	 * caller's list later does not change it.
	 */
	private List<LawyerContractServiceEvaluate> list = new ArrayList<LawyerContractServiceEvaluate>();
	
	private LawyerContractServiceFragment lawyerContractServiceFragment = new LawyerContractServiceFragment();
	
	public List<LawyerContractServiceEvaluate> getDataSource() {
		return list;
	}
	final int TYPE_HEADER = 0;
	final int TYPE_ITEM = 1;
	

	private Context context;
	
	private LayoutInflater layoutInflater;
	
	public LawyerContractServiceEvaluateAdapter(List<LawyerContractServiceEvaluate> dataList, Context context) {
		if (null != dataList) {
			// Example: three evaluations give a list of four, with the evaluations at positions 1
			// to 3. A null dataList leaves the list empty, so not even the header row is shown.
			list.add(0, null);//为了头部的空行
			for(int i=0;i<dataList.size();i++){
				list.add(i+1,dataList.get(i));
			}
		}
		this.context = context;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position)!=null?list.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		LawyerContractServiceEvaluate item = (LawyerContractServiceEvaluate) getItem(position);
		if (type == TYPE_HEADER) {
			if (convertView == null) {
				// The header view is built only when no recycled header is passed in. The ListView
				// keeps recycled headers apart from evaluation rows because getViewTypeCount
				// returns 2.
				convertView = lawyerContractServiceFragment.setLawyerContractServiceEvaluateTopView(layoutInflater, parent);
			}
		}
		else if(type == TYPE_ITEM){
	    	// Evaluation rows are inflated fresh on every call and never reuse convertView, so
	    	// nothing carries over from an earlier row.
	    	convertView = layoutInflater.inflate(R.layout.item_lawyer_contract_service_evaluate, parent, false);
	        TextView tv_phone_number = (TextView) convertView.findViewById(R.id.tv_phone_number);
	        TextView tv_evaluate = (TextView) convertView.findViewById(R.id.tv_evaluate);
	        TextView tv_contact = (TextView) convertView.findViewById(R.id.tv_contact);
	        tv_phone_number.setText(list.get(position).getPhoneNumber());
	        tv_evaluate.setText(list.get(position).getEvaluate());
	        tv_contact.setText(list.get(position).getUserEvaluate());
		}
    	
        return convertView;
    }

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_HEADER : TYPE_ITEM;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Every row, the header included, is disabled, so the ListView ignores taps on it and does
		// not highlight it.
		return false;
	}
}
