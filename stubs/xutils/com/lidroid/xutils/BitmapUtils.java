/*
 * Stand-in for xUtils 2's BitmapUtils: downloads the image at a URL (java.net.HttpURLConnection,
 * background thread), decodes it and hands the bitmap to the callback on the main thread.
 * Nothing is cached.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {

	private static final int TIMEOUT_MS = 15 * 1000;

	private final Handler main = new Handler(Looper.getMainLooper());

	/** diskCachePath is accepted for the caller's sake; this stand-in keeps no cache. */
	public BitmapUtils(Context context, String diskCachePath) {
	}

	public <T extends View> void display(final T container, final String uri,
			final BitmapLoadCallBack<T> callBack) {
		final BitmapDisplayConfig config = new BitmapDisplayConfig();
		callBack.onPreLoad(container, uri, config);
		Thread worker = new Thread(() -> {
			Bitmap bitmap = null;
			try {
				bitmap = download(container, uri, config, callBack);
			} catch (Exception e) {
				// reported below as a failed load
			}
			final Bitmap result = bitmap;
			main.post(() -> {
				if (result != null) {
					callBack.onLoadCompleted(container, uri, result, config, BitmapLoadFrom.URI);
				} else {
					callBack.onLoadFailed(container, uri, null);
				}
			});
		}, "BitmapUtils");
		worker.setDaemon(true);
		worker.start();
	}

	private <T extends View> Bitmap download(final T container, final String uri,
			final BitmapDisplayConfig config, final BitmapLoadCallBack<T> callBack) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			int status = conn.getResponseCode();
			if (status < 200 || status >= 300) {
				return null;
			}
			final long total = conn.getContentLengthLong();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] chunk = new byte[8192];
				int n;
				while ((n = in.read(chunk)) != -1) {
					buffer.write(chunk, 0, n);
					final long current = buffer.size();
					main.post(() -> callBack.onLoading(container, uri, config, total, current));
				}
			}
			byte[] data = buffer.toByteArray();
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} finally {
			conn.disconnect();
		}
	}
}
