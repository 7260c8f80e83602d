/*
 * Business object for one column of a generation table; the flag fields hold "1" or "0" as
 * strings, and GenUtils.initColumnField sets most of them.
 */
package com.ys.gen.bo;

import lombok.Data;

/**
 * 代码生成业务表字段
 */
@Data
public class GenTableColumnBO {

	private Long id;
	/** 归属表编号 */
	private Long tableId;
	private String columnName;
	private String columnComment;
	private String columnType;
	/** JAVA类型 */
	private String javaType;
	/** JAVA字段名 */
	private String javaField;
	/** 是否主键（1是） */
	private String isPk;
	/** 是否自增（1是） */
	private String isIncrement;
	/** 是否必填（1是） */
	private String isRequired;
	/** 是否为插入字段（1是） */
	private String isInsert;
	/** 是否编辑字段（1是） */
	private String isEdit;
	/** 是否列表字段（1是） */
	private String isList;
	/** 是否查询字段（1是） */
	private String isQuery;
	/** 查询方式（EQ等于、LIKE模糊） */
	private String queryType;
	/** 显示类型（input文本框、textarea文本域、datetime日期控件） */
	private String htmlType;
	private String dictType;
	private Integer sort;
	private String createBy;
	private String createTime;
	private String updateBy;
	private String updateTime;

	/**
	 * Works alongside the Lombok getIsPk: it turns the string flag into a boolean, so null or
	 * anything other than "1" counts as not a key.
	 */
	public boolean isPk() {
		return "1".equals(isPk);
	}
}
