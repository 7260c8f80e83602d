/*
 * Parses date strings in two fixed formats and formats the current time in the full date-time
 * pattern.
 */
package com.ys.common.utils;

import java.text.ParseException;
import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;

/**
 * 日期工具
 */
public class DateUtil {

	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/** 解析 yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd */
	public static Date getDate(String date) {
		try {
			// Patterns are tried in order: "2000-01-01 08:00:00" matches the first, and
			// "2000-01-01" falls through to the second and gives midnight.
			return DateUtils.parseDate(date, DATE_TIME_PATTERN, "yyyy-MM-dd");
		} catch (ParseException e) {
			// A string that fits neither pattern becomes an unchecked IllegalArgumentException.
			throw new IllegalArgumentException("日期格式错误：" + date, e);
		}
	}

	/** 当前时间，yyyy-MM-dd HH:mm:ss */
	public static String getNowString() {
		return DateFormatUtils.format(new Date(), DATE_TIME_PATTERN);
	}
}
