/*
 * Shows contract help in a WebView. onCreateView inflates the help layout at full size, binds the
 * WebView to a public field with JavaScript turned on, and then calls the listener's
 * onViewCreated. No content is loaded here; it is loaded through contentWebView, which is bound
 * before that callback fires.
 */
package com.easy.lawworks.view.contract;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.easy.lawworks.R;

public class ContractHelpFragment extends Fragment {

	public ContractHelpFragmentListener contractHelpFragmentListener;

	public WebView contentWebView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = null;
		if (inflater != null) {
			rootView = inflater.inflate(R.layout.contract_help_fragment, null);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			rootView.setLayoutParams(lp);

			contentWebView = (WebView) rootView
					.findViewById(R.id.contract_help_contentWebView);
			WebSettings settings = contentWebView.getSettings();
			// Scripts in loaded pages run and may open windows without a user gesture.
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			settings.setJavaScriptEnabled(true);

			// This is called before onCreateView returns, so contentWebView is ready but getView()
			// is still null.
			if (contractHelpFragmentListener != null) {
				contractHelpFragmentListener.onViewCreated();
			}
		}

		return rootView;
	}

	public interface ContractHelpFragmentListener {
		void onViewCreated();
	}

}
