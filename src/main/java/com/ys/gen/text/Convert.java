/*
 * Splits comma-separated text; "1, 2" becomes Long 1 and 2 after trimming, but an empty piece
 * throws NumberFormatException.
 */
package com.ys.gen.text;

import java.util.Arrays;

/**
 * 类型转换
 */
public class Convert {

	/** "a,b" 转为字符串数组 */
	public static String[] toStrArray(String str) {
		return str.split(",");
	}

	/** "1,2" 转为 Long 数组 */
	public static Long[] toLongArray(String str) {
		return Arrays.stream(toStrArray(str)).map(s -> Long.valueOf(s.trim())).toArray(Long[]::new);
	}
}
