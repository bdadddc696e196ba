package com.easy.lawworks.view.contract;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 合同编辑器: the rich text editor of jp.wasabeef:richeditor-android, under the name the edit
 * layout and UnstructuredContractEditMiddleFragment use.
 */
public class RichEditor extends jp.wasabeef.richeditor.RichEditor {

	public RichEditor(Context context) {
		super(context);
	}

	public RichEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
