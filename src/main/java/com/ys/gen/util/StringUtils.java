/*
 * Adds plain null-reference checks to the commons-lang3 string helpers it inherits.
 */
package com.ys.gen.util;

/**
 * 字符串工具：commons-lang3 的 StringUtils 加上空对象判断
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

	/**
	 * An empty string counts as non-null here.
	 */
	public static boolean isNull(Object object) {
		return object == null;
	}

	public static boolean isNotNull(Object object) {
		return object != null;
	}
}
