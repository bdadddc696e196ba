/*
 * Works out the CPU family by reading /proc/cpuinfo line by line, as key and value pairs split at
 * the first colon. It stops at the first line that gives a known type and returns the result in a
 * CPUInfo that is never null.
 */
package com.easy.lawworks.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * 设备信息
 */
public class DeviceInfo {
	public static final int CPU_TYPE_UNKNOWN = 0;
	public static final int CPU_TYPE_ARMV5TE = 1;
	public static final int CPU_TYPE_ARMV6 = 16;
	public static final int CPU_TYPE_ARMV7 = 256;
	public static final int CPU_TYPE_AARCH64 = 257;

	public static class CPUInfo {
		public int mCPUType = CPU_TYPE_UNKNOWN;
	}

	/**
	 * 从 /proc/cpuinfo 的 “CPU architecture” 或 “Processor” 一行判断 CPU 类型；
	 * 读不到或不是 ARM 时为 CPU_TYPE_UNKNOWN，从不返回 null
	 */
	public static CPUInfo getCPUInfo() {
		CPUInfo info = new CPUInfo();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			String line;
			// The type is checked after each read, so the loop ends at the first line that sets a
			// known type and ignores later ones.
			while ((line = reader.readLine()) != null && info.mCPUType == CPU_TYPE_UNKNOWN) {
				int colon = line.indexOf(':');
				// Lines without a colon, such as blank lines between processors, are skipped.
				if (colon < 0) {
					continue;
				}
				String key = line.substring(0, colon).trim();
				// Lowercased so that a value like "AArch64 Processor rev 4" on a "Processor" line
				// matches "aarch64".
				String value = line.substring(colon + 1).trim().toLowerCase(Locale.US);
				if (key.equals("CPU architecture")) {
					// For example, "CPU architecture: 7" gives the value "7", which maps to ARMv7.
					// A value that maps to nothing leaves the type unknown, so the loop goes on.
					info.mCPUType = typeOfArchitecture(value);
				} else if (key.equals("Processor") && value.contains("aarch64")) {
					info.mCPUType = CPU_TYPE_AARCH64;
				}
			}
		} catch (IOException e) {
			// A read error is only logged; info keeps whatever type was found before it, often
			// CPU_TYPE_UNKNOWN.
			LogUtils.e("读取 CPU 信息失败: " + e.getMessage());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return info;
	}

	/**
	 * value 如 "8"、"7"、"6tej"、"5tej"、"aarch64"
	 */
	private static int typeOfArchitecture(String value) {
		// Only the start of the value is compared: "8" gives AARCH64, "6tej" gives ARMV6 and
		// "5tej" gives ARMV5TE, but a plain "5" stays unknown.
		if (value.startsWith("aarch64") || value.startsWith("8")) {
			return CPU_TYPE_AARCH64;
		} else if (value.startsWith("7")) {
			return CPU_TYPE_ARMV7;
		} else if (value.startsWith("6")) {
			return CPU_TYPE_ARMV6;
		} else if (value.startsWith("5te")) {
			return CPU_TYPE_ARMV5TE;
		}
		return CPU_TYPE_UNKNOWN;
	}
}
