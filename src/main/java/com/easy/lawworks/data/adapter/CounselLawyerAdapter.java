/*
 * Binds a list of lawyers to search-result rows that show each lawyer's name, level, speciality
 * and number. The list passed in is kept as the adapter's data, so getDataSource returns the same
 * list the rows read from, and edits to it show after notifyDataSetChanged.
 */
package com.easy.lawworks.data.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.CounselLawyer;

import java.util.ArrayList;
import java.util.List;

public class CounselLawyerAdapter extends BaseAdapter {
    private List<CounselLawyer> list  = new ArrayList<CounselLawyer>();
    private LayoutInflater layoutInflater;

    /**
     * A null list keeps the empty default, so the adapter shows no rows.
     */
    public CounselLawyerAdapter(List<CounselLawyer> dataList, LayoutInflater layoutInflater) {
        if (dataList!= null) {
            this.list = dataList;
        }
        this.layoutInflater = layoutInflater;
    }

    public  List<CounselLawyer> getDataSource() {
		return list;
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
        // Recycled rows are reused as they are. All four text fields are set on every call, so no
        // old values remain, and the views are looked up again each time because no holder is
        // kept.
        if (convertView == null)
            convertView = layoutInflater.inflate(R.layout.item_counsel_search,null);
        TextView tv_name= (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_Level= (TextView) convertView.findViewById(R.id.tv_Level);
        TextView tv_speciality_input= (TextView) convertView.findViewById(R.id.tv_speciality_input);
        TextView tv_number= (TextView) convertView.findViewById(R.id.tv_number);
        tv_name.setText(list.get(position).getName());
        tv_Level.setText(list.get(position).getLevel());
        tv_speciality_input.setText(list.get(position).getSpeciality());
        tv_number.setText(list.get(position).getNumber());

        return convertView;
    }


}
