/*
 * A mutable holder for the signed-in user's profile, together with the address prefixes used to
 * build file and image URLs. There is no validation, so any field stays null until it is set.
 * ufPath has only a getter, and userName, userSex and userIdentityNo have only setters.
 */
package com.easy.lawworks.bean;

/**
 * 用户信息，字段名与服务器返回的 userVo 的 JSON 键一致（Gson 按字段名填充）
 */
public class User {
	private String			id;
	private String			imToken;				//融云 token
	private String			nickName;
	private String			userPhone;
	private String			userMail;
	private String			headPortraits;			//头像地址
	/**
	 * Prefix for upload addresses; a relative file path is joined to it.
	 */
	private String			uploadPath;				//上传文件的地址前缀
	private String			downLoadPath;			//下载文件的地址前缀
	/**
	 * ContactsAdapter builds avatar URLs as this prefix plus "/" plus the contact's relative url.
	 */
	private String			systemPath;				//系统图片的地址前缀
	private String			ufPath;
	private String			userUploadKey;
	private String			userName;
	private String			userSex;
	private String			userIdentityNo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImToken() {
		return imToken;
	}

	public void setImToken(String imToken) {
		this.imToken = imToken;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserMail() {
		return userMail;
	}

	public void setUserMail(String userMail) {
		this.userMail = userMail;
	}

	public String getHeadPortraits() {
		return headPortraits;
	}

	public void setHeadPortraits(String headPortraits) {
		this.headPortraits = headPortraits;
	}

	public String getUploadPath() {
		return uploadPath;
	}

	public void setUploadPath(String uploadPath) {
		this.uploadPath = uploadPath;
	}

	public String getDownLoadPath() {
		return downLoadPath;
	}

	public void setDownLoadPath(String downLoadPath) {
		this.downLoadPath = downLoadPath;
	}

	public String getSystemPath() {
		return systemPath;
	}

	public void setSystemPath(String systemPath) {
		this.systemPath = systemPath;
	}

	public String getUfPath() {
		return ufPath;
	}

	public String getUserUploadKey() {
		return userUploadKey;
	}

	public void setUserUploadKey(String userUploadKey) {
		this.userUploadKey = userUploadKey;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public void setUserIdentityNo(String userIdentityNo) {
		this.userIdentityNo = userIdentityNo;
	}
}
