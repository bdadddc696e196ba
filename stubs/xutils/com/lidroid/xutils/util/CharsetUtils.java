/*
 * Stand-in for xUtils 2's CharsetUtils: guesses which charset holds a text.
 */
package com.lidroid.xutils.util;

import java.nio.charset.Charset;

public class CharsetUtils {

	private static final String[] CANDIDATES = { "ISO-8859-1", "GBK", "UTF-8" };

	/** The first of ISO-8859-1, GBK and UTF-8 that holds the first judgeLength characters unchanged. */
	public static String getEncoding(String str, int judgeLength) {
		String sample = str.length() > judgeLength ? str.substring(0, judgeLength) : str;
		for (String name : CANDIDATES) {
			Charset charset = Charset.forName(name);
			if (new String(sample.getBytes(charset), charset).equals(sample)) {
				return name;
			}
		}
		return "UTF-8";
	}
}
