/*
 * Holds app-wide values as statics: the storage folder, a WeChat request flag, and enums whose int
 * values are the codes sent to the server. The static fields are mutable and shared by every
 * screen.
 */
package com.easy.lawworks.data;

import android.os.Environment;

/**
 * 全局常量
 */
public class Constants {

	/**
	 * 应用在外部存储上的文件夹，以“/”结尾
	 */
	public static String rootPath = Environment.getExternalStorageDirectory().getPath() + "/EasyLawWork/";

	/**
	 * 当前的微信请求是否为分享（否则为登录）
	 */
	public static boolean IsWxShare = false;

	/**
	 * 服务类型，值为提交订单时的 requirementType
	 */
	public enum ServiceType {
		write_contract(2),			//代写合同
		check_contract(1);			//审核合同

		private final int value;

		ServiceType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * 合同中的身份：甲方、乙方
	 */
	public enum RoleType {
		FirstParty(1),
		SecondParty(2);

		private final int value;

		RoleType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * 支付方式
	 */
	public enum PayType {
		alipay(1),
		/**
		 * Sent as 2 when PayFormActivity reports a WeChat payment to the server.
		 */
		weixin(2);

		private final int value;

		PayType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * 数据加载的执行状态
	 */
	public enum ExecuteStatus {
		loading,
		success,
		failed
	}
}
