/*
 * Shows contract content in a web view with JavaScript enabled and UTF-8 as the default text
 * encoding. Links are loaded inside the same web view, and URLs containing "tel:" are dropped. The
 * host gets the web view through a public field once onViewCreated fires.
 */
package com.easy.lawworks.view.contract;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.easy.lawworks.R;

/**
 * 非结构合同编辑, 中部内容
 */
public class UnstructuredContractEditMainMiddleFragment extends Fragment
{
    public WebView contentWebView;
    public UnStructuredContractEditMainViewListener unStructuredContractEditMainViewListener;

    public UnstructuredContractEditMainMiddleFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = null;
        if (inflater != null)
        {
            // The layout is inflated with no parent, so the fill-parent layout params are applied
            // by hand below.
            view = inflater.inflate(R.layout.unstrcutured_contract_edit_main_middle_fragment, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            view.setLayoutParams(layoutParams);

            contentWebView = (WebView)view.findViewById(R.id.unstructured_contract_eidt_main_showWebview);
            contentWebView.getSettings().setDefaultTextEncodingName("utf-8");
            contentWebView.setVerticalFadingEdgeEnabled(true);
            contentWebView.setVerticalScrollBarEnabled(false);
            contentWebView.getSettings().setJavaScriptEnabled(true);

            // 作用： 使跳转时不打开系统浏览器，而从当前应用中打开。
            contentWebView.setWebViewClient(new WebViewClient()
            {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    // The check is a substring match, so any URL containing "tel:" anywhere is
                    // skipped. For example, "tel:12345" gives index 0, which is not below zero, so
                    // nothing loads.
                    if (url.indexOf("tel:") < 0)
                    {
                        view.loadUrl(url);
                    }
                    // Returning true in every case means the web view never handles the URL by
                    // itself. Only the loadUrl call above loads anything.
                    return true;
                }
            });

            if (unStructuredContractEditMainViewListener != null)
            {
                unStructuredContractEditMainViewListener.onViewCreated();
            }
        }
        return view;
    }

    public interface UnStructuredContractEditMainViewListener
    {
        void onViewCreated();
    }
}
