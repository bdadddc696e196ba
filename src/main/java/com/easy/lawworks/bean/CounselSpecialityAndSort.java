/*
 * One speciality or sort option in the lawyer search. Only its selected state can change, and it
 * starts out unselected.
 */
package com.easy.lawworks.bean;

/**
 * 律师搜索的专长或排序选项
 */
public class CounselSpecialityAndSort {

	private String		speciality;		//选项名称
	private boolean		isSelected;		//是否选中

	public CounselSpecialityAndSort(String speciality) {
		this.speciality = speciality;
	}

	public String getSpeciality() {
		return speciality;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
