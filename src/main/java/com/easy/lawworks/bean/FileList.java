/*
 * Immutable record of one file attached to an order's requirements. It has the same values as
 * ContractWords, but its constructor takes them in a different order.
 */
package com.easy.lawworks.bean;

/**
 * 订单需求的附件
 */
public class FileList {
	private String fileCreateTime;	//上传时间
	private String fileName;		//文件名（不含后缀）
	private String fileSize;		//文件大小
	private String fileSuffix;		//文件后缀
	private String fileUrl;			//文件相对路径
	private String id;				//文件id

	public FileList(String fileCreateTime, String fileName, String fileSize,
			String fileSuffix, String fileUrl, String id) {
		this.fileCreateTime = fileCreateTime;
		this.fileName = fileName;
		this.fileSize = fileSize;
		this.fileSuffix = fileSuffix;
		this.fileUrl = fileUrl;
		this.id = id;
	}

	public String getFileCreateTime() {
		return fileCreateTime;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileSize() {
		return fileSize;
	}

	public String getFileSuffix() {
		return fileSuffix;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public String getId() {
		return id;
	}
}
