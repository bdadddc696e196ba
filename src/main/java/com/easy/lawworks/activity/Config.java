package com.easy.lawworks.activity;

/**
 * 语音输入对话框(BaiduASRDigitalDialog)的设置, read by ContractServiceActivity when it opens the dialog.
 */
public class Config {
	/** 对话框主题 */
	public static int DIALOG_THEME = 0;
	/** 识别领域: 20000 = 输入法 */
	public static int CURRENT_PROP = 20000;
	/** 开始识别时的提示音 */
	public static boolean PLAY_START_SOUND = true;
	/** 结束识别时的提示音 */
	public static boolean PLAY_END_SOUND = true;
	/** 对话框提示音 */
	public static boolean DIALOG_TIPS_SOUND = true;

	/**
	 * 识别语言: 普通话
	 */
	public static String getCurrentLanguage() {
		return "cmn-Hans-CN";
	}
}
