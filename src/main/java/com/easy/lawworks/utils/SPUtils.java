/*
 * Stores any value as its String.valueOf text in the private "share_data" preferences, so get
 * always hands back a String or the default's text.
 */
package com.easy.lawworks.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的字符串存取
 */
public class SPUtils {
	public static final String FILE_NAME = "share_data";

	/**
	 * 保存为字符串
	 */
	public static void put(Context context, String key, Object object) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
		// A null object is stored as the text "null".
		editor.putString(key, String.valueOf(object));
		// commit writes to disk synchronously on the calling thread.
		editor.commit();
	}

	/**
	 * 读取保存的字符串，没有保存过时返回默认值
	 */
	public static Object get(Context context, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// A null default stays null instead of becoming "null".
		return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
	}
}
