/*
 * Shows the result of a submitted order: it inflates the commit_result layout, binds six public
 * order text views and sends back-button taps to a listener. The owner sets commitResultListener
 * before the view is created. onCreateView then calls onViewCreated, so the owner can fill the
 * text views, and each back tap calls onClickBackButton.
 */
package com.easy.lawworks.view.contract;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.easy.lawworks.R;

public class CommitResultFragment extends Fragment implements OnClickListener {

	public CommitResultListener commitResultListener;

	public TextView orderTypeTextView;
	public TextView orderServiceNameTextView;
	public TextView orderTimeTextView;
	public TextView orderNoTextView;
	public TextView orderPriceTextView;
	public TextView orderStatusTextView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = null;
		if (inflater != null) {
			// Inflating with a null parent drops the root's layout params from the XML, so the
			// next lines set MATCH_PARENT in code.
			rootView = inflater.inflate(R.layout.commit_result, null);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			rootView.setLayoutParams(lp);

			orderNoTextView = (TextView) rootView.findViewById(R.id.commit_order_orderNoTextView);
			orderTimeTextView = (TextView) rootView.findViewById(R.id.commit_order_orderTimeTextView);
			orderTypeTextView = (TextView) rootView.findViewById(R.id.commit_order_orderTypeTextView);
			orderServiceNameTextView = (TextView) rootView.findViewById(R.id.commit_order_orderServiceNameTextView);
			orderPriceTextView = (TextView) rootView.findViewById(R.id.commit_order_orderPriceTextView);
			orderStatusTextView = (TextView) rootView.findViewById(R.id.commit_order_orderStatusTextView);

			rootView.findViewById(R.id.commit_result_backButton)
					.setOnClickListener(this);

			// This runs before onCreateView returns, so getView() is still null here and the
			// listener must work through the fields bound above. A listener assigned after
			// creation misses this call.
			if (commitResultListener != null) {
				commitResultListener.onViewCreated();
			}
		}

		return rootView;
	}

	@Override
	public void onClick(View v) {

		// A tap is dropped when no listener is set.
		if (commitResultListener != null) {
			commitResultListener.onClickBackButton();
		}
	}

	public interface CommitResultListener {
		void onViewCreated();

		void onClickBackButton();
	}

}
