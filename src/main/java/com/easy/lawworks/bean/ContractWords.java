/*
 * Immutable record of one document file attached to an order, with every value kept as a string.
 * The name and the suffix are stored apart, so a caller must join them to get the full file name.
 */
package com.easy.lawworks.bean;

/**
 * 订单的往来文档
 */
public class ContractWords {
	private String fileName;		//文件名（不含后缀）
	private String fileSuffix;		//文件后缀
	private String fileUrl;			//文件相对路径
	private String fileSize;		//文件大小
	private String fileCreateTime;	//上传时间
	private String id;				//文件id

	public ContractWords(String fileName, String fileSuffix, String fileUrl,
			String fileSize, String fileCreateTime, String id) {
		this.fileName = fileName;
		this.fileSuffix = fileSuffix;
		this.fileUrl = fileUrl;
		this.fileSize = fileSize;
		this.fileCreateTime = fileCreateTime;
		this.id = id;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileSuffix() {
		return fileSuffix;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public String getFileSize() {
		return fileSize;
	}

	public String getFileCreateTime() {
		return fileCreateTime;
	}

	public String getId() {
		return id;
	}
}
