/*
 * Fills a newly imported table and its columns with generation defaults derived from database
 * names and types. initTable sets the class, module, business and function names, and
 * initColumnField sets each column's Java field, type, widget and flags. initColumnField copies
 * the table's id and createBy, so the table must have both before its columns are initialized.
 */
package com.ys.gen.util;

import com.ys.gen.bo.GenTableBO;
import com.ys.gen.bo.GenTableColumnBO;

import java.util.Arrays;
import java.util.List;

/**
 * 代码生成器 工具类
 */
public class GenUtils {

	/** 生成代码的包路径 */
	public static final String PACKAGE_NAME = "com.ys.system";
	/** 不需要插入和编辑的字段 */
	private static final List<String> COLUMN_NOT_EDIT = Arrays.asList("id", "create_by", "create_time", "del_flag");
	/** 不需要列表显示的字段 */
	private static final List<String> COLUMN_NOT_LIST = Arrays.asList("id", "create_by", "create_time", "del_flag", "update_by", "update_time", "remark");

	/**
	 * 初始化表信息
	 */
	public static void initTable(GenTableBO genTable, String operName) {
		// Lowercased first, so T_GEN_DEPT and t_gen_dept give the same names.
		String tableName = genTable.getTableName().toLowerCase();
		// For t_gen_dept: className TGenDept, moduleName system (text after the last dot of the
		// package), businessName genDept.
		genTable.setClassName(StringUtils.capitalize(toCamelCase(tableName)));
		genTable.setPackageName(PACKAGE_NAME);
		genTable.setModuleName(StringUtils.substringAfterLast(PACKAGE_NAME, "."));
		// The text after the first underscore is camel-cased; a name with no underscore, such as
		// dept, is used whole.
		genTable.setBusinessName(toCamelCase(tableName.contains("_") ? StringUtils.substringAfter(tableName, "_") : tableName));
		String comment = genTable.getTableComment();
		// A blank comment falls back to the lowercased table name; otherwise one trailing 表 is
		// dropped, so 测试部门表 gives 测试部门.
		genTable.setFunctionName(StringUtils.isBlank(comment) ? tableName : StringUtils.removeEnd(comment, "表"));
		genTable.setFunctionAuthor(operName);
		genTable.setCreateBy(operName);
		genTable.setTplCategory("crud");
		genTable.setGenPath("/");
		genTable.setGenVuePath("/");
	}

	/**
	 * 初始化列属性字段
	 */
	public static void initColumnField(GenTableColumnBO column, GenTableBO table) {
		// The name is lowercased so the exclusion lists and the "name" suffix test match in any
		// case; dataType is the text before "(", so varchar(50) gives varchar and datetime stays
		// datetime.
		String columnName = column.getColumnName().toLowerCase();
		String dataType = StringUtils.substringBefore(column.getColumnType(), "(").toLowerCase();
		column.setTableId(table.getId());
		column.setCreateBy(table.getCreateBy());
		column.setJavaField(toCamelCase(columnName));
		column.setJavaType(getJavaType(dataType, column.getColumnType()));
		// The widget is chosen in order: dates first, then text or clob types, or a declared
		// length of at least 500, so varchar(500) gets textarea and varchar(499) gets input.
		if ("Date".equals(column.getJavaType())) {
			column.setHtmlType("datetime");
		} else if (StringUtils.containsAny(dataType, "text", "clob") || getColumnLength(column.getColumnType()) >= 500) {
			column.setHtmlType("textarea");
		} else {
			column.setHtmlType("input");
		}
		// Keys are never editable or listed; create_by and create_time are excluded from both,
		// while update_by, update_time and remark stay editable but are not listed. parent_id gets
		// edit, list and query set to 1, and create_time gets all 0.
		boolean edit = !column.isPk() && !COLUMN_NOT_EDIT.contains(columnName);
		boolean list = !column.isPk() && !COLUMN_NOT_LIST.contains(columnName);
		column.setIsInsert(edit ? "1" : "0");
		column.setIsEdit(edit ? "1" : "0");
		column.setIsList(list ? "1" : "0");
		column.setIsQuery(list ? "1" : "0");
		// dept_name ends in name and gets LIKE; isPk and isRequired are left as they were.
		column.setQueryType(columnName.endsWith("name") ? "LIKE" : "EQ");
	}

	/** 数据库类型转 Java 类型 */
	private static String getJavaType(String dataType, String columnType) {
		// Matched against the lowercased type without its length; any unlisted type, such as
		// varchar or char, becomes String.
		switch (dataType) {
		case "tinyint": case "smallint": case "mediumint": case "int": case "integer":
			return "Integer";
		case "bigint":
			return "Long";
		case "float": case "double": case "decimal": case "numeric":
			return "BigDecimal";
		case "number":
			// A zero scale such as number(10,0) means whole numbers and gives Long; number(10,2)
			// or a bare number gives BigDecimal.
			return columnType.endsWith(",0)") ? "Long" : "BigDecimal";
		case "date": case "datetime": case "timestamp":
			return "Date";
		default:
			return "String";
		}
	}

	/** 取列类型中的长度，如 varchar(500) 为 500，没有则为 0 */
	private static int getColumnLength(String columnType) {
		String length = StringUtils.substringBetween(columnType, "(", ")");
		// Only the digits before a comma count, so decimal(10,2) gives 10 and datetime, which has
		// no brackets, gives 0.
		return length == null ? 0 : Integer.parseInt(StringUtils.substringBefore(length, ","));
	}

	/** 下划线命名转驼峰，如 user_name 为 userName */
	public static String toCamelCase(String name) {
		// split drops trailing empty pieces and capitalize leaves empty ones empty, so
		// "user_name_" gives userName and "_x" gives X.
		String[] parts = name.toLowerCase().split("_");
		StringBuilder sb = new StringBuilder(parts[0]);
		for (int i = 1; i < parts.length; i++) {
			sb.append(StringUtils.capitalize(parts[i]));
		}
		return sb.toString();
	}
}
