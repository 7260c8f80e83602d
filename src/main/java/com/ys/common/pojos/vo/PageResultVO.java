/*
 * One page of results: the rows in list, the overall row count in total, and the page size and
 * page number.
 */
package com.ys.common.pojos.vo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 分页结果
 */
@Data
@AllArgsConstructor
public class PageResultVO {

	private List<?> list;
	private int total;
	private int limit;
	private int page;
}
