/*
 * Wrappers over android.util.Log that print only in debug builds; String.valueOf turns a null
 * message into the text "null".
 */
package com.easy.lawworks.utils;

import android.util.Log;

import com.easy.lawworks.BuildConfig;

/**
 * 应用自己的日志，只在 BuildConfig.DEBUG 时输出
 */
public class LogUtils {
	private static final String TAG = "EasyLawWork";

	public static void show(String msg) {
		// Verbose level under the shared tag.
		show(TAG, msg);
	}

	public static void show(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void d(String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void i(String msg) {
		if (BuildConfig.DEBUG) {
			Log.i(TAG, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(TAG, String.valueOf(msg));
		}
	}
}
