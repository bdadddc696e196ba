/*
 * Shows contract HTML in a full-screen WebView dialog and reports close taps to a public listener.
 * onCreate sizes the window, configures the WebView and wires the two close views, then calls
 * onViewCreated. That callback is the earliest point where SetWebViewContent can load content,
 * since contentWebView is null before onCreate.
 */
package com.easy.lawworks.view.contract;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.easy.lawworks.R;

/**
 * 合同预览对话框: the dialog form of ContractPriviewFragment. Assign the listener before show();
 * SetWebViewContent works from onViewCreated on.
 */
public class ContractPreviewViewDialog extends Dialog implements View.OnClickListener
{
    private WebView contentWebView;
    public ContractPreViewDialogListener contractPreViewDialogListener;

    public ContractPreviewViewDialog(Context context, int themeResId)
    {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contract_preview);
        // Set after setContentView so the window fills the screen instead of keeping the theme's
        // dialog size.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        contentWebView = (WebView)findViewById(R.id.contract_preview_showWebview);
        contentWebView.getSettings().setDefaultTextEncodingName("utf-8");
        contentWebView.setVerticalScrollBarEnabled(false);
        contentWebView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view; "tel:" links are dropped.
        contentWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Returning true in every case means the WebView never navigates on its own; the
                // check matches "tel:" anywhere in the URL, not only as its scheme.
                if (url.indexOf("tel:") < 0)
                {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        findViewById(R.id.contract_preview_closeLayout).setOnClickListener(this);
        findViewById(R.id.contract_preview_closeButton).setOnClickListener(this);

        if (contractPreViewDialogListener != null)
        {
            contractPreViewDialogListener.onViewCreated();
        }
    }

    /**
     * 显示合同内容(HTML)
     */
    public void SetWebViewContent(String html)
    {
        // The HTML is handed over as data with no base URL and read as UTF-8, matching the default
        // encoding set in onCreate.
        contentWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View v)
    {
        // The close layout and the close button both arrive here with the same callback; the
        // dialog does not dismiss itself, so the listener must.
        if (contractPreViewDialogListener != null)
        {
            contractPreViewDialogListener.onClickCloseButton();
        }
    }

    public interface ContractPreViewDialogListener
    {
        void onViewCreated();

        void onClickCloseButton();
    }
}
