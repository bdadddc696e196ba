/*
 * Sends HTTP requests to the app server and turns each outcome into a NetRequestCallBack call. The
 * get method and the two-argument post prefix a fixed base address to the relative path; the
 * three-argument post takes the server address from the caller. All three log the query
 * parameters, send through xUtils HttpUtils with a 5000 ms timeout, and pass the raw response text
 * on. The one-argument post instead blocks on HttpURLConnection, only logs the body and never uses
 * the callback.
 */
package com.easy.lawworks.network.http;

import com.easy.lawworks.interfaces.NetRequestCallBack;
import com.easy.lawworks.utils.LogUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NetRequest {

	/**
	 * May be null; each RequestCallBack checks it before calling, so a null callback quietly
	 * discards results.
	 */
	private NetRequestCallBack mCallBack;
	
	public NetRequest(NetRequestCallBack callback) {
		mCallBack = callback;
	}
	
	public void get(String url, RequestParams params) {
		
		String requestUrl = "http://api.service.example/" + url;
		printHttpRequestInfo(requestUrl, params);
		
		HttpUtils http = new HttpUtils(5*1000);
		http.send(HttpRequest.HttpMethod.GET,
		        requestUrl,
		        params,
		        new RequestCallBack<String>() {

		    @Override
		    public void onFailure(HttpException exception, String errMsg) {
		    	// Failures always report serverCode -1. With an exception, errorCode is its code
		    	// and the message comes from getErrorMsg; without one, errorCode is also -1 and
		    	// errMsg is passed through.
		    	if (mCallBack != null) {
		    		if (exception != null) {
		    			int exceptionCode = exception.getExceptionCode();
		    			mCallBack.onFailure(-1, exceptionCode, getErrorMsg(exceptionCode));
		    		} else {
		    			mCallBack.onFailure(-1, -1, errMsg);
		    		}
		    	}
		    }

		    @Override
		    public void onSuccess(ResponseInfo<String> responseInfo) {
		    	if (mCallBack != null) {
		    		// The body is logged, then handed to the callback unparsed.
		    		LogUtils.show(responseInfo.result);
					mCallBack.onSuccess(responseInfo.result);
		    	}
		    }
		});
	}
	
	public void post(String url, RequestParams params) {
		
		String requestUrl = "http://api.service.example/" + url;
		printHttpRequestInfo(requestUrl, params);
		
		HttpUtils http = new HttpUtils(5*1000);
		http.send(HttpRequest.HttpMethod.POST,
		        requestUrl,
		        params,
		        new RequestCallBack<String>() {
		    @Override
		    public void onFailure(HttpException exception, String errMsg) {
		    	if (mCallBack != null) {
		    		if (exception != null) {
		    			int exceptionCode = exception.getExceptionCode();
		    			mCallBack.onFailure(-1, exceptionCode, getErrorMsg(exceptionCode));
		    		} else {
		    			mCallBack.onFailure(-1, -1, errMsg);
		    		}
		    	}
		    }

		    @Override
		    public void onSuccess(ResponseInfo<String> responseInfo) {
		    	if (mCallBack != null) {
		    		LogUtils.show(responseInfo.result);
					mCallBack.onSuccess(responseInfo.result);
		    	}
		    }
		});
	}
	
	public void post(String urlStr) {
		
		String requestUrl = "http://api.service.example/" + urlStr;
		try {
			URL url = new URL(requestUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(100 * 1000);//多长时间没响应断开连接，目前是100秒
            conn.setDoInput(true);
            // The method is never set, so enabling output is what makes HttpURLConnection send a
            // POST instead of its default GET; no body is written.
            conn.setDoOutput(true);
            conn.connect();

            InputStream inputStream = conn.getInputStream();

            StringBuilder stringBuilder = new StringBuilder();//创建一个字符串缓存
            String line;
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));//创建字符缓冲读取
            // readLine strips line breaks, so a body with the lines a and b is logged as ab.
            while ((line = bufferedReader.readLine()) != null) {//循环读取
                stringBuilder.append(line);//将缓存的信息输入字符缓存中
            }
            LogUtils.show(stringBuilder.toString());
            bufferedReader.close();
            conn.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void post(String serverUrl, String url, RequestParams params) {
		
		// The two parts are joined directly, so serverUrl must end with a slash if url does not
		// start with one, e.g. base/ plus user/x.
		String requestUrl = serverUrl + url;
		printHttpRequestInfo(requestUrl, params);
		
		HttpUtils http = new HttpUtils(5*1000);
		http.send(HttpRequest.HttpMethod.POST,
		        requestUrl,
		        params,
		        new RequestCallBack<String>() {
		    @Override
		    public void onFailure(HttpException exception, String errMsg) {
		    	if (mCallBack != null) {
		    		if (exception != null) {
		    			int exceptionCode = exception.getExceptionCode();
		    			mCallBack.onFailure(-1, exceptionCode, getErrorMsg(exceptionCode));
		    		} else {
		    			mCallBack.onFailure(-1, -1, errMsg);
		    		}
		    	}
		    }

		    @Override
		    public void onSuccess(ResponseInfo<String> responseInfo) {
		    	if (mCallBack != null) {
		    		LogUtils.show(responseInfo.result);
					mCallBack.onSuccess(responseInfo.result);
		    	}
		    }
		});
		
	}
	
	private void printHttpRequestInfo(String url, RequestParams params) {
		// The query list prints as [a=1, b=2]; removing the brackets and turning ", " into "&"
		// gives url?a=1&b=2.
		if (params != null && params.getQueryStringParams() != null) {
			LogUtils.show("请求服务器参数(请求数据) = >",
					url + "?" + params.getQueryStringParams().toString()
							.replaceAll("\\[", "").replaceAll("]", "")
							.replaceAll(", ", "&"));
		}
	}
	
	private String getErrorMsg(int exceptionCode) {
		String errorMsg;
		// Codes 0, 404 and 500 each get a fixed message; any other code, e.g. 403, falls to the
		// default message.
		switch (exceptionCode) {
		case 0:
			errorMsg = "无法连接到服务器";
			break;
		case 404:
			errorMsg = "服务器连接地址不正确";
			break;
		case 500:
			errorMsg = "服务器处理错误";
			break;
		default:
			errorMsg = "发生未知网络错误";
		}
		
		return errorMsg;
	}
}
