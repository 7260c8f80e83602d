CREATE TABLE gen_table (
	id NUMBER(20) NOT NULL PRIMARY KEY,
	table_name VARCHAR2(200) NOT NULL,
	table_comment VARCHAR2(500),
	class_name VARCHAR2(100),
	tpl_category VARCHAR2(200) DEFAULT 'crud',
	package_name VARCHAR2(100),
	module_name VARCHAR2(30),
	business_name VARCHAR2(30),
	function_name VARCHAR2(50),
	function_author VARCHAR2(50),
	gen_path VARCHAR2(200) DEFAULT '/',
	gen_vue_path VARCHAR2(200) DEFAULT '/',
	need_run_sql NUMBER(1) DEFAULT 0,
	options VARCHAR2(1000),
	create_by VARCHAR2(64),
	create_time DATE,
	update_by VARCHAR2(64),
	update_time DATE,
	remark VARCHAR2(500)
);
CREATE SEQUENCE seq_gen_table START WITH 1 INCREMENT BY 1;

CREATE TABLE gen_table_column (
	id NUMBER(20) NOT NULL PRIMARY KEY,
	table_id NUMBER(20),
	column_name VARCHAR2(200),
	column_comment VARCHAR2(500),
	column_type VARCHAR2(100),
	java_type VARCHAR2(500),
	java_field VARCHAR2(200),
	is_pk CHAR(1),
	is_increment CHAR(1),
	is_required CHAR(1),
	is_insert CHAR(1),
	is_edit CHAR(1),
	is_list CHAR(1),
	is_query CHAR(1),
	query_type VARCHAR2(200) DEFAULT 'EQ',
	html_type VARCHAR2(200),
	dict_type VARCHAR2(200),
	sort NUMBER(4),
	create_by VARCHAR2(64),
	create_time DATE,
	update_by VARCHAR2(64),
	update_time DATE
);
CREATE SEQUENCE seq_gen_table_column START WITH 1 INCREMENT BY 1;

CREATE SEQUENCE seq_sys_menu START WITH 1 INCREMENT BY 1;
CREATE TABLE sys_menu (
	menu_id NUMBER(20) DEFAULT seq_sys_menu.nextval PRIMARY KEY,
	parent_id NUMBER(20),
	name VARCHAR2(50),
	url VARCHAR2(200),
	perms VARCHAR2(500),
	type NUMBER(2),
	order_num NUMBER(4)
);
