/*
 * Abstract integration tests for the code-generation endpoints: each test starts the full Spring
 * context, calls handlers through MockMvc, and checks both the JSON responses and the database
 * through JdbcTemplate. A subclass supplies the database type, the DDL for the two sample tables,
 * how a table name is written in that database, and the URL shape of each generation job. setUp
 * clears rows left by earlier runs, so each test imports the tables itself.
 */
package com.ys.gen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * 代码生成的各项任务，经由真实的处理器；MySQL 与 Oracle 替身各跑一遍
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class GenJobsTest {

	@Autowired
	MockMvc mvc;
	@Autowired
	JdbcTemplate jdbc;
	/**
	 * JUnit provides a new temporary directory for each test; generated files are written under
	 * it.
	 */
	@TempDir
	Path dir;

	/**
	 * Sent as the databaseType request parameter or body property, such as "mysql".
	 */
	abstract String databaseType();

	/** 建两张测试表：t_gen_dept（可做树表）与 t_gen_post */
	abstract void createTables();

	/** 数据库中的表名 */
	abstract String name(String table);

	/** 代码生成处理器的地址，如 preview 与表编号 */
	abstract String genUrl(String job, Object arg);

	@BeforeEach
	void setUp() {
		// Table creation runs before each test, so the subclass DDL must tolerate tables that
		// already exist.
		createTables();
		// Column rows go first because the subquery finds them through gen_table rows that the
		// next statement deletes; lower() keeps the match working when name() changes the case.
		jdbc.update("delete from gen_table_column where table_id in (select id from gen_table where lower(table_name) like 't_gen_%')");
		jdbc.update("delete from gen_table where lower(table_name) like 't_gen_%'");
		// Clears menu rows written by earlier menu SQL runs, so the count of 5 in
		// writesCodeAndRunsMenuSql sees only this run's rows.
		jdbc.update("delete from sys_menu where url = 'system/genDept' or perms like 'system:genDept:%'");
	}

	JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
		// Every handler response is read as UTF-8 JSON; a "code" of 0 means success, as in
		// BaseResponseVO.
		return new ObjectMapper().readTree(mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
	}

	/** 导入两张测试表，返回 t_gen_dept 的编号 */
	Long importTables() throws Exception {
		String tables = name("t_gen_dept") + "," + name("t_gen_post");
		// Both tables go in one comma-separated request.
		assertEquals(0, call(post("/tool/gen/importTable").param("tables", tables).param("databaseType", databaseType())).get("code").asInt());
		return tableId("t_gen_dept");
	}

	Long tableId(String table) {
		// queryForObject needs exactly one row, so a duplicate import of the same table makes this
		// throw.
		return jdbc.queryForObject("select id from gen_table where table_name = ?", Long.class, name(table));
	}

	int count(String from) {
		// The text is pasted after "from", so callers may add a where clause.
		return jdbc.queryForObject("select count(*) from " + from, Integer.class);
	}

	/** 取回表信息（含字段），用于修改保存 */
	ObjectNode editable(Long id) throws Exception {
		ObjectNode table = (ObjectNode) call(get("/tool/gen/" + id)).get("data").get("info");
		// put returns the same node, so callers can chain further edits before passing it to save.
		return table.put("databaseType", databaseType());
	}

	JsonNode save(ObjectNode table) throws Exception {
		return call(post("/tool/gen").contentType(MediaType.APPLICATION_JSON).content(table.toString()));
	}

	Map<String, String> unzip(String url) throws Exception {
		// Raw zip bytes from a download endpoint.
		byte[] zip = mvc.perform(get(url)).andReturn().getResponse().getContentAsByteArray();
		Map<String, String> files = new LinkedHashMap<>();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				// readAllBytes reads only the current entry; the LinkedHashMap keeps archive
				// order.
				files.put(entry.getName(), new String(in.readAllBytes(), "UTF-8"));
			}
		}
		return files;
	}

	@Test
	void listsDbTablesPaged() throws Exception {
		// "gen_de" matches t_gen_dept but not t_gen_post, and the limit of 5 does not change the
		// total.
		JsonNode page = call(get("/tool/gen/db/list").param("databaseType", databaseType()).param("tableName", "gen_de").param("limit", "5")).get("data");
		assertEquals(1, page.get("total").asInt());
		assertTrue(page.get("list").toString().contains("测试部门表"));
	}

	@Test
	void importsEachTableOnce() throws Exception {
		Long id = importTables();
		// A second import must not duplicate rows, or the tableId lookup inside importTables
		// throws.
		importTables();
		int tables = count("gen_table");
		// An empty table list still succeeds and adds nothing.
		assertEquals(0, call(post("/tool/gen/importTable").param("tables", "").param("databaseType", databaseType())).get("code").asInt());
		assertEquals(tables, count("gen_table"));
		JsonNode info = call(get("/tool/gen/" + id)).get("data").get("info");
		// These are the defaults GenUtils.initTable derives from t_gen_dept, its comment and the
		// operator admin.
		assertEquals("TGenDept system genDept 测试部门 admin crud", info.get("className").asText() + " " + info.get("moduleName").asText() + " "
				+ info.get("businessName").asText() + " " + info.get("functionName").asText() + " " + info.get("functionAuthor").asText() + " " + info.get("tplCategory").asText());
		JsonNode rows = call(get("/tool/gen/column/" + id)).get("data");
		assertEquals(4, rows.size());
		StringBuilder columns = new StringBuilder();
		for (JsonNode c : rows) {
			// Each column is encoded as field:type:widget, then the flags isPk, isRequired,
			// isEdit, isList and isQuery, then queryType.
			columns.append(c.get("javaField").asText()).append(':').append(c.get("javaType").asText()).append(':').append(c.get("htmlType").asText())
					.append(c.get("isPk").asText()).append(c.get("isRequired").asText()).append(c.get("isEdit").asText()).append(c.get("isList").asText())
					.append(c.get("isQuery").asText()).append(c.get("queryType").asText()).append(' ');
		}
		// parentId 00111 means not a key, nullable, editable, listed and queried; createTime is
		// all zero because create_time is in both exclusion lists of GenUtils.
		assertEquals("deptId:Long:input10000EQ parentId:Long:input00111EQ deptName:String:input01111LIKE createTime:Date:datetime00000EQ ", columns.toString());
	}

	@Test
	void editsTableAndColumns() throws Exception {
		Long id = importTables();
		// Switching to tree without tree fields must be rejected, and the re-fetch through
		// editable shows the stored category is still crud.
		ObjectNode table = editable(id).put("tplCategory", "tree");
		assertEquals("树编码字段不能为空", save(table).get("msg").asText());
		assertEquals("crud", editable(id).get("tplCategory").asText());
		// The tree fields travel in params; column index 2 is dept_name.
		table.putObject("params").put("treeCode", "dept_id").put("treeParentCode", "parent_id").put("treeName", "dept_name");
		((ObjectNode) table.get("columns").get(2)).put("columnComment", "名称");
		assertEquals(0, save(table).get("code").asInt());
		JsonNode saved = call(get("/tool/gen/" + id)).get("data");
		assertEquals("tree dept_id parent_id", saved.get("info").get("tplCategory").asText() + " " + saved.get("info").get("treeCode").asText() + " "
				+ saved.get("info").get("treeParentCode").asText());
		// Rows come back in the same order, so index 2 is still dept_name.
		assertEquals("名称", saved.get("rows").get(2).get("columnComment").asText());
	}

	@Test
	void deletesTablesWithColumns() throws Exception {
		Long id = importTables();
		// Both ids go in one path segment, separated by a comma.
		call(delete("/tool/gen/" + id + "," + tableId("t_gen_post")));
		assertEquals(0, count("gen_table where lower(table_name) like 't_gen_%'"));
		// The deleted table's column rows must be gone too.
		assertEquals(0, count("gen_table_column where table_id = " + id));
	}

	@Test
	void previewsCode() throws Exception {
		// The preview is keyed by template path; 10 is the size of getTemplateList for a crud
		// table.
		JsonNode code = call(get(genUrl("preview", importTables()))).get("data");
		assertEquals(10, code.size());
		// The parent_id comment 上级 appears as a field comment between the two properties.
		assertTrue(code.get("vm/java/po.java.vm").asText().contains("private Long deptId;\n\t/** 上级 */\n\tprivate Long parentId;"));
		// The permission comes from the prefix system:genDept plus the action.
		assertTrue(code.get("vm/java/controller.java.vm").asText().contains("@RequiresPermissions(\"system:genDept:save\")"));
		// A crud table uses index.vue.vm.
		assertTrue(code.get("vm/vue/index.vue.vm").asText().contains("queryParams.deptName"));
	}

	@Test
	void downloadsZips() throws Exception {
		importTables();
		// Entry names come from VelocityUtils.getFileName.
		Map<String, String> files = unzip(genUrl("download", name("t_gen_dept")));
		assertEquals(10, files.size());
		assertTrue(files.keySet().containsAll(java.util.List.of("main/java/com/ys/system/service/impl/TGenDeptServiceImpl.java", "genDeptMenu.sql",
				"vue/views/system/genDept/index.model.js", "vue/views/system/genDept/edit.vue")));
		Map<String, String> both = unzip(genUrl("batchGenCode", name("t_gen_dept") + "," + name("t_gen_post")));
		// Two tables give twice the files, including those for t_gen_post.
		assertEquals(20, both.size());
		assertTrue(both.containsKey("main/java/com/ys/system/controller/TGenPostController.java"));
	}

	@Test
	void writesCodeAndRunsMenuSql() throws Exception {
		Long id = importTables();
		// Only the back-end path is set at first.
		ObjectNode table = editable(id).put("genPath", dir.resolve("java").toString());
		save(table);
		// Generation is refused until a front-end path is also set.
		assertEquals("请指定前端输出路径！", call(get(genUrl("genCode", name("t_gen_dept")))).get("msg").asText());
		// Adds the front-end path, turns on running the menu SQL, and makes the table a tree with
		// parent menu 0.
		table.put("genVuePath", dir.resolve("vue").toString()).put("needRunSql", 1).put("tplCategory", "tree").putObject("params")
				.put("treeCode", "dept_id").put("treeParentCode", "parent_id").put("treeName", "dept_name").put("parentMenuId", "0");
		save(table);
		assertEquals(0, call(get(genUrl("genCode", name("t_gen_dept")))).get("code").asInt());
		// Files land at genPath joined with the main/java path from getFileName.
		assertTrue(Files.exists(dir.resolve("java/main/java/com/ys/system/dao/TGenDeptDAO.java")));
		// The vue root plus the "vue/views/..." file name gives vue/vue; the tree index is written
		// as index.vue, and its row key is treeCode camel-cased.
		assertTrue(Files.readString(dir.resolve("vue/vue/views/system/genDept/index.vue")).contains("row-key=\"deptId\""));
		// Running the menu SQL must add 5 menu rows for genDept.
		assertEquals(5, count("sys_menu where url = 'system/genDept' or perms like 'system:genDept:%'"));
	}
}
