/*
 * Callbacks for pull-down refresh and for loading more items.
 */
package com.easy.lawworks.interfaces;

public interface OnRefreshListener {
	
	public void onPullDownRefresh();

	public void onLoadingMore();
	
}
