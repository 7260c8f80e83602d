/*
 * Copies all request parameters into this ordered map and also reads page and limit from them,
 * defaulting to 1 and 10.
 */
package com.ys.common.pojos.vo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 分页查询参数：请求参数的 Map，另带页码 page 与每页条数 limit
 */
public class PageQueryVO extends LinkedHashMap<String, Object> {

	private final int page;
	private final int limit;

	public PageQueryVO(Map<String, Object> params) {
		super(params);
		// Values go through toString and then parseInt, so "3" and 3 both give 3, while a
		// non-numeric value throws NumberFormatException.
		this.page = params.get("page") == null ? 1 : Integer.parseInt(params.get("page").toString());
		this.limit = params.get("limit") == null ? 10 : Integer.parseInt(params.get("limit").toString());
	}

	public int getPage() {
		return page;
	}

	public int getLimit() {
		return limit;
	}
}
