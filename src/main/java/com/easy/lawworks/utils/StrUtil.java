/*
 * Blank checks and a simple email pattern; isEmail rejects blank input before matching.
 */
package com.easy.lawworks.utils;

import java.util.regex.Pattern;

/**
 * 字符串检查
 */
public class StrUtil {
	/**
	 * Needs an @, a dot, and a final part of two or more letters; matches() spans the whole
	 * string, so surrounding spaces fail.
	 */
	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * null、空串或只有空白时为 true
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 是否为邮箱地址，如 name@example.com
	 */
	public static boolean isEmail(String str) {
		return !isEmpty(str) && EMAIL.matcher(str).matches();
	}
}
