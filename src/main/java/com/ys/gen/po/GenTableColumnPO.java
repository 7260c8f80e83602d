/*
 * Row of gen_table_column mapped property by property for tk.mybatis; toBO copies it into a
 * GenTableColumnBO, which has the same properties, and BaseServiceImpl finds and calls toBO by
 * name through reflection.
 */
package com.ys.gen.po;

import com.ys.gen.bo.GenTableColumnBO;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.springframework.beans.BeanUtils;

import lombok.Data;

/**
 * 代码生成业务表字段 gen_table_column
 */
@Data
@Table(name = "gen_table_column")
public class GenTableColumnPO {

	/**
	 * Database-generated primary key, used by the select, update and delete by primary key calls
	 * in BaseServiceImpl.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private Long tableId;
	private String columnName;
	private String columnComment;
	private String columnType;
	private String javaType;
	private String javaField;
	private String isPk;
	private String isIncrement;
	private String isRequired;
	private String isInsert;
	private String isEdit;
	private String isList;
	private String isQuery;
	private String queryType;
	private String htmlType;
	private String dictType;
	private Integer sort;
	private String createBy;
	private String createTime;
	private String updateBy;
	private String updateTime;

	/**
	 * BaseServiceImpl looks this up by name with no parameters, so the name and the empty
	 * parameter list must stay.
	 */
	public GenTableColumnBO toBO() {
		GenTableColumnBO bo = new GenTableColumnBO();
		BeanUtils.copyProperties(this, bo);
		return bo;
	}
}
