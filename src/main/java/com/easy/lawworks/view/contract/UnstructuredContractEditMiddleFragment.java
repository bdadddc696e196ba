/*
 * Provides a rich text editor for contract content with a toolbar of formatting, alignment, undo
 * and redo controls. Each toolbar button id is mapped to one editor command in onClick. Every
 * click, including the surrounding layout views that match no command, is then forwarded to the
 * listener. Text changes in the editor are passed on to the listener as the editor's text, and the
 * listener must be assigned before onCreateView to receive onViewCreated.
 */
package com.easy.lawworks.view.contract;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.easy.lawworks.R;

/**
 * 合同内容编辑
 */
public class UnstructuredContractEditMiddleFragment extends Fragment implements View.OnClickListener
{
    /**
     * Public so the host can work with the editor after onViewCreated. It is null before
     * onCreateView.
     */
    public RichEditor contentWebView;

    /**
     * Only the undo and redo buttons are kept as fields. The other toolbar views are just given
     * the click listener.
     */
    public Button undoButton;
    public Button redoButton;
    public UnStructuredContractEditViewListener unStructuredContractEditViewListener;

    public UnstructuredContractEditMiddleFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = null;
        if (inflater != null)
        {
            view = inflater.inflate(R.layout.unstrcutured_contract_edit_middle_fragment, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            view.setLayoutParams(layoutParams);
            // The editor is configured before the listener callbacks are set up, so the host sees
            // a ready editor in onViewCreated.
            contentWebView = (RichEditor)view.findViewById(R.id.unstructured_contract_eidt_showWebview);
            contentWebView.setEditorHeight(20000);
            contentWebView.getSettings().setDefaultTextEncodingName("utf-8");
            contentWebView.setPlaceholder("请输入合同内容...");
            contentWebView.setEditorFontSize(16);
            contentWebView.setVerticalFadingEdgeEnabled(true);
            contentWebView.setVerticalScrollBarEnabled(false);
            contentWebView.getSettings().setJavaScriptEnabled(true);

            // The listener field is checked on every change rather than once, so a listener
            // assigned after the view is created still gets text updates.
            contentWebView.setOnTextChangeListener(new RichEditor.OnTextChangeListener()
            {
                @Override
                public void onTextChange(String text)
                {
                    if (unStructuredContractEditViewListener != null)
                    {
                        unStructuredContractEditViewListener.onWebContentChanged(text);
                    }
                }
            });

            // Both the buttons and their wrapping layouts use this fragment as the click listener.
            // Only the button ids trigger editor commands in onClick.
            view.findViewById(R.id.contract_edit_menu_boldButton).setOnClickListener(this);
            view.findViewById(R.id.contract_edit_menu_italicButton).setOnClickListener(this);
            view.findViewById(R.id.contract_edit_menu_underlineButton).setOnClickListener(this);
            view.findViewById(R.id.contract_edit_menu_leftAlignButton).setOnClickListener(this);
            view.findViewById(R.id.contract_edit_menu_centerAlignButton).setOnClickListener(this);
            view.findViewById(R.id.contract_edit_menu_rightAlignButton).setOnClickListener(this);
            undoButton = (Button)view.findViewById(R.id.contract_edit_menu_undoButton);
            undoButton.setOnClickListener(this);
            redoButton = (Button)view.findViewById(R.id.contract_edit_menu_redoButton);
            redoButton.setOnClickListener(this);
            view.findViewById(R.id.contract_edit_menu_boldLayout).setOnClickListener(this);
            view.findViewById(R.id.contract_edit_menu_italicLayout).setOnClickListener(this);
            view.findViewById(R.id.contract_edit_menu_underlineLayout).setOnClickListener(this);
            view.findViewById(R.id.contract_edit_menu_leftAlignLayout).setOnClickListener(this);
            view.findViewById(R.id.contract_edit_menu_centerAlignLayout).setOnClickListener(this);
            view.findViewById(R.id.contract_edit_menu_rightAlignLayout).setOnClickListener(this);
            view.findViewById(R.id.contract_edit_menu_undoLayout).setOnClickListener(this);
            view.findViewById(R.id.contract_edit_menu_redoLayout).setOnClickListener(this);

            // This runs after all toolbar views are bound.
            if (unStructuredContractEditViewListener != null)
            {
                unStructuredContractEditViewListener.onViewCreated();
            }
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each button id runs exactly one editor command. A layout id such as
        // contract_edit_menu_boldLayout matches no case and runs no command.
        switch (v.getId()) {
            case R.id.contract_edit_menu_boldButton:
                contentWebView.setBold();
                break;
            case R.id.contract_edit_menu_italicButton:
                contentWebView.setItalic();
                break;
            case R.id.contract_edit_menu_underlineButton:
                contentWebView.setUnderline();
                break;
            case R.id.contract_edit_menu_leftAlignButton:
                contentWebView.setAlignLeft();
                break;
            case R.id.contract_edit_menu_centerAlignButton:
                contentWebView.setAlignCenter();
                break;
            case R.id.contract_edit_menu_rightAlignButton:
                contentWebView.setAlignRight();
                break;
            case R.id.contract_edit_menu_undoButton:
                contentWebView.undo();
                break;
            case R.id.contract_edit_menu_redoButton:
                contentWebView.redo();
                break;
        }

        // This runs after the switch for every registered view, so the listener sees the click
        // after any editor command has already been sent.
        if (unStructuredContractEditViewListener != null) {
            unStructuredContractEditViewListener.onClickMenuItem(v);
        }
    }

    /**
     * onClickMenuItem receives the clicked view, so the listener can tell the controls apart by
     * id. onWebContentChanged receives the text that the editor's change callback reports.
     */
    public interface UnStructuredContractEditViewListener
    {
        void onViewCreated();
        void onClickMenuItem(final View view);
        void onWebContentChanged(String html);
    }

}
