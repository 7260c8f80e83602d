-- Oracle 替身（不是 Oracle）：在 H2 中建出代码生成器读取的 Oracle 数据字典视图，数据取自 H2 自己的 INFORMATION_SCHEMA。
CREATE OR REPLACE VIEW user_tab_comments AS
	SELECT table_name, 'TABLE' table_type, remarks comments FROM information_schema.tables
	WHERE table_schema = SCHEMA() AND table_type = 'BASE TABLE';

CREATE OR REPLACE VIEW user_tab_columns AS
	SELECT table_name, column_name,
		CASE data_type WHEN 'CHARACTER VARYING' THEN 'VARCHAR2' WHEN 'CHARACTER' THEN 'CHAR' WHEN 'CHARACTER LARGE OBJECT' THEN 'CLOB'
			WHEN 'TIMESTAMP' THEN 'DATE' WHEN 'NUMERIC' THEN 'NUMBER' WHEN 'INTEGER' THEN 'NUMBER' WHEN 'BIGINT' THEN 'NUMBER' ELSE data_type END data_type,
		COALESCE(character_maximum_length, 22) data_length, numeric_precision data_precision, numeric_scale data_scale,
		CASE is_nullable WHEN 'YES' THEN 'Y' ELSE 'N' END nullable, ordinal_position column_id
	FROM information_schema.columns WHERE table_schema = SCHEMA();

CREATE OR REPLACE VIEW user_col_comments AS
	SELECT table_name, column_name, remarks comments FROM information_schema.columns WHERE table_schema = SCHEMA();

CREATE OR REPLACE VIEW user_constraints AS
	SELECT constraint_name, table_name,
		CASE constraint_type WHEN 'PRIMARY KEY' THEN 'P' WHEN 'UNIQUE' THEN 'U' WHEN 'FOREIGN KEY' THEN 'R' ELSE 'C' END constraint_type
	FROM information_schema.table_constraints WHERE table_schema = SCHEMA();

CREATE OR REPLACE VIEW user_cons_columns AS
	SELECT constraint_name, table_name, column_name FROM information_schema.key_column_usage WHERE table_schema = SCHEMA();
