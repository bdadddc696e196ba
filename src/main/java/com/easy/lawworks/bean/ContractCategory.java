/*
 * Holds one contract category's id and name. The selected flag lets a list adapter highlight it;
 * the flag starts as false.
 */
package com.easy.lawworks.bean;

/**
 * 合同分类
 */
public class ContractCategory {

	private String		contractId;			//分类id
	private String		contractName;		//分类名称
	private boolean		isSelected;			//是否选中


	public ContractCategory(String _contractId, String _contractName) {
		this.contractId = _contractId;
		this.contractName = _contractName;
	}

	public String getContractName() {
		return contractName;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
