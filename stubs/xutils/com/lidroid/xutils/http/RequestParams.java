/*
 * Stand-in for xUtils 2's RequestParams: the body of a request, sent as its entity gives it.
 */
package com.lidroid.xutils.http;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

public class RequestParams {

	private HttpEntity bodyEntity;

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	public HttpEntity getBodyEntity() {
		return bodyEntity;
	}

	/** Query-string parameters: none can be added here, so there are none (null). */
	public List<NameValuePair> getQueryStringParams() {
		return null;
	}
}
