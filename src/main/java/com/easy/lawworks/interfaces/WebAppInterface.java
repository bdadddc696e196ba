/*
 * Lets WebView JavaScript call jsMethod, which overwrites the static result, shared by all
 * instances, with the latest string.
 */
package com.easy.lawworks.interfaces;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class WebAppInterface {
		Context mContext;
 
	/** Instantiate the interface and set the context */
	WebAppInterface(Context c) {
		mContext = c;
	}

	public static String result;
	
	@JavascriptInterface
	public void jsMethod(final String  paramFromJS) {
		result=paramFromJS;
	}
}
