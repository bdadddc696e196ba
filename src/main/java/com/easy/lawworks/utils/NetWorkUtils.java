/*
 * Checks connectivity and downloads a URL to a file on a new background thread, reporting progress
 * and the outcome through MyRequestCallBack. Every callback runs on that download thread, not the
 * UI thread, so UI work inside them has to be posted to the main thread.
 */
package com.easy.lawworks.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.easy.lawworks.interfaces.MyRequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络状态与文件下载
 */
public class NetWorkUtils {

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts as no network.
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 在新线程中把 url 下载到 path（path 不以“.suffix”结尾时补上），依次回调 onLoading 的百分比（最后为 100）
	 * 和 onSuccess(HTTP 状态码)；出错时回调 onFailure(HTTP 状态码，未连接时为 -1)，并删除不完整的文件
	 */
	public static void DownLoadFile(final String url, final String path, final String suffix, final MyRequestCallBack callBack) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String filePath = path;
				// Example: path "a/b" with suffix "pdf" becomes "a/b.pdf", while "a/b.pdf" stays
				// as it is.
				if (suffix != null && suffix.length() > 0 && !filePath.endsWith("." + suffix)) {
					filePath = filePath + "." + suffix;
				}
				File file = new File(filePath);
				// Stays -1 if the connection fails before a status arrives, and onFailure then
				// receives -1.
				int responseCode = -1;
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(30000);
					responseCode = connection.getResponseCode();
					// Any status other than 200 ends here, before the file is created.
					if (responseCode != HttpURLConnection.HTTP_OK) {
						callBack.onFailure(responseCode);
						return;
					}
					// -1 when the server sends no length; progress is then skipped until the final
					// 100.
					long total = connection.getContentLengthLong();
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					long loaded = 0;
					try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
						byte[] buffer = new byte[8192];
						int lastPercent = -1;
						int len;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
							loaded += len;
							// 长度未知时只在结束时报告 100
							if (total > 0) {
								// Long arithmetic avoids overflow. Example: 3,000 of 12,000 bytes
								// gives 25. Values under 100 only, so 100 is reported once, after
								// the whole body; lastPercent drops repeats.
								int percent = (int) (loaded * 100 / total);
								if (percent != lastPercent && percent < 100) {
									lastPercent = percent;
									callBack.onLoading(percent);
								}
							}
						}
					}
					// A body shorter than the announced length counts as a failure, so the partial
					// file is deleted below.
					if (total > 0 && loaded < total) {
						throw new IOException("连接中断，只收到 " + loaded + " / " + total + " 字节");
					}
					callBack.onLoading(100);
					callBack.onSuccess(responseCode);
				} catch (IOException e) {
					LogUtils.e("下载失败: " + url + " " + e);
					// Also runs for failures before the file exists; delete then just returns
					// false.
					file.delete();
					callBack.onFailure(responseCode);
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}).start();
	}
}
