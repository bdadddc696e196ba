/*
 * Shows a contract preview in a WebView with close controls. onCreateView inflates the preview
 * layout, sets the WebView to decode UTF-8, run JavaScript and keep link navigation inside itself,
 * wires both close views to this fragment, and then calls onViewCreated. A tap on either close
 * view calls onClickCloseButton on the listener.
 */
package com.easy.lawworks.view.contract;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.easy.lawworks.R;

public class ContractPriviewFragment extends Fragment implements
		OnClickListener {

	public WebView contentWebView;
	public ContractPreViewListener contractPreViewListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = null;
		if (inflater != null) {
			rootView = inflater.inflate(R.layout.contract_preview, null);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			rootView.setLayoutParams(lp);

			contentWebView = (WebView) rootView
					.findViewById(R.id.contract_preview_showWebview);
			// Text with no declared charset is decoded as UTF-8.
			contentWebView.getSettings().setDefaultTextEncodingName("utf-8");
			contentWebView.setVerticalFadingEdgeEnabled(true);
			contentWebView.setVerticalScrollBarEnabled(false);
			WebSettings set = contentWebView.getSettings();
			set.setJavaScriptEnabled(true);
			// Returning true tells the WebView the app handled the URL, so no outside app is
			// started. Ordinary links are reloaded in this same view. A URL containing "tel:",
			// such as "tel:123" where indexOf gives 0, is neither loaded nor passed on.
			contentWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (url.indexOf("tel:") < 0) {
						view.loadUrl(url);
					}
					return true;
				}
			});

			// The close layout and the close button share one handler, and onClick does not check
			// which of them was tapped.
			rootView.findViewById(R.id.contract_preview_closeLayout)
					.setOnClickListener(this);
			rootView.findViewById(R.id.contract_preview_closeButton)
					.setOnClickListener(this);

			if (contractPreViewListener != null) {
				contractPreViewListener.onViewCreated();
			}
		}

		return rootView;
	}

	@Override
	public void onClick(View v) {

		if (contractPreViewListener != null) {
			contractPreViewListener.onClickCloseButton();
		}
	}

	public interface ContractPreViewListener {
		void onViewCreated();

		void onClickCloseButton();
	}

}
