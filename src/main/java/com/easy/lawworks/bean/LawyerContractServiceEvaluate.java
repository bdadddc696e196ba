/*
 * Holds one evaluation of a purchased lawyer contract service: the lawyer's phone number, the star
 * rating and the review text, all Strings set together by the constructor and stored without
 * checks.
 */
package com.easy.lawworks.bean;

/**
 * 购买律师合同类服务的评价
 */
public class LawyerContractServiceEvaluate {
	
	private String		phoneNumber;			//律师手机号
	/**
	 * The rating is a String, so no star range is enforced here.
	 */
	private String		evaluate;				//用户评价星级
	private String		userEvaluate;			//用户评价内容
	
	
	public LawyerContractServiceEvaluate(String phoneNumber, String evaluate, String userEvaluate) {
		this.phoneNumber	= phoneNumber;
		this.evaluate		= evaluate;
		this.userEvaluate	= userEvaluate;
	}
	
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getEvaluate() {
		return evaluate;
	}
	public void setEvaluate(String evaluate) {
		this.evaluate = evaluate;
	}
	public String getUserEvaluate() {
		return userEvaluate;
	}
	public void setUserEvaluate(String userEvaluate) {
		this.userEvaluate = userEvaluate;
	} 
	
	
}
