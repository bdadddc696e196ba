/*
 * Immutable record of one lawyer in the search results. The rating and the licence number are kept
 * as strings, just as they were passed to the constructor.
 */
package com.easy.lawworks.bean;

/**
 * 律师搜索列表中的律师
 */
public class CounselLawyer {

	private String		name;			//律师姓名
	private String		level;			//评分
	private String		speciality;		//专长
	private String		number;			//执业证号

	public CounselLawyer(String name, String level, String speciality, String number) {
		this.name		= name;
		this.level		= level;
		this.speciality	= speciality;
		this.number		= number;
	}

	public String getName() {
		return name;
	}

	public String getLevel() {
		return level;
	}

	public String getSpeciality() {
		return speciality;
	}

	public String getNumber() {
		return number;
	}

}
