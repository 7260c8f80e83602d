/*
 * Business object for one code-generation table: the gen_table fields plus generation-time data
 * (columns, primary-key column, database type, tree and parent-menu options) that GenTablePO has
 * no properties for, so those fields are left unset by property copying in either direction.
 */
package com.ys.gen.bo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 代码生成业务表
 */
@Data
public class GenTableBO {

	private Long id;
	/** 表名称 */
	private String tableName;
	/** 表描述 */
	private String tableComment;
	/** 实体类名称(首字母大写) */
	private String className;
	/** 使用的模板（crud单表操作 tree树表操作） */
	private String tplCategory;
	/** 生成包路径 */
	private String packageName;
	/** 生成模块名 */
	private String moduleName;
	/** 生成业务名 */
	private String businessName;
	/** 生成功能名 */
	private String functionName;
	/** 生成作者 */
	private String functionAuthor;
	/** 后端生成路径（/ 为项目 src 目录） */
	private String genPath;
	/** 前端生成路径 */
	private String genVuePath;
	/** 是否执行菜单 SQL（1 是） */
	private Integer needRunSql;
	/** 其它生成选项（JSON） */
	private String options;
	private String createBy;
	private String createTime;
	private String updateBy;
	private String updateTime;
	private String remark;

	/** 数据库类型 mysql / oracle */
	private String databaseType;
	/** 主键信息 */
	private GenTableColumnBO pkColumn;
	/** 表列信息 */
	private List<GenTableColumnBO> columns;
	/** 请求参数（树与上级菜单选项） */
	private Map<String, Object> params;
	/** 树编码字段 */
	private String treeCode;
	/** 树父编码字段 */
	private String treeParentCode;
	/** 树名称字段 */
	private String treeName;
	/** 上级菜单ID */
	private String parentMenuId;
	/** 上级菜单名称 */
	private String parentMenuName;

	/**
	 * Replaces the Lombok getter: the map is created on first read, so callers can put into
	 * getParams() without a null check, and a params set to null comes back as a new empty map.
	 */
	public Map<String, Object> getParams() {
		if (params == null) {
			params = new HashMap<>();
		}
		return params;
	}
}
