/*
 * Stand-in for xUtils 2's LogUtils: error lines go to the Android log.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	private static final String TAG = "xUtils";

	public static void e(String content) {
		Log.e(TAG, String.valueOf(content));
	}
}
