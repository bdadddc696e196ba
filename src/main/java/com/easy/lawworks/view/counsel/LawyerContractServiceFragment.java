/*
 * Displays a lawyer's contract-service reviews in one ListView. The reviews are split into good,
 * neutral and negative groups, kept in static lists that every instance of the fragment shares. A
 * host hands each group in through the three setters, and only the good-review setter binds its
 * group to the list at once. The header built by setLawyerContractServiceEvaluateTopView shows
 * each group's size and, on a tap, swaps the list's adapter for a new one over that group.
 * Anything that touches the list needs onCreateView to have run first, and the onViewCreated
 * callback marks that moment.
 */
package com.easy.lawworks.view.counsel;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.LawyerContractServiceEvaluate;
import com.easy.lawworks.data.adapter.LawyerContractServiceEvaluateAdapter;

import java.util.ArrayList;
import java.util.List;

public class LawyerContractServiceFragment extends Fragment {
	private View view;
	/**
	 * Public so the host can set it before the view is built; if it is still null when
	 * onCreateView runs, the onViewCreated signal is skipped for that view.
	 */
	public OnLawyerContractServiceViewOnClickListion onLawyerContractServiceViewOnClickListion;
	/**
	 * Static, so the groups outlive any one fragment and are seen by all instances; the setters
	 * swap in the caller's list reference instead of copying its items.
	 */
	private static List<LawyerContractServiceEvaluate> goodEvaluateData=new ArrayList<LawyerContractServiceEvaluate>();
	private static List<LawyerContractServiceEvaluate> neutralEvaluateData=new ArrayList<LawyerContractServiceEvaluate>();
	private static List<LawyerContractServiceEvaluate> negativeEvaluateData=new ArrayList<LawyerContractServiceEvaluate>();
	/**
	 * This is static and reassigned on every onCreateView, so adapters always go to the most
	 * recently created fragment's list. onDestroyView clears it, so a gone screen's list is not kept.
	 */
	public static ListView law_con_ser_lv_evaluate;
	private LawyerContractServiceEvaluateAdapter lawyerContractServiceEvaluateAdapter;
	/**
	 * Static application context captured in onCreateView; the three header button listeners build
	 * their adapters with it.
	 */
	private static Context context;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = null;
		if (inflater != null) {
			// Inflating without a parent drops the root's layout attributes from the XML, which is
			// why full-size params are set by hand below.
			view = inflater.inflate(R.layout.lawyer_contract_service_fragment, null);
			law_con_ser_lv_evaluate = (ListView) view.findViewById(R.id.law_con_ser_lv_evaluate);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(params);
			context=getActivity().getApplicationContext();
			// Fires only after the list view field is assigned, so the host may push review data
			// from inside this callback.
			if (onLawyerContractServiceViewOnClickListion != null) {
				onLawyerContractServiceViewOnClickListion.onViewCreated();
			}
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		law_con_ser_lv_evaluate = null;
	}
	
	// 好评按钮点击
	View.OnClickListener OnGoodEvaluateClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each tap builds a fresh adapter over the good list as it stands now, so a list
			// replaced by a later setter call is picked up on the next tap.
			lawyerContractServiceEvaluateAdapter=new LawyerContractServiceEvaluateAdapter(goodEvaluateData, context);
			law_con_ser_lv_evaluate.setAdapter(lawyerContractServiceEvaluateAdapter);
			lawyerContractServiceEvaluateAdapter.notifyDataSetChanged();
		}
	};
	
	// 中评按钮点击
	View.OnClickListener OnNeutralEvaluateClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			lawyerContractServiceEvaluateAdapter=new LawyerContractServiceEvaluateAdapter(neutralEvaluateData, context);
			law_con_ser_lv_evaluate.setAdapter(lawyerContractServiceEvaluateAdapter);
			lawyerContractServiceEvaluateAdapter.notifyDataSetChanged();
		}
	};
	
	// 差评按钮点击
	View.OnClickListener OnNegativeEvaluateClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			lawyerContractServiceEvaluateAdapter=new LawyerContractServiceEvaluateAdapter(negativeEvaluateData, context);
			law_con_ser_lv_evaluate.setAdapter(lawyerContractServiceEvaluateAdapter);
			lawyerContractServiceEvaluateAdapter.notifyDataSetChanged();
		}
	};

	public interface OnLawyerContractServiceViewOnClickListion {
		void onViewCreated();
	}
	
	// 获取后台的好评数据
	public void setLawyerContractServiceGoodEvaluateData(ArrayList<LawyerContractServiceEvaluate> data) {
		// Stores the group and shows it right away; the neutral and negative setters below only
		// store, so their data appears when their header button is tapped.
		goodEvaluateData=data;
		SetLawyerContractServiceEvaluateData(goodEvaluateData);
	}
	public void setLawyerContractServiceNeutralEvaluateData(ArrayList<LawyerContractServiceEvaluate> data) {
		neutralEvaluateData=data;
		
	}
	public void setLawyerContractServiceNegativeEvaluateData(ArrayList<LawyerContractServiceEvaluate> data) {
		negativeEvaluateData=data;
		
	}
	
	// 显示评论数据
	public void SetLawyerContractServiceEvaluateData(List<LawyerContractServiceEvaluate> data) {
		// Uses getActivity, so the fragment must be attached, and the static list view must
		// already be set by onCreateView.
		lawyerContractServiceEvaluateAdapter=new LawyerContractServiceEvaluateAdapter(data, getActivity().getApplicationContext());
		law_con_ser_lv_evaluate.setAdapter(lawyerContractServiceEvaluateAdapter);
		lawyerContractServiceEvaluateAdapter.notifyDataSetChanged();
	}
	
	// 代码加载头部布局
	public View setLawyerContractServiceEvaluateTopView(LayoutInflater inflater,ViewGroup parent){
		// attachToRoot is false, so the caller decides where the header goes, for example as a
		// list header.
		View view=inflater.inflate(R.layout.item_lawyer_contract_service_evaluate_top, parent, false);

		Button law_con_ser_bt_good_evaluate=(Button) view.findViewById(R.id.law_con_ser_bt_good_evaluate);
		Button law_con_ser_bt_Neutral_evaluate=(Button) view.findViewById(R.id.law_con_ser_bt_Neutral_evaluate);
		Button law_con_ser_bt_Negative_evaluate=(Button) view.findViewById(R.id.law_con_ser_bt_Negative_evaluate);
		
		// Counts are read once here: with 3 good reviews the label reads 好评(3), and it stays so
		// even if a setter later swaps in a longer list, until the header is rebuilt.
		law_con_ser_bt_good_evaluate.setText("好评("+goodEvaluateData.size()+")");
		law_con_ser_bt_Neutral_evaluate.setText("中评("+neutralEvaluateData.size()+")");
		law_con_ser_bt_Negative_evaluate.setText("差评("+negativeEvaluateData.size()+")");
		
		// 好评按钮
		law_con_ser_bt_good_evaluate.setOnClickListener(OnGoodEvaluateClickListener);
		// 中评按钮
		law_con_ser_bt_Neutral_evaluate.setOnClickListener(OnNeutralEvaluateClickListener);
		// 差评按钮
		law_con_ser_bt_Negative_evaluate.setOnClickListener(OnNegativeEvaluateClickListener);
		
		return view;
	}
	
	
}
