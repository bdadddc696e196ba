/*
 * Sends a map of fields to the server as a form-encoded POST, handing the request to NetRequest.
 * The form has one field, params, holding the map as JSON. A second overload posts to a bare path
 * on a new thread. Exceptions in either path are printed and swallowed, so a failure before
 * sending reaches no callback.
 */
package com.easy.lawworks.data.http;

import com.easy.lawworks.interfaces.NetRequestCallBack;
import com.easy.lawworks.network.http.NetRequest;
import com.easy.lawworks.utils.LogUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.CharsetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BaseAction {
	
	public void post(Map<String, Object> map, String url, NetRequestCallBack callBack) {
		try {
			RequestParams params = new RequestParams();
			
			// The map becomes JSON, e.g. {userName=a} gives {"userName":"a"}, which the form
			// entity sends as params=%7B%22userName%22%3A%22a%22%7D.
			JSONObject jsonObject = new JSONObject(map);
			String jsonString = jsonObject.toString();
			String charset = CharsetUtils.getEncoding(jsonString, jsonString.length());
			// only the keys are logged, the values may hold passwords or tokens
			LogUtils.show("params: ", map.keySet().toString());
			LogUtils.show("charset: ", charset);
			
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("params", jsonString));
			params.setBodyEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));
			
			NetRequest request = new NetRequest(callBack);
			request.post(url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void post(final String url, final NetRequestCallBack callBack) {
		// A separate thread is needed because NetRequest.post(String) reads the response with
		// blocking I/O. That method only logs the body, so callBack receives no result from this
		// path.
		new Thread() {
			@Override
			public void run() {
				try {
					NetRequest request = new NetRequest(callBack);
					request.post(url);
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
		}.start();
	}
	
}
