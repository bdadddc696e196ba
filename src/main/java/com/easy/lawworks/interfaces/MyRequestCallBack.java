package com.easy.lawworks.interfaces;

/**
 * 文件下载的回调，在下载线程中调用
 */
public interface MyRequestCallBack {

	/**
	 * 下载完成，ResponseCode 为 HTTP 状态码
	 */
	public void onSuccess(int ResponseCode);

	/**
	 * 下载进度，百分比（0 到 100）
	 */
	public void onLoading(double percent);

	/**
	 * 下载失败，ResponseCode 为 HTTP 状态码，没有连接上时为 -1
	 */
	public void onFailure(int ResponseCode);
}
