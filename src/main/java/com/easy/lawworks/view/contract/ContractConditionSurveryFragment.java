/*
 * Hosts an expandable list of contract conditions. onCreateView inflates the survey layout at full
 * size, keeps the ExpandableListView in a field and then calls the listener's onViewCreated. The
 * listener interface declares callbacks for parent and child category selection next to that
 * creation hook.
 */
package com.easy.lawworks.view.contract;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ExpandableListView;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.ContractCategory;

import java.util.List;

public class ContractConditionSurveryFragment extends Fragment {

	ExpandableListView conditionSurveryListView;
	public ContractConditionSurveryFragmentListener contractConditionSurveryFragmentListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = null;
		// With no inflater, no view is built, null is returned and the listener is not notified.
		if (inflater != null) {
			// The parent is null, so the root's XML layout params are discarded and full-size
			// params are applied below.
			rootView = inflater.inflate(
					R.layout.contract_condition_survery_fragment, null);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			rootView.setLayoutParams(lp);

			conditionSurveryListView = (ExpandableListView) rootView
					.findViewById(R.id.contract_condition_survery_expandListView);

			// The listener must be assigned before the view is created. Setting it later skips
			// this callback, and getView() is still null while it runs.
			if (contractConditionSurveryFragmentListener != null) {
				contractConditionSurveryFragmentListener.onViewCreated();
			}
		}

		return rootView;
	}

	public void SetContractConditionSurveryData(
			List<ContractCategory> categoryList) {
	}

	public interface ContractConditionSurveryFragmentListener {
		void onChildCategorySelected(ContractCategory category, int selectedId);

		void onParentCategorySelected(ContractCategory category, int selectedId);

		void onViewCreated();
	}

	OnItemClickListener onChildItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position,
				long id) {
		}
	};

}
