/*
 * MySQL run of the shared generation tests, plus checks on the generic gen_table and
 * gen_table_column record endpoints, on an unknown-table error, and on compiling the downloaded
 * Java with the system compiler.
 */
package com.ys.gen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

/**
 * MySQL（CI 中为 MariaDB）上的代码生成任务，另加记录维护处理器与生成代码的编译
 */
class GenMysqlTest extends GenJobsTest {

	@Override
	String databaseType() {
		return "mysql";
	}

	@Override
	void createTables() {
		// "if not exists" lets the DDL run before every test; the table and column comments become
		// tableComment and columnComment, and dept_name is not null.
		jdbc.execute("create table if not exists t_gen_dept (dept_id bigint not null auto_increment, parent_id bigint comment '上级', "
				+ "dept_name varchar(50) not null, create_time datetime, primary key (dept_id)) comment = '测试部门表'");
		jdbc.execute("create table if not exists t_gen_post (post_id bigint not null primary key, post_name varchar(50)) comment = '测试岗位表'");
	}

	@Override
	String name(String table) {
		// MySQL table names are used as written.
		return table;
	}

	@Override
	String genUrl(String job, Object arg) {
		// Batch jobs take names as a query parameter, others as a path segment: preview with 7
		// gives /tool/gen/preview/7, and batchGenCode gives
		// /tool/gen/batchGenCode?tableNames=t_gen_dept,t_gen_post.
		return "/tool/gen/" + job + (job.startsWith("batch") ? "?tableNames=" : "/") + arg;
	}

	JsonNode postJson(String url, String json) throws Exception {
		// Posts a raw JSON body to a record endpoint and parses the JSON reply.
		return call(post(url).contentType(MediaType.APPLICATION_JSON).content(json));
	}

	@Test
	void unknownTableIsAnError() throws Exception {
		assertEquals("表名t_gen_none不存在", call(get("/tool/gen/genCode/t_gen_none")).get("msg").asText());
	}

	@Test
	void gentableHandlers() throws Exception {
		Long id = importTables();
		// The upper-case GEN_DEPT filter must still find t_gen_dept; createTime and endTime bound
		// the creation time.
		String list = "/gen/gentable/list?tableName=GEN_DEPT&createTime=2000-01-01&endTime=";
		assertEquals(1, call(get(list + "2999-12-31 23:59:59")).get("data").get("total").asInt());
		// An end bound of 2000-01-02 falls before the import, so no rows match.
		assertEquals(0, call(get(list + "2000-01-02")).get("data").get("list").size());
		assertEquals("t_gen_dept", call(get("/gen/gentable/info/" + id)).get("data").get("tableName").asText());
		// A body with only a table name is enough to insert a row.
		postJson("/gen/gentable/save", "{\"tableName\":\"t_gen_saved\"}");
		// Only remark is sent, and the check below reads it back from the table.
		postJson("/gen/gentable/update", "{\"id\":" + id + ",\"remark\":\"备注\"}");
		assertEquals("备注", jdbc.queryForObject("select remark from gen_table where id = " + id, String.class));
		// Delete takes a JSON array of ids.
		postJson("/gen/gentable/delete", "[" + id + "," + tableId("t_gen_saved") + "]");
		// Both counts must be zero: no column rows for the dept table and neither gen_table row.
		assertEquals(0, count("gen_table_column where table_id = " + id) + count("gen_table where table_name in ('t_gen_dept', 't_gen_saved')"));
	}

	@Test
	void gentablecolumnHandlers() throws Exception {
		Long tableId = importTables();
		// With limit=1, total still counts every column row in the table.
		assertEquals(count("gen_table_column"), call(get("/gen/gentablecolumn/list?limit=1")).get("data").get("total").asInt());
		Long id = jdbc.queryForObject("select id from gen_table_column where table_id = ? and column_name = 'dept_name'", Long.class, tableId);
		assertEquals("deptName", call(get("/gen/gentablecolumn/info/" + id)).get("data").get("javaField").asText());
		postJson("/gen/gentablecolumn/update", "{\"id\":" + id + ",\"columnComment\":\"名称\"}");
		// Adds an extra column row to the same table.
		postJson("/gen/gentablecolumn/save", "{\"tableId\":" + tableId + ",\"columnName\":\"extra\"}");
		assertEquals("名称", jdbc.queryForObject("select column_comment from gen_table_column where id = " + id, String.class));
		postJson("/gen/gentablecolumn/delete", "[" + id + "]");
		// Ordered by id: dept_name is gone and the added extra column comes last.
		assertEquals("dept_id,parent_id,create_time,extra", String.join(",",
				jdbc.queryForList("select column_name from gen_table_column where table_id = ? order by id", String.class, tableId)));
	}

	@Test
	void generatedJavaCompiles() throws Exception {
		importTables();
		// The first four arguments are the output directory and classpath options, taken from the
		// test's own classpath.
		List<String> args = new ArrayList<>(List.of("-d", dir.resolve("classes").toString(), "-cp", System.getProperty("java.class.path")));
		for (Map.Entry<String, String> file : unzip("/tool/gen/download/t_gen_dept").entrySet()) {
			if (file.getKey().endsWith(".java")) {
				// Only the file name is kept, so all sources land in one directory; the six
				// generated names are distinct.
				Path path = Files.createDirectories(dir.resolve("src")).resolve(Path.of(file.getKey()).getFileName());
				args.add(Files.writeString(path, file.getValue()).toString());
			}
		}
		// After the four options, only the six generated Java sources remain, one for each Java
		// template.
		assertEquals(6, args.size() - 4);
		// run returns 0 when compilation succeeds; null streams fall back to the standard input,
		// output and error streams.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
	}
}
