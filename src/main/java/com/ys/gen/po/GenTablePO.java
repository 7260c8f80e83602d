/*
 * Row of gen_table for tk.mybatis; toBO copies its same-named properties into a GenTableBO,
 * leaving BO-only generation fields such as columns, pkColumn and the tree options unset.
 */
package com.ys.gen.po;

import com.ys.gen.bo.GenTableBO;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.springframework.beans.BeanUtils;

import lombok.Data;

/**
 * 代码生成业务表 gen_table
 */
@Data
@Table(name = "gen_table")
public class GenTablePO {

	/**
	 * Database-generated primary key, used by the select, update and delete by primary key calls
	 * in BaseServiceImpl.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String tableName;
	private String tableComment;
	private String className;
	private String tplCategory;
	private String packageName;
	private String moduleName;
	private String businessName;
	private String functionName;
	private String functionAuthor;
	private String genPath;
	private String genVuePath;
	private Integer needRunSql;
	private String options;
	private String createBy;
	private String createTime;
	private String updateBy;
	private String updateTime;
	private String remark;

	/**
	 * Called through reflection by BaseServiceImpl.toBO, so its name and empty parameter list must
	 * stay.
	 */
	public GenTableBO toBO() {
		GenTableBO bo = new GenTableBO();
		BeanUtils.copyProperties(this, bo);
		return bo;
	}
}
