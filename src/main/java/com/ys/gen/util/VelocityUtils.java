/*
 * Turns a GenTableBO into what the generator renders: a Velocity context of template variables,
 * the ordered list of template paths, and the output path for each template. getTemplateList and
 * getFileName both use JAVA_TEMPLATES, so each path returned by the first is a key that the second
 * maps to a file name.
 */
package com.ys.gen.util;

import com.ys.common.utils.DateUtil;
import com.ys.gen.bo.GenTableBO;
import com.ys.gen.bo.GenTableColumnBO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.apache.velocity.VelocityContext;

/**
 * 模板工具：准备模板变量、模板列表与生成文件名
 */
public class VelocityUtils {

	/** Java 模板及其生成的文件名后缀 */
	private static final String[][] JAVA_TEMPLATES = {
			{ "vm/java/po.java.vm", "po/%sPO.java" },
			{ "vm/java/bo.java.vm", "bo/%sBO.java" },
			{ "vm/java/dao.java.vm", "dao/%sDAO.java" },
			{ "vm/java/service.java.vm", "service/I%sService.java" },
			{ "vm/java/serviceImpl.java.vm", "service/impl/%sServiceImpl.java" },
			{ "vm/java/controller.java.vm", "controller/%sController.java" } };

	/**
	 * 设置模板变量信息
	 */
	public static VelocityContext prepareContext(GenTableBO table) {
		VelocityContext context = new VelocityContext();
		context.put("tableName", table.getTableName());
		context.put("functionName", table.getFunctionName());
		context.put("ClassName", table.getClassName());
		// Both spellings are provided, so for t_gen_dept ClassName is TGenDept and className is
		// tGenDept.
		context.put("className", StringUtils.uncapitalize(table.getClassName()));
		context.put("moduleName", table.getModuleName());
		context.put("businessName", table.getBusinessName());
		// businessName genDept also gives BusinessName GenDept.
		context.put("BusinessName", StringUtils.capitalize(table.getBusinessName()));
		context.put("packageName", table.getPackageName());
		context.put("author", table.getFunctionAuthor());
		// The generation time uses the yyyy-MM-dd HH:mm:ss format.
		context.put("datetime", DateUtil.getNowString());
		context.put("pkColumn", table.getPkColumn());
		context.put("columns", table.getColumns());
		// getImportList iterates the columns, so they must be set on the table before this call.
		context.put("importList", getImportList(table.getColumns()));
		// For t_gen_dept this gives system:genDept, and templates append an action, as in
		// system:genDept:save.
		context.put("permissionPrefix", table.getModuleName() + ":" + table.getBusinessName());
		// A missing or blank parent menu id becomes "0".
		context.put("parentMenuId", StringUtils.defaultIfBlank(table.getParentMenuId(), "0"));
		// Tree keys are added only for tree tables, which must then have all three tree fields set
		// because toCamelCase lowercases them; dept_id becomes deptId.
		if ("tree".equals(table.getTplCategory())) {
			context.put("treeCode", GenUtils.toCamelCase(table.getTreeCode()));
			context.put("treeParentCode", GenUtils.toCamelCase(table.getTreeParentCode()));
			context.put("treeName", GenUtils.toCamelCase(table.getTreeName()));
		}
		return context;
	}

	/**
	 * 获取模板列表：Java、菜单 SQL 与前端页面（树表用树形页面）
	 */
	public static List<String> getTemplateList(GenTableBO table) {
		// Order: the six Java templates, the menu SQL, the model script, the edit page, then one
		// index page, which makes 10 paths for either category.
		List<String> templates = new ArrayList<>();
		for (String[] javaTemplate : JAVA_TEMPLATES) {
			templates.add(javaTemplate[0]);
		}
		templates.addAll(Arrays.asList("vm/sql/sql.vm", "vm/js/index.model.js.vm", "vm/vue/edit.vue.vm"));
		// Tree tables swap in the tree index page; getFileName maps both variants to the same
		// index.vue.
		templates.add("tree".equals(table.getTplCategory()) ? "vm/vue/index-tree.vue.vm" : "vm/vue/index.vue.vm");
		return templates;
	}

	/**
	 * 获取文件名：Java 文件在 main/java 的包路径下，前端文件在模块与业务名下
	 */
	public static String getFileName(String template, GenTableBO table) {
		for (String[] javaTemplate : JAVA_TEMPLATES) {
			if (javaTemplate[0].equals(template)) {
				// %s takes the class name, so the service impl template for t_gen_dept gives
				// main/java/com/ys/system/service/impl/TGenDeptServiceImpl.java.
				return "main/java/" + table.getPackageName().replace('.', '/') + "/" + String.format(javaTemplate[1], table.getClassName());
			}
		}
		// The menu SQL sits at the root of the output, as in genDeptMenu.sql.
		if (template.endsWith("sql.vm")) {
			return table.getBusinessName() + "Menu.sql";
		}
		String vuePath = "vue/views/" + table.getModuleName() + "/" + table.getBusinessName() + "/";
		// The template's last segment loses "-tree" and ".vm", so index-tree.vue.vm and
		// index.vue.vm both give vue/views/system/genDept/index.vue, and index.model.js.vm gives
		// index.model.js.
		return vuePath + StringUtils.substringAfterLast(template, "/").replace("-tree", "").replace(".vm", "");
	}

	/** 需要导入的 Java 类型 */
	private static TreeSet<String> getImportList(List<GenTableColumnBO> columns) {
		// A TreeSet sorts and removes duplicates, so any number of Date columns give one import
		// and java.math.BigDecimal comes before java.util.Date; other mapped types need no import.
		TreeSet<String> importList = new TreeSet<>();
		for (GenTableColumnBO column : columns) {
			if ("Date".equals(column.getJavaType())) {
				importList.add("java.util.Date");
			} else if ("BigDecimal".equals(column.getJavaType())) {
				importList.add("java.math.BigDecimal");
			}
		}
		return importList;
	}
}
