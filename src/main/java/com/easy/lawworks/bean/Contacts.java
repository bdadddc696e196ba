/*
 * Holds one lawyer contact: an id, a real name, an avatar path and years of practice. Only the
 * name can be changed after creation.
 */
package com.easy.lawworks.bean;

/**
 * 联系人（律师），字段名与服务器返回的 JSON 键一致
 */
public class Contacts {
	private String			userId;					//融云用户 id
	private String			trueName;				//真实姓名
	private String			url;					//头像地址
	private String			workYears;				//执业年限

	public String getUserId() {
		return userId;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getUrl() {
		return url;
	}

	public String getWorkYears() {
		return workYears;
	}
}
