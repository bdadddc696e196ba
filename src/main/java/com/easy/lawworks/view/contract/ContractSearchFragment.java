/*
 * Drives a two-level contract category picker with a search box. onCreateView binds an EditText
 * and two ListViews, one for parent categories and one for child categories, and attaches their
 * item click handlers. The owner fills the lists through SetContractParentCategoryData and
 * SetContractChildCategoryData, and each call installs a fresh adapter. A row tap marks that
 * category as the single selected one in its list's data, redraws the list, and reports the
 * category and its position to the listener.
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
import android.widget.EditText;
import android.widget.ListView;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.ContractCategory;
import com.easy.lawworks.data.adapter.ContractChildCategoryAdapter;
import com.easy.lawworks.data.adapter.ContractParentCategoryAdapter;

import java.util.List;

public class ContractSearchFragment extends Fragment {

	public EditText searchEditText;
	ListView parentCategoryListView;
	ListView childCategoryListView;

	public OnContractSearchViewClickListener onContractSearchViewClickListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = null;
		if (inflater != null) {
			rootView = inflater.inflate(R.layout.contract_search_fragment,
					null);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			rootView.setLayoutParams(lp);
			rootView.clearFocus();

			searchEditText = (EditText) rootView
					.findViewById(R.id.contract_search_edittext);
			parentCategoryListView = (ListView) rootView
					.findViewById(R.id.contract_parentCategoryListView);

			childCategoryListView = (ListView) rootView
					.findViewById(R.id.contract_childCategoryListView);

			// The handlers are field initializers, so they already exist when onCreateView
			// attaches them.
			parentCategoryListView
					.setOnItemClickListener(onParentItemClickListener);
			childCategoryListView
					.setOnItemClickListener(onChildItemClickListener);

			parentCategoryListView.setVerticalFadingEdgeEnabled(true);
			parentCategoryListView.setVerticalScrollBarEnabled(true);
			childCategoryListView.setVerticalFadingEdgeEnabled(true);
			childCategoryListView.setVerticalScrollBarEnabled(true);

			// This is called before onCreateView returns. Both list views are bound by now, so the
			// listener can push category data from this callback.
			if (onContractSearchViewClickListener != null) {
				onContractSearchViewClickListener.onViewCreated();
			}
		}

		return rootView;
	}

	/**
	 * Each call builds a new adapter over the given list and replaces any earlier one. The click
	 * handler later reads the categories back through that adapter's getDataSource. If this runs
	 * before onCreateView (null list view) or while detached (null activity), the exception is
	 * caught and printed and the list stays as it was.
	 */
	public void SetContractParentCategoryData(
			List<ContractCategory> categoryList) {

		try {

			ContractParentCategoryAdapter adapter = new ContractParentCategoryAdapter(
					categoryList, getActivity().getLayoutInflater());
			parentCategoryListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Works like the parent setter but for the child ListView. An exception from a missing view or
	 * activity is printed and swallowed.
	 */
	public void SetContractChildCategoryData(
			List<ContractCategory> categoryList) {

		try {

			ContractChildCategoryAdapter adapter = new ContractChildCategoryAdapter(
					categoryList, getActivity().getLayoutInflater());
			childCategoryListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public interface OnContractSearchViewClickListener {
		void onChildCategorySelected(ContractCategory category, int selectedId);

		void onParentCategorySelected(ContractCategory category, int selectedId);

		void onViewCreated();
	}

	/**
	 * Keeps a single selection. Every category in the adapter's list is cleared and only the
	 * tapped one is set, then notifyDataSetChanged redraws the rows. For example, with three
	 * parents and a tap at position 2, items 0 and 1 end false and item 2 ends true. Without a
	 * listener the tap changes nothing, not even the selection.
	 */
	OnItemClickListener onParentItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position,
				long id) {

			if (onContractSearchViewClickListener != null) {

				ContractParentCategoryAdapter parentAdapter = (ContractParentCategoryAdapter) parentCategoryListView
						.getAdapter();
				List<ContractCategory> categoryList = parentAdapter
						.getDataSource();
				for (ContractCategory item : categoryList)
					item.setSelected(false);

				categoryList.get(position).setSelected(true);
				parentAdapter.notifyDataSetChanged();
				// The row position is also passed as selectedId.
				onContractSearchViewClickListener.onParentCategorySelected(
						categoryList.get(position), position);
			}
		}
	};

	/**
	 * Mirrors the parent handler for the child list. The category passed to the listener is read
	 * through the adapter's getItem(position) rather than from the list.
	 */
	OnItemClickListener onChildItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position,
				long id) {

			if (onContractSearchViewClickListener != null) {

				ContractChildCategoryAdapter childCategoryAdapter = (ContractChildCategoryAdapter) childCategoryListView
						.getAdapter();
				final List<ContractCategory> categoryList = childCategoryAdapter
						.getDataSource();
				for (ContractCategory item : categoryList)
					item.setSelected(false);

				categoryList.get(position).setSelected(true);
				childCategoryAdapter.notifyDataSetChanged();
				onContractSearchViewClickListener.onChildCategorySelected(
						(ContractCategory) childCategoryAdapter
								.getItem(position), position);
			}
		}
	};

}
