/*
 * Presents contracts in two switchable lists, search results and recommendations, behind a pair of
 * tab-like buttons. onCreateView binds both lists and both buttons, wires their handlers and calls
 * onViewCreated. The owner then fills each list with SetSearchResultData and SetRecommendData. A
 * button tap restyles both buttons and shows one list while hiding the other. Tapping a row hands
 * the contract at that position to the listener's matching callback.
 */
package com.easy.lawworks.view.contract;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.Contract;
import com.easy.lawworks.data.adapter.ContractSearchResultAdapter;

import java.util.List;

public class ContractSearchResultFragment extends Fragment implements
		OnClickListener {

	public ContractSearchResultViewListener contractSearchResultViewListener;
	ListView searchResultListView;
	ListView recommendListView;
	private Button searchResultButton;
	private Button recommendButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = null;
		if (inflater != null) {
			// The parent is null, so the full-size params are applied in code below.
			rootView = inflater.inflate(R.layout.contract_search_result_fragment, null);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			rootView.setLayoutParams(lp);

			searchResultListView = (ListView) rootView
					.findViewById(R.id.contract_searchResultListView);

			recommendListView = (ListView) rootView
					.findViewById(R.id.contract_recommendListView);
			
			searchResultButton = (Button)rootView.findViewById(R.id.contract_searchResultButton);
			recommendButton = (Button)rootView.findViewById(R.id.contract_recommendButton);
			
			searchResultButton.setOnClickListener(this);
			recommendButton.setOnClickListener(this);

			// onSearchResultItemClickListener serves the search result list, and
			// onRecommendItemClickListener serves the recommend list.
			searchResultListView
					.setOnItemClickListener(onSearchResultItemClickListener);

			recommendListView.setOnItemClickListener(onRecommendItemClickListener);

			searchResultListView.setVerticalScrollBarEnabled(false);
			recommendListView.setVerticalScrollBarEnabled(false);

			// This is called before onCreateView returns. The lists are bound by now, so the owner
			// can call the data setters from this callback.
			if (contractSearchResultViewListener != null) {
				contractSearchResultViewListener.onViewCreated();
			}
		}

		return rootView;
	}

	/**
	 * Call this only after onCreateView and while attached. Otherwise the null list view or
	 * activity throws, the exception is printed, and the list stays unchanged.
	 */
	public void SetSearchResultData(List<Contract> contractList) {

		try {

			ContractSearchResultAdapter adapter = new ContractSearchResultAdapter(
					contractList, getActivity().getLayoutInflater());
			searchResultListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Follows the same rules as SetSearchResultData, but for recommendations. Each call replaces
	 * the adapter, and a missing view or activity only prints the exception.
	 */
	public void SetRecommendData(List<Contract> contractList) {

		try {

			ContractSearchResultAdapter adapter = new ContractSearchResultAdapter(
					contractList, getActivity().getLayoutInflater());
			recommendListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public interface ContractSearchResultViewListener {
		void onSearchResultSelected(Contract contract, int selectedId);

		void onRecommendSelected(Contract contract, int selectedId);

		void onViewCreated();
	}

	OnItemClickListener onSearchResultItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position,
				long id) {

			if (contractSearchResultViewListener != null) {

				// The contract is looked up by position in the adapter's data source. The cast
				// holds because both setters install a ContractSearchResultAdapter.
				ContractSearchResultAdapter contractSearchResultAdapter = (ContractSearchResultAdapter) searchResultListView
						.getAdapter();
				List<Contract> contractList = contractSearchResultAdapter
						.getDataSource();

				contractSearchResultViewListener.onSearchResultSelected(contractList
						.get(position), position);
			}
		}
	};

	OnItemClickListener onRecommendItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position,
				long id) {

			if (contractSearchResultViewListener != null) {

				ContractSearchResultAdapter contractSearchResultAdapter = (ContractSearchResultAdapter) recommendListView
						.getAdapter();
				List<Contract> contractList = contractSearchResultAdapter
						.getDataSource();

				// This is the same lookup for the recommend list, and the position is also passed
				// as selectedId.
				contractSearchResultViewListener.onRecommendSelected(contractList
						.get(position), position);
			}
		}
	};

	@Override
	public void onClick(View v) {
		
		// Works as a two-tab switch. The tapped button gets its selected drawable and white text,
		// and the other button gets its normal drawable and gray text. Only the matching list
		// stays VISIBLE, while the other becomes GONE so it takes no space. Until the first tap,
		// the visible list is whatever the layout defines.
		switch(v.getId()){
		case R.id.contract_searchResultButton:
			SetButtonStyle(R.drawable.contract_search_result_button_selected,R.color.white_ffffff,searchResultButton);
			SetButtonStyle(R.drawable.contract_recommend_button_normal,R.color.gray_3f3f3f,recommendButton);
			searchResultListView.setVisibility(View.VISIBLE);			
			recommendListView.setVisibility(View.GONE);
			break;
			
		case R.id.contract_recommendButton:
			SetButtonStyle(R.drawable.contract_search_result_button_normal,R.color.gray_3f3f3f,searchResultButton);
			SetButtonStyle(R.drawable.contract_recommend_button_selected,R.color.white_ffffff,recommendButton);
			searchResultListView.setVisibility(View.GONE);			
			recommendListView.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 设置按钮的样式
	 * 
	 * @param backgroudRes
	 * @param textColor
	 */
	private void SetButtonStyle(int backgroudRes, int textColor, Button btn) {
		// getColor turns the color resource id into an ARGB value. Passing the id straight to
		// setTextColor would be read as a color itself.
		btn.setBackgroundResource(backgroudRes);
		btn.setTextColor(getResources().getColor(textColor));
	}
}
