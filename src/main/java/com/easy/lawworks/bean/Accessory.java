/*
 * Holds one attachment of an order's details. The URL is stored relative to the logged-in user's
 * upload path and joined with it only when read, and null or empty URLs are stored as "".
 */
package com.easy.lawworks.bean;

import android.text.TextUtils;

/**
 * 订单详情附件信息
 */
public class Accessory {
	
    private String			accessoryId;		//附件id
    private String			accessoryFileName;	//附件名称
    private String			accessorySuffix;	//附件后缀名
    private String			accessoryURL;		//附件地址
    
    
    public Accessory(String _accessoryId, String _accessoryFileName, String _accessorySuffix, String _accessoryURL) {
    	setAccessoryId(_accessoryId);
    	setAccessoryFileName(_accessoryFileName);
    	setAccessorySuffix(_accessorySuffix);
    	setAccessoryURL(_accessoryURL);
    }
    

	public String getAccessoryId() {
		return accessoryId;
	}

	public void setAccessoryId(String accessoryId) {
		this.accessoryId = accessoryId;
	}

	public String getAccessoryFileName() {
		return accessoryFileName;
	}

	public void setAccessoryFileName(String accessoryFileName) {
		this.accessoryFileName = accessoryFileName;
	}

	public String getAccessorySuffix() {
		return accessorySuffix;
	}

	public void setAccessorySuffix(String accessorySuffix) {
		this.accessorySuffix = accessorySuffix;
	}

	/**
	 * Concatenates without adding a separator: an upload path "/up/" and a stored "a.pdf" give
	 * "/up/a.pdf", and an empty stored value returns just the upload path.
	 */
	public String getAccessoryURL() {
		if (TextUtils.isEmpty(accessoryURL)) {
			accessoryURL	= "";
		}
		return LoginUser.shareInstance().getUploadPath() + accessoryURL;
	}

	public void setAccessoryURL(String accessoryURL) {
		this.accessoryURL = TextUtils.isEmpty(accessoryURL) ? "" : accessoryURL;
	}
}
