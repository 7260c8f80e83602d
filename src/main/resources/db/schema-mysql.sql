CREATE TABLE IF NOT EXISTS gen_table (
	id bigint NOT NULL AUTO_INCREMENT COMMENT '编号',
	table_name varchar(200) NOT NULL COMMENT '表名称',
	table_comment varchar(500) COMMENT '表描述',
	class_name varchar(100) COMMENT '实体类名称',
	tpl_category varchar(200) DEFAULT 'crud' COMMENT '使用的模板（crud单表操作 tree树表操作）',
	package_name varchar(100) COMMENT '生成包路径',
	module_name varchar(30) COMMENT '生成模块名',
	business_name varchar(30) COMMENT '生成业务名',
	function_name varchar(50) COMMENT '生成功能名',
	function_author varchar(50) COMMENT '生成功能作者',
	gen_path varchar(200) DEFAULT '/' COMMENT '后端生成路径',
	gen_vue_path varchar(200) DEFAULT '/' COMMENT '前端生成路径',
	need_run_sql int DEFAULT 0 COMMENT '是否执行菜单SQL（1是）',
	options varchar(1000) COMMENT '其它生成选项',
	create_by varchar(64) COMMENT '创建者',
	create_time datetime COMMENT '创建时间',
	update_by varchar(64) COMMENT '更新者',
	update_time datetime COMMENT '更新时间',
	remark varchar(500) COMMENT '备注',
	PRIMARY KEY (id)
) COMMENT = '代码生成业务表';

CREATE TABLE IF NOT EXISTS gen_table_column (
	id bigint NOT NULL AUTO_INCREMENT COMMENT '编号',
	table_id bigint COMMENT '归属表编号',
	column_name varchar(200) COMMENT '列名称',
	column_comment varchar(500) COMMENT '列描述',
	column_type varchar(100) COMMENT '列类型',
	java_type varchar(500) COMMENT 'JAVA类型',
	java_field varchar(200) COMMENT 'JAVA字段名',
	is_pk char(1) COMMENT '是否主键（1是）',
	is_increment char(1) COMMENT '是否自增（1是）',
	is_required char(1) COMMENT '是否必填（1是）',
	is_insert char(1) COMMENT '是否为插入字段（1是）',
	is_edit char(1) COMMENT '是否编辑字段（1是）',
	is_list char(1) COMMENT '是否列表字段（1是）',
	is_query char(1) COMMENT '是否查询字段（1是）',
	query_type varchar(200) DEFAULT 'EQ' COMMENT '查询方式（EQ等于、LIKE模糊）',
	html_type varchar(200) COMMENT '显示类型',
	dict_type varchar(200) COMMENT '字典类型',
	sort int COMMENT '排序',
	create_by varchar(64) COMMENT '创建者',
	create_time datetime COMMENT '创建时间',
	update_by varchar(64) COMMENT '更新者',
	update_time datetime COMMENT '更新时间',
	PRIMARY KEY (id)
) COMMENT = '代码生成业务表字段';

CREATE TABLE IF NOT EXISTS sys_menu (
	menu_id bigint NOT NULL AUTO_INCREMENT COMMENT '菜单ID',
	parent_id bigint COMMENT '父菜单ID，一级菜单为0',
	name varchar(50) COMMENT '菜单名称',
	url varchar(200) COMMENT '菜单URL',
	perms varchar(500) COMMENT '授权(多个用逗号分隔，如：user:list,user:create)',
	type int COMMENT '类型 0：目录 1：菜单 2：按钮',
	order_num int COMMENT '排序',
	PRIMARY KEY (menu_id)
) COMMENT = '菜单管理';
