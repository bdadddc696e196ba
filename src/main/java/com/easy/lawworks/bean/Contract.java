/*
 * Holds a contract, created with only its id and name. The other fields are filled through
 * setters, some of which replace null with a default.
 */
package com.easy.lawworks.bean;

/**
 * 合同类
 */
public class Contract {
	
	private String 		contractId;						//合同id
	private String		contractName;					//合同名称
	private String		contractLocalVersion;			//本地合同版本号
	private String		contractServiceVersion;			//服务器合同版本号
	private String 		contractContent;				//合同内容
	private String		contractCategoryId;				//合同分类id
	
	
	public Contract(String _contractId, String _contractName) {
		setContractId(_contractId);
		setContractName(_contractName);
	}
	
	public String getContractId() {
		return contractId;
	}
	public void setContractId(String contractId) {
		this.contractId	= contractId;
	}
	public String getContractName() {
		return contractName;
	}
	public void setContractName(String contractName) {
		this.contractName	= contractName;
	}
	public String getContractLocalVersion() {
		return contractLocalVersion;
	}
	public void setContractLocalVersion(String contractLocalVersion) {
		// A null local version is stored as "1.0", while a null server version below becomes "",
		// so neither field holds null once its setter has run.
		this.contractLocalVersion	= contractLocalVersion == null ? "1.0" : contractLocalVersion;
	}
	public String getContractServiceVersion() {
		return contractServiceVersion;
	}
	public void setContractServiceVersion(String contractServiceVersion) {
		this.contractServiceVersion	= contractServiceVersion == null ? "" : contractServiceVersion;
	}
	public String getContractContent() {
		return contractContent;
	}
	public void setContractContent(String contractContent) {
		this.contractContent	= contractContent;
	}
	/**
	 * Turns a null category id into "" when read, so callers get "" even if the setter was given
	 * null; an empty string passes through unchanged.
	 */
	public String getContractCategoryId() {
		if (contractCategoryId == null) {
			contractCategoryId	= "";
		}
		return contractCategoryId;
	}
	public void setContractCategoryId(String contractCategoryId) {
		this.contractCategoryId = contractCategoryId;
	}
	
}
