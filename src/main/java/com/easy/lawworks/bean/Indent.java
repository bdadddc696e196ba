/*
 * Holds one order. The constructor fills nine summary fields: name, id, last update time, order
 * number, status code and name, requirement type and name, and source. Every other field stays
 * null until its setter runs. Getters and setters pass values through with no defaults, and
 * toString prints every field, showing unset ones as "null".
 */
package com.easy.lawworks.bean;

/**
 * 订单
 */
public class Indent {
	/**
	 * The assigned-lawyer fields from here to allotLaywerPhone are never set by the constructor,
	 * so each reads null until its setter is called.
	 */
	private String			allotLawyerRealName;		//委派律师真实姓名
	private String			allotLaywerEmail;			//委派律师邮箱
	private String			allotLaywerHead;			//委派律师头像
	private String			allotLaywerId;				//委派律师id
	private String			allotLaywerName;			//委派律师用户名
	private String			allotLaywerPhone;			//委派律师手机号
	private String			contractName;				//订单名称
	/**
	 * createTime and lastUpdateTime are kept as Strings with no date parsing; of the two, only
	 * lastUpdateTime is set by the constructor.
	 */
	private String 			createTime;					//创建时间
	/**
	 * The file list is held as a single String; nothing in this class parses it into entries.
	 */
	private String			fileList;					//文件列表
	private String			id;							//订单id
	private String			lastUpdateTime;				//最后更新时间
	private String			orderNo;					//订单编号
	/**
	 * progressStatus and progressStatusName are stored independently and nothing here keeps them
	 * consistent.
	 */
	private String 			progressStatus;				//订单状态
	private String			requirementId;				//需求id
	/**
	 * requirementType and requirementTypeName are likewise separate values with no check that they
	 * match.
	 */
	private String			requirementType;			//需求类型
	private String			requirmentDes;				//需求描述
	/**
	 * The submitter fields from here to userPhone are only filled through setters, so a
	 * summary-built order has them all null.
	 */
	private String			submitEmail;				//提交人邮箱
	private String			submitHead;					//提交人头像
	private String			submitId;					//提交人id
	private String			submitName;					//提交人用户名
	private String			submitRealName;				//提交人真实姓名
	private String			userPhone;					//提交人手机号
	private String			progressStatusName;			//订单状态
	private String			requirementTypeName;		//需求类型
	private String			comeFrom;					//订单来源
	
	
	
	/**
	 * Assigns the summary fields directly, not through setters; null arguments are kept as null.
	 */
	public Indent(String contractName, String id, String lastUpdateTime,
			String orderNo, String progressStatus, String requirementType,
			String progressStatusName, String requirementTypeName, String comeFrom) {
		super();
		this.contractName = contractName;
		this.id = id;
		this.lastUpdateTime = lastUpdateTime;
		this.orderNo = orderNo;
		this.progressStatus = progressStatus;
		this.requirementType = requirementType;
		this.progressStatusName = progressStatusName;
		this.requirementTypeName = requirementTypeName;
		this.comeFrom = comeFrom;
	}

	public String getComeFrom() {
		return comeFrom;
	}
	public void setComeFrom(String comeFrom) {
		this.comeFrom = comeFrom;
	}
	public String getAllotLawyerRealName() {
		return allotLawyerRealName;
	}
	public void setAllotLawyerRealName(String allotLawyerRealName) {
		this.allotLawyerRealName = allotLawyerRealName;
	}
	public String getAllotLaywerEmail() {
		return allotLaywerEmail;
	}
	public void setAllotLaywerEmail(String allotLaywerEmail) {
		this.allotLaywerEmail = allotLaywerEmail;
	}
	public String getAllotLaywerHead() {
		return allotLaywerHead;
	}
	public void setAllotLaywerHead(String allotLaywerHead) {
		this.allotLaywerHead = allotLaywerHead;
	}
	public String getAllotLaywerId() {
		return allotLaywerId;
	}
	public void setAllotLaywerId(String allotLaywerId) {
		this.allotLaywerId = allotLaywerId;
	}
	public String getAllotLaywerName() {
		return allotLaywerName;
	}
	public void setAllotLaywerName(String allotLaywerName) {
		this.allotLaywerName = allotLaywerName;
	}
	public String getAllotLaywerPhone() {
		return allotLaywerPhone;
	}
	public void setAllotLaywerPhone(String allotLaywerPhone) {
		this.allotLaywerPhone = allotLaywerPhone;
	}
	public String getContractName() {
		return contractName;
	}
	public void setContractName(String contractName) {
		this.contractName = contractName;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getFileList() {
		return fileList;
	}
	public void setFileList(String fileList) {
		this.fileList = fileList;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLastUpdateTime() {
		return lastUpdateTime;
	}
	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getProgressStatus() {
		return progressStatus;
	}
	public void setProgressStatus(String progressStatus) {
		// Changing the status code does not update progressStatusName, so a caller changing one
		// must set the other to keep them in step.
		this.progressStatus = progressStatus;
	}
	public String getProgressStatusName() {
		return progressStatusName;
	}
	public void setProgressStatusName(String progressStatusName) {
		this.progressStatusName = progressStatusName;
	}
	public String getRequirementId() {
		return requirementId;
	}
	public void setRequirementId(String requirementId) {
		this.requirementId = requirementId;
	}
	public String getRequirementType() {
		return requirementType;
	}
	public void setRequirementType(String requirementType) {
		// As with status, setting the requirement type leaves requirementTypeName as it was.
		this.requirementType = requirementType;
	}
	public String getRequirementTypeName() {
		return requirementTypeName;
	}
	public void setRequirementTypeName(String requirementTypeName) {
		this.requirementTypeName = requirementTypeName;
	}
	public String getRequirmentDes() {
		return requirmentDes;
	}
	public void setRequirmentDes(String requirmentDes) {
		this.requirmentDes = requirmentDes;
	}
	public String getSubmitEmail() {
		return submitEmail;
	}
	public void setSubmitEmail(String submitEmail) {
		this.submitEmail = submitEmail;
	}
	public String getSubmitHead() {
		return submitHead;
	}
	public void setSubmitHead(String submitHead) {
		this.submitHead = submitHead;
	}
	public String getSubmitId() {
		return submitId;
	}
	public void setSubmitId(String submitId) {
		this.submitId = submitId;
	}
	public String getSubmitName() {
		return submitName;
	}
	public void setSubmitName(String submitName) {
		this.submitName = submitName;
	}
	public String getSubmitRealName() {
		return submitRealName;
	}
	public void setSubmitRealName(String submitRealName) {
		this.submitRealName = submitRealName;
	}
	public String getUserPhone() {
		return userPhone;
	}
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
	/**
	 * Lawyer, submitter and detail fields are printed first and the constructor-set fields after
	 * comeFrom, so the output order differs from the declaration order.
	 */
	@Override
	public String toString() {
		return "Indent [allotLawyerRealName=" + allotLawyerRealName
				+ ", allotLaywerEmail=" + allotLaywerEmail + ", allotLaywerHead="
				+ allotLaywerHead + ", allotLaywerId=" + allotLaywerId
				+ ", allotLaywerName=" + allotLaywerName + ", allotLaywerPhone="
				+ allotLaywerPhone + ", createTime=" + createTime + ", fileList="
				+ fileList + ", requirementId=" + requirementId + ", requirmentDes="
				+ requirmentDes + ", submitEmail=" + submitEmail + ", submitHead="
				+ submitHead + ", submitId=" + submitId + ", submitName="
				+ submitName + ", submitRealName=" + submitRealName + ", userPhone="
				+ userPhone + ", comeFrom=" + comeFrom + ", contractName="
				+ contractName + ", id=" + id + ", lastUpdateTime="
				+ lastUpdateTime + ", orderNo=" + orderNo + ", progressStatus="
				+ progressStatus + ", progressStatusName=" + progressStatusName
				+ ", requirementType=" + requirementType + ", requirementTypeName="
				+ requirementTypeName + "]";
	}

	
	
}
