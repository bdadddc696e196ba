/*
 * Mutable holder for one selectable service item: its type, service and item ids, names, price and
 * a selection flag, with plain getters and setters. The int fields read 0 and isSelected reads
 * false until set.
 */
package com.easy.lawworks.bean;

public class ProductInfo {
	private int proServiceType;	//服务类型
	private int serviceId;		//服务id
	/**
	 * proId identifies the requirement item and is kept separately from serviceId.
	 */
	private int proId;			//需求（服务）项id
	private String serviceName;	//服务名称
	private String proName;		//需求（服务）项名称
	/**
	 * The price is an int, so only whole amounts can be held; its unit is not defined here.
	 */
	private int servicePrice;	//服务价格
	private boolean isSelected;	//是否选中

	public int getProServiceType() {
		return proServiceType;
	}

	public void setProServiceType(int proServiceType) {
		this.proServiceType = proServiceType;
	}

	public int getServiceId() {
		return serviceId;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public int getProId() {
		return proId;
	}

	public void setProId(int proId) {
		this.proId = proId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public int getServicePrice() {
		return servicePrice;
	}

	public void setServicePrice(int servicePrice) {
		this.servicePrice = servicePrice;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
