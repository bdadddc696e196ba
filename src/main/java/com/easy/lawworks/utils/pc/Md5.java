/*
 * MD5 helpers returning 32 lowercase hex characters; DouMD5 hashes the hex text of the first
 * digest, not its raw bytes.
 */
package com.easy.lawworks.utils.pc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class Md5 {

	/**
	 * 32 位小写十六进制的 MD5
	 */
	public static String MD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff maps the signed byte to 0..255 and %02x pads it, so 0x0a gives "0a".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 两次 MD5：对第一次结果的十六进制文本再做一次 MD5
	 */
	public static String DouMD5(String text) {
		return MD5(MD5(text));
	}
}
