/*
 * Builds one request per server operation. Each method fills a fresh HashMap with the field names
 * its endpoint expects and posts it through a new BaseAction to a path relative to NetRequest's
 * base address. No state is kept between calls. Methods that need the current user's id or IM
 * token read them from the LoginUser singleton, so they assume a login has already filled it in.
 * Results and errors arrive only through the supplied callback.
 */
package com.easy.lawworks.data.http;

import com.easy.lawworks.bean.LoginUser;
import com.easy.lawworks.interfaces.NetRequestCallBack;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.utils.pc.Md5;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginAction{
	
	public void userLogin(String loginName, String loginPwd, NetRequestCallBack callBack) {
		// The map keys are the server's field names, so renaming one breaks the request even
		// though it still compiles.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userName", loginName);
		map.put("userPwd", loginPwd);
		
		new BaseAction().post(map, "user/appLogin", callBack);
	}
	
	public void getImToken(NetRequestCallBack callBack) {
		// An empty map still posts a body: params carries the JSON {}.
		Map<String, Object> map = new HashMap<String, Object>();
		
		new BaseAction().post(map, "userAPI/register", callBack);
	}
	
	/**
	 * Logs in with only the third-party open id, sent under the key wechatOpenid, and no password.
	 */
	public void thirdPlatformAccountLogin(String openId, NetRequestCallBack callBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("wechatOpenid", openId);
		
		new BaseAction().post(map, "user/appByWechatOpenid", callBack);
	}
	
	public void userRegister(String mobile, String passwd, String identifyCode, NetRequestCallBack callBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userPhone", mobile);
		map.put("userPwd", passwd);
		map.put("identifyCode", identifyCode);
		
		new BaseAction().post(map, "user/inserUserByPhone", callBack);
	}
	
	public void completeUserInfo(String mobile, String nickName, String email, String identifyCode, NetRequestCallBack callBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The id comes from the logged-in user rather than a parameter, so this only works after
		// login.
		map.put("id", LoginUser.shareInstance().getId());
		map.put("userPhone", mobile);
		map.put("nickName", nickName);
		map.put("userMail", email);
		map.put("identifyCode", identifyCode);
		
		new BaseAction().post(map, "user/updateFullDetail", callBack);
	}
	
	
	public void indentList(String userId, NetRequestCallBack back){
		Map<String, Object> map = new HashMap<String,Object>();
		map.put("userId", userId);
		new BaseAction().post(map, "order/orderList", back);
	}
	
	
	public void getProductList(NetRequestCallBack callBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		
		new BaseAction().post(map, "order/getProductInfoList", callBack);
	}
	
	public void commitRequirement(String requirementType, String requirementDes, String contractCategoryId, List<String> fileArr, int requirementUserType, NetRequestCallBack callBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The submitter id is the logged-in user's id, not a parameter.
		map.put("requirementSubmiterId", LoginUser.shareInstance().getId());
		map.put("requirementType", requirementType);
		map.put("requirementDes", requirementDes);
		map.put("contractCategoryId", contractCategoryId);
		// The int is sent as text, e.g. 2 becomes "2". fileArr is placed in the map unchanged and
		// left to JSONObject to serialize.
		map.put("requirementUserType", String.valueOf(requirementUserType));
		map.put("fileArr", fileArr);
		
		new BaseAction().post(map, "order/newOrder", callBack);
	}
	
	public void orderRequirement(String orderId, NetRequestCallBack callBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("orderId", orderId);
		
		new BaseAction().post(map, "order/orderRequirement", callBack);
	}
	
	public void getUserList(NetRequestCallBack callBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Both fields carry the same logged-in user id.
		map.put("userRoleId", LoginUser.shareInstance().getId());
		map.put("userId", LoginUser.shareInstance().getId());
		
		new BaseAction().post(map, "user/getUserList", callBack);
	}
	
	public void getExchangeFileList(String orderId, NetRequestCallBack callBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("orderId", orderId);
		
		new BaseAction().post(map, "order/getIntercourseFilesByOrderId", callBack);
	}
	
	public void deleteAccessory(String fileId, NetRequestCallBack callBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("fileId", fileId);
		
		new BaseAction().post(map, "uf/delFile", callBack);
	}
	
	public void getversionNumber(NetRequestCallBack callBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		
		new BaseAction().post(map, "version/version", callBack);
	}
	
	/**
	 * fileIds is a single string, unlike the list that commitRequirement sends as fileArr.
	 */
	public void sendEmail(String userId, String emailAddress, String fileIds, String emailInfo, NetRequestCallBack callBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", userId);
		map.put("emailAddress", emailAddress);
		map.put("fileIds", fileIds);
		map.put("emailInfo", emailInfo);
		
		new BaseAction().post(map, "emailInfo/addEmail", callBack);
	}
	
	public void putOrderFinish(String orderId, NetRequestCallBack callBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("orderId", orderId);
		
		new BaseAction().post(map, "order/orderConfirm", callBack);
	}

	
	public void sendValidateCode(String userPhone, String identifyType, NetRequestCallBack callBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Before login, userId is sent as an empty string rather than left out, so the key is
		// always present.
		String userId = LoginUser.shareInstance().isLogined ? LoginUser.shareInstance().getId() : "";
		LogUtils.show("sendValidateCode.userId: " + userId);
		map.put("userId", userId);
		map.put("userPhone", userPhone);
		map.put("identifyType", identifyType);
		
		new BaseAction().post(map, "emailInfo/sendMsg", callBack);
	}
	
	/**
	 * Takes the same userPhone and identifyType pair as sendValidateCode, plus the code to check.
	 */
	public void checkValidateCode(String userPhone, String identifyCode, String identifyType, NetRequestCallBack callBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userPhone", userPhone);
		map.put("identifyCode", identifyCode);
		map.put("identifyType", identifyType);
		
		new BaseAction().post(map, "emailInfo/isExistsAndUseCode", callBack);
	}
	
	public void modifyPwd(String userId, String oldPwd, String newPwd, NetRequestCallBack callBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", userId);
		map.put("oldPwd", oldPwd);
		map.put("newPwd", newPwd);
		
		new BaseAction().post(map, "user/changePwd", callBack);
		
	}
	
	/**
	 * Unlike modifyPwd, no userId or old password is sent; the phone number and identifyCode go
	 * with the new password.
	 */
	public void forgetPwd(String userPhone, String userPwd, String identifyCode, NetRequestCallBack callBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userPhone", userPhone);
		map.put("userPwd", userPwd);
		map.put("identifyCode", identifyCode);
		
		new BaseAction().post(map, "user/forgetPwd", callBack);
	}
	
	/**
	 * Sends the same two fields as getUserList, both set to the logged-in id; only the endpoint
	 * differs.
	 */
	public void getLaywerList(NetRequestCallBack callBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userRoleId", LoginUser.shareInstance().getId());
		map.put("userId", LoginUser.shareInstance().getId());
		
		new BaseAction().post(map, "user/getLaywerList", callBack);
	}
	
	public void sendErrorMsgToServer(String errorMsg) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("log", errorMsg);
		
		// A null callback is accepted because NetRequest checks for null before each callback, so
		// the server's reply is simply dropped.
		new BaseAction().post(map, "other/errorFile", null);
	}
	
	/**
	 * userId is a parameter here, so the caller decides which id the feedback is filed under.
	 */
	public void putSuggest(String userId, String info, String contactInfo, NetRequestCallBack callBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", userId);
		map.put("info", info);
		map.put("contactInfo", contactInfo);
		
		new BaseAction().post(map, "questionInfo/addQuestionInfo", callBack);
	}
	
	public void updateOrderPayStatus(String orderNo, int payType, int payStatus, NetRequestCallBack callBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", LoginUser.shareInstance().getId());
		map.put("orderNo", orderNo);
		// The stored IM token is passed through Md5.DouMD5 before it goes into the map; the raw
		// token is not sent.
		map.put("imToken", Md5.DouMD5(LoginUser.shareInstance().getImToken()));
		// Status and type ints are sent as strings, e.g. payStatus 1 becomes "1".
		map.put("payStatus", String.valueOf(payStatus));
		map.put("payType", String.valueOf(payType));
		
		new BaseAction().post(map, "payOrder/changePayStatus", callBack);
	}
}
