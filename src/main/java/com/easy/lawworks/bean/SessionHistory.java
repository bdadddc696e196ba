/*
 * One row of chat history. The constructor sets icon, contact nickname, last message, its time and
 * unread count through their setters so the defaults apply; sessionId and receivedTime are only
 * set afterwards. An empty icon becomes "", an empty nickname becomes "匿名", and the count is
 * capped at 99.
 */
package com.easy.lawworks.bean;

import android.text.TextUtils;

/**
 * 历史聊天记录
 */
public class SessionHistory {
	
	/**
	 * receivedTime is a long while leastMessageTime is a String, and the two are set
	 * independently.
	 */
	private long 			receivedTime;			//消息接收时间
	private int				newMsgCount;			//消息条数，最多为99
	private String 			sessionId;				//对话Id
	private String 			sessionIconURL;			//对话ICON
	private String 			contactNickName;		//联系人昵称
	private String 			leastMessage;			//最新一条消息
	private String 			leastMessageTime;		//最新一条消息时间
	
	/**
	 * Calls setters instead of assigning fields so the empty-value defaults and the 99 cap hold
	 * from construction.
	 */
	public SessionHistory(String _sessionIconURL, String _contactNickName, String _leastMessage, String _leastMessageTime, int _newMsgCount) {
		setSessionIconURL(_sessionIconURL);
		setContactNickName(_contactNickName);
		setLeastMessage(_leastMessage);
		setLeastMessageTime(_leastMessageTime);
		setNewMsgCount(_newMsgCount);
	}



	public long getReceivedTime() {
		return receivedTime;
	}



	public void setReceivedTime(long receivedTime) {
		this.receivedTime = receivedTime;
	}



	public String getSessionId() {
		return sessionId;
	}



	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}



	public String getSessionIconURL() {
		if (TextUtils.isEmpty(sessionIconURL)) {
			sessionIconURL	= "";
		}
		return sessionIconURL;
	}


	public void setSessionIconURL(String sessionIconURL) {
		this.sessionIconURL = TextUtils.isEmpty(sessionIconURL) ? "" : sessionIconURL;
	}



	/**
	 * The getter applies the same "匿名" default as the setter, so an empty nickname never reaches
	 * the caller.
	 */
	public String getContactNickName() {
		if (TextUtils.isEmpty(contactNickName)) {
			contactNickName	= "匿名";
		}
		return contactNickName;
	}



	public void setContactNickName(String contactNickName) {
		this.contactNickName = TextUtils.isEmpty(contactNickName) ? "匿名" : contactNickName;
	}



	public String getLeastMessage() {
		return leastMessage;
	}



	public void setLeastMessage(String leastMessage) {
		this.leastMessage = leastMessage;
	}



	public String getLeastMessageTime() {
		return leastMessageTime;
	}



	public void setLeastMessageTime(String leastMessageTime) {
		this.leastMessageTime = leastMessageTime;
	}



	public int getNewMsgCount() {
		return newMsgCount;
	}



	public void setNewMsgCount(int newMsgCount) {
		// Only the upper bound is applied: 150 is stored as 99, while a negative count is kept as
		// given.
		this.newMsgCount = newMsgCount > 99 ? 99 : newMsgCount;
	}
	
}
