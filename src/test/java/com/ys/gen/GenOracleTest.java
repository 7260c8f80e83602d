/*
 * Supplies the Oracle hooks that the inherited job tests call: Oracle-typed table DDL with
 * comments, upper-case table names, and job URLs carrying an Oracle suffix.
 */
package com.ys.gen;

import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/**
 * Oracle 上的代码生成任务，跑在 Oracle 替身（H2 的 Oracle 模式加 stubs/ 中的字典视图）上
 */
@SpringBootTest(properties = "spring.config.additional-location=file:stubs/")
@ActiveProfiles({ "oracle", "oracle-stub" })
class GenOracleTest extends GenJobsTest {

	@Override
	String databaseType() {
		return "oracle";
	}

	@Override
	void createTables() {
		// The "if not exists" clause lets a repeated call leave existing tables in place.
		jdbc.execute("create table if not exists t_gen_dept (dept_id number(20) primary key, parent_id number(20), dept_name varchar2(50) not null, create_time date)");
		jdbc.execute("comment on table t_gen_dept is '测试部门表'");
		jdbc.execute("comment on column t_gen_dept.parent_id is '上级'");
		jdbc.execute("create table if not exists t_gen_post (post_id number(20) primary key, post_name varchar2(50))");
	}

	@Override
	String name(String table) {
		// For example, t_gen_dept becomes T_GEN_DEPT.
		return table.toUpperCase();
	}

	@Override
	String genUrl(String job, Object arg) {
		// Batch jobs pass tables as query parameters, so job batchGen with t_gen_dept gives
		// /tool/gen/batchGenOracle?databaseType=oracle&tableNames=t_gen_dept; other jobs append
		// the argument and then /oracle to the path.
		return "/tool/gen/" + job + "Oracle" + (job.startsWith("batch") ? "?databaseType=oracle&tableNames=" + arg : "/" + arg + "/oracle");
	}
}
