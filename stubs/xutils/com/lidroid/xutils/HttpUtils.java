/*
 * Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils), which no registry here serves.
 * A small working replacement: real HTTP through java.net.HttpURLConnection (so the JVM's proxy
 * settings apply) on a background thread; the answer reaches the callback on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * Runs each request on a pooled daemon thread through HttpURLConnection and posts the outcome to
 * the main thread's Handler, so the callback's onSuccess or onFailure runs there. Unlike xUtils 2,
 * whose send returns an HttpHandler that can cancel the request, send in this stub returns
 * nothing, so a request cannot be cancelled once queued. The body entity is written only for POST.
 */
public class HttpUtils {

	private int timeout = 15 * 1000;

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
		Thread thread = new Thread(r, "HttpUtils");
		thread.setDaemon(true);
		return thread;
	});

	private final String userAgent;

	public HttpUtils() {
		this(null);
	}

	public HttpUtils(int connTimeout) {
		this(null);
		this.timeout = connTimeout;
	}

	public HttpUtils(String userAgent) {
		this.userAgent = userAgent;
	}

	public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, null, callBack);
	}

	public <T> void send(final HttpRequest.HttpMethod method, final String url,
			final RequestParams params, final RequestCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(() -> {
			try {
				final String body = request(method, url, params);
				main.post(() -> deliverSuccess(callBack, body));
			} catch (final HttpException e) {
				main.post(() -> callBack.onFailure(e, e.getMessage()));
			} catch (IOException | RuntimeException e) {
				final String msg = e.getMessage() != null ? e.getMessage() : e.toString();
				final HttpException failure = new HttpException(0, msg, e);
				main.post(() -> callBack.onFailure(failure, msg));
			}
		});
	}

	@SuppressWarnings("unchecked")
	private static <T> void deliverSuccess(RequestCallBack<T> callBack, String body) {
		// Every caller asks for the body as a String.
		callBack.onSuccess((ResponseInfo<T>) new ResponseInfo<String>(body));
	}

	private String request(HttpRequest.HttpMethod method, String url, RequestParams params)
			throws IOException, HttpException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod(method.name());
			if (userAgent != null) {
				conn.setRequestProperty("User-Agent", userAgent);
			}
			HttpEntity entity = params != null ? params.getBodyEntity() : null;
			if (method == HttpRequest.HttpMethod.POST && entity != null) {
				Header type = entity.getContentType();
				if (type != null) {
					conn.setRequestProperty("Content-Type", type.getValue());
				}
				long length = entity.getContentLength();
				if (length >= 0) {
					conn.setFixedLengthStreamingMode(length);
				}
				conn.setDoOutput(true);
				try (OutputStream out = conn.getOutputStream()) {
					entity.writeTo(out);
				}
			}
			int status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String body = in == null ? "" : readAll(in, charsetOf(conn.getContentType()));
			if (status < 200 || status >= 300) {
				String msg = body.isEmpty() ? status + " " + conn.getResponseMessage() : body;
				throw new HttpException(status, msg, null);
			}
			return body;
		} finally {
			conn.disconnect();
		}
	}

	private static String charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring(8).replace("\"", "");
				}
			}
		}
		return "UTF-8";
	}

	private static String readAll(InputStream in, String charset) throws IOException {
		try (InputStream input = in) {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			int n;
			while ((n = input.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			return buffer.toString(charset);
		}
	}
}
