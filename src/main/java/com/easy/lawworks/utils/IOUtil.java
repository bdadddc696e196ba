/*
 * Reads a whole asset file into memory in 4 KB chunks; any IOException is logged and gives an
 * empty string.
 */
package com.easy.lawworks.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读写流
 */
public class IOUtil {

	/**
	 * 读出 assets 中文件的全部 UTF-8 文本，读取失败时返回空串
	 */
	public static String getFromAssets(Context context, String fileName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Decoding only once at the end keeps multi-byte UTF-8 characters that straddle two
			// chunks intact.
			return out.toString("UTF-8");
		} catch (IOException e) {
			LogUtils.e("读取 assets 文件失败: " + fileName);
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
