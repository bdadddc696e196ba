/*
 * Extends User with the state of the current session, kept in a lazily created static singleton
 * that login code replaces wholesale through setLoginUser. The list accessors turn null into a new
 * empty ArrayList, and the WeChat string accessors turn null or empty into "", so these getters
 * never return null.
 */
package com.easy.lawworks.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前登陆的用户
 */
public class LoginUser extends User {
	public boolean			isLogined;				//判断用户是否已登陆
	static LoginUser		loginUser;				//登陆用户的单例
	private String			wxUserInfo;				//微信用户登录的用户信息
	private String			wxOpenId;				//微信登录的openId
	
	private List<Contacts>			contactList;				//联系人列表
	private List<SessionHistory>	sessionHistoryList;			//历史聊天记录
	
	public static LoginUser shareInstance() {
		if (loginUser == null) {
			loginUser	= new LoginUser();
		}
		return loginUser;
	}
	
	/**
	 * Passing null makes the next shareInstance call create a fresh LoginUser; a replacement's
	 * isLogined is not set here, so callers set it after swapping.
	 */
	public static void setLoginUser(LoginUser _loginUser) {
		loginUser		= _loginUser;
	}
	

	/**
	 * Returns the stored list itself, so additions made by callers change this user's contacts
	 * directly.
	 */
	public List<Contacts> getContactList() {
		if (contactList == null) {
			contactList	= new ArrayList<Contacts>();
		}
		return contactList;
	}


	public void setContactList(List<Contacts> contactList) {
		this.contactList	= contactList == null ? new ArrayList<Contacts>() : contactList;
	}


	public List<SessionHistory> getSessionHistoryList() {
		if (sessionHistoryList == null) {
			sessionHistoryList	= new ArrayList<SessionHistory>();
		}
		return sessionHistoryList;
	}

	public void setSessionHistoryList(List<SessionHistory> sessionHistoryList) {
		this.sessionHistoryList	= sessionHistoryList == null ? new ArrayList<SessionHistory>() : sessionHistoryList;
	}

	public void setWxUserInfo(String userInfo) {
		this.wxUserInfo	= TextUtils.isEmpty(userInfo) ? "" : userInfo;
	}
	
	/**
	 * Returns the string stored by setWxUserInfo unchanged, or "" when it is empty; no JSON
	 * conversion happens here.
	 */
	public String getWXDataToJson() {
		if (TextUtils.isEmpty(wxUserInfo)) {
			wxUserInfo	= "";
		}
		return wxUserInfo;
	}

	
	public String getWxOpenId() {
		if (TextUtils.isEmpty(wxOpenId)) {
			wxOpenId	= "";
		}
		return wxOpenId;
	}

	public void setWxOpenId(String wxOpenId) {
		this.wxOpenId = TextUtils.isEmpty(wxOpenId) ? "" : wxOpenId;
	}
}
