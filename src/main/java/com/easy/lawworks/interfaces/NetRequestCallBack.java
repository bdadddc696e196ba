/*
 * Receives the raw response text on success, or the codes and a message on failure.
 */
package com.easy.lawworks.interfaces;

public interface NetRequestCallBack {
	
	public void onSuccess(String result);
	
	public void onFailure(int serverCode, int errorCode, String message);
	
}
