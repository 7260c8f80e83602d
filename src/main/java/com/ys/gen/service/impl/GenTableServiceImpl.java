/*
 * Implements the table service that drives code generation. Live database tables are imported into
 * stored table rows plus column rows through the column service. Those rows are read back with
 * columns and tree options attached, a primary-key column is picked, and the result is rendered
 * through Velocity templates. The rendered output goes to a preview map, into zip entries for
 * download, or to files on disk, and a rendered SQL script is optionally executed. Writes that
 * touch both tables and columns run in a transaction so the two stay consistent.
 */
package com.ys.gen.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.ys.common.enums.MyBoolean;
import com.ys.common.exceptions.BaseBusinessException;
import com.ys.common.pojos.vo.PageQueryVO;
import com.ys.common.services.BaseServiceImpl;
import com.ys.common.utils.DateUtil;
import com.ys.common.utils.SpringContextUtil;
import com.ys.gen.bo.GenTableBO;
import com.ys.gen.bo.GenTableColumnBO;
import com.ys.gen.dao.GenTableDAO;
import com.ys.gen.po.GenTablePO;
import com.ys.gen.service.IGenTableColumnService;
import com.ys.gen.service.IGenTableService;
import com.ys.gen.util.FileUtils;
import com.ys.gen.util.GenUtils;
import com.ys.gen.util.StringUtils;
import com.ys.gen.util.VelocityInitializer;
import com.ys.gen.util.VelocityUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.sql.DataSource;

import org.apache.commons.io.IOUtils;
import org.apache.ibatis.jdbc.ScriptRunner;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 业务 服务层实现
 * 
 */
@Service
public class GenTableServiceImpl extends BaseServiceImpl<GenTableDAO, GenTablePO> implements IGenTableService {

	private static final Logger log = LoggerFactory.getLogger(GenTableServiceImpl.class);
	/**
	 * Column service used for every column read, write and delete; this class never touches column
	 * rows directly.
	 */
	@Autowired
	private IGenTableColumnService tableColumnService;

	/**
	 * Builds the filter shared by queryList and queryTotal, so a page and its total always agree.
	 * Each filter value must be a String, since it is cast before use. Blank values add no
	 * criterion. Name and comment are lower-cased and wrapped in % for a contains-match, so "User"
	 * becomes LIKE "%user%". createTime and endTime both bound the createTime column, as the lower
	 * and upper ends of a range.
	 */
	private Example createExample(PageQueryVO queryVO) {
		Example example = new Example(GenTablePO.class);
		Example.Criteria criteria = example.createCriteria();
		if(StringUtils.isNotBlank((String) queryVO.get("tableName"))){
			criteria.andLike("tableName", "%" + StringUtils.lowerCase((String) queryVO.get("tableName")) + "%");
		}
		if(StringUtils.isNotBlank((String) queryVO.get("tableComment"))){
			criteria.andLike("tableComment", "%" + StringUtils.lowerCase((String) queryVO.get("tableComment")) + "%");
		}
		if(StringUtils.isNotBlank((String) queryVO.get("createTime"))){
			criteria.andGreaterThanOrEqualTo("createTime", DateUtil.getDate((String) queryVO.get("createTime")));
		}
		if(StringUtils.isNotBlank((String) queryVO.get("endTime"))){
			criteria.andLessThanOrEqualTo("createTime", DateUtil.getDate((String) queryVO.get("endTime")));
		}
		return example;
	}
	@Override
	public List<GenTableBO> queryList(PageQueryVO queryVO) {
		Example example = createExample(queryVO);
		List<GenTablePO> poList = PageHelper.startPage(queryVO.getPage(),queryVO.getLimit()).doSelectPage(()->dao.selectByExample(example));
		return toBOList(poList);
	}

	@Override
	public int queryDBTotal(PageQueryVO queryVO) {
		// The count comes from the DAO's own queryTotal with the raw query object, not from the
		// createExample filter.
		return dao.queryTotal(queryVO);
	}

	@Override
	public int queryTotal(PageQueryVO queryVO){
		// Counts with the same Example as queryList, without paging.
		Example example = createExample(queryVO);
		return dao.selectCountByExample(example);
	}

	/**
	 * 查询业务信息
	 * 
	 * @param id 业务ID
	 * @return 业务信息
	 */
	@Override
	public GenTableBO selectGenTableById(Long id)
	{

		// The id must exist. If queryObject returned null, the setColumns call two lines down
		// would throw a NullPointerException.
		GenTableBO tableBO=(GenTableBO)queryObject(id);
		List<GenTableColumnBO> columnBOList=tableColumnService.findByTableId(id);
		tableBO.setColumns(columnBOList);
		// Must run after the row is loaded, because it reads the stored options JSON into the tree
		// and parent-menu fields.
		setTableFromOptions(tableBO);
		return tableBO;
	}


	@Override
	public GenTableBO selectGenTableByTableName(String tableName) {
		Example example = new Example(GenTablePO.class);
		Example.Criteria criteria = example.createCriteria();
		criteria.andEqualTo("tableName",tableName);
		GenTablePO po = dao.selectOneByExample(example);
		// An unknown name becomes a business error instead of a null result, so every caller can
		// assume a table is returned.
		if(po==null){
			throw new BaseBusinessException("表名"+tableName+"不存在");
		}
		GenTableBO bo = po.toBO();
		List<GenTableColumnBO> columnBOList=tableColumnService.findByTableId(bo.getId());
		bo.setColumns(columnBOList);
		setTableFromOptions(bo);
		return bo;
	}

	/**
	 * 查询据库列表
	 * 
	 * @param queryVO 业务信息
	 * @return 数据库表集合
	 */
	@Override
	public List selectDbTableList(PageQueryVO queryVO)
	{
		// Pages the live-database table listing the same way queryList pages stored rows.
		return PageHelper.startPage(queryVO.getPage(),queryVO.getLimit()).doSelectPage(()->dao.selectDbTableList(queryVO));    
	}

	/**
	 * 查询据库列表
	 * 
	 * @param tableNames    表名称组
	 * @param databaseType  数据库类型
	 * @return 数据库表集合
	 */
	@Override
	public List selectDbTableListByNames(String[] tableNames,String databaseType)
	{
		return dao.selectDbTableListByNames(tableNames,databaseType);
	}




	/**
	 * 修改业务
	 * 
	 * @param genTable 业务信息
	 */
	@Override
	@Transactional
	public void updateGenTable(GenTableBO genTable)
	{
		// params is serialized into options here, and setTableFromOptions parses that same JSON
		// back when the table is loaded.
		genTable.setOptions(JSON.toJSONString(genTable.getParams()));
		genTable.setUpdateTime(DateUtil.getNowString());
		String databaseType=genTable.getDatabaseType();
		// The database type comes from the BO itself. Only "mysql" picks the MySQL statement, and
		// the same type is passed to every column update below.
		if(StringUtils.isNotBlank(databaseType)&&databaseType.equals("mysql")){
			dao.updateGenTableMysql(genTable);
		}else{
			dao.updateGenTableOracle(genTable);
		}
		// Every column in the BO is rewritten with a fresh update time. Because the method is
		// transactional, the table row and its column rows commit together.
		for (GenTableColumnBO genTableColumn : genTable.getColumns())
		{
			genTableColumn.setUpdateTime(DateUtil.getNowString());
			tableColumnService.updateGenTableColumn(genTableColumn,databaseType);
		}
	}

	/**
	 * 删除业务对象
	 * 
	 * @param tableIds 需要删除的数据ID
	 */
	@Override
	@Transactional
	public void deleteGenTableByIds(Long[] tableIds)
	{
		// Table rows go first, then their columns, both inside one transaction.
		deleteBatch(tableIds);
		tableColumnService.deleteBatchByTable(tableIds);
	}

	/**
	 * 导入表结构
	 * 
	 * @param tableList 导入表列表
	 * @param operName  操作人员
	 * @param databaseType   数据库类型
	 */
	@Override
	@Transactional
	public void importGenTable(List<Map<String, Object>> tableList, String operName,String databaseType)
	{
		try
		{
			int row=0;
			for (Map<String,Object> table : tableList)
			{
				String tableNameKey="tableName";
				// Oracle result maps carry upper-case keys, so the name and comment are read as
				// TABLENAME and TABLECOMMENT there. Other types use camel-case keys. databaseType
				// must not be null.
				if(databaseType.equals("oracle")){
					tableNameKey="TABLENAME";
				}
				String tableName = (String)table.get(tableNameKey);
				GenTableBO genTable = new GenTableBO();
				genTable.setTableName(tableName);
				String tableCommentKey="tableComment";
				if(databaseType.equals("oracle")){
					tableCommentKey="TABLECOMMENT";
				}
				genTable.setTableComment((String)table.get(tableCommentKey));
				GenUtils.initTable(genTable, operName);
				if(databaseType.equals("oracle")){
					// On Oracle the id is fetched from a sequence before the insert, so genTable
					// carries its id into initColumnField below.
					genTable.setId(dao.selectGentableSeq());
					 row = dao.insertGenTableOracle(genTable);
				}else{
					 row = dao.insertGenTableMysql(genTable);
				}

				// Columns are imported only when the insert reported at least one row. The column
				// definitions are read live from the database by table name.
				if (row > 0)
				{
					List<GenTableColumnBO> genTableColumns = tableColumnService.selectDbTableColumnsByName(tableName,databaseType);
					for (GenTableColumnBO column : genTableColumns)
					{
						GenUtils.initColumnField(column, genTable);
						tableColumnService.insertGenTableColumn(column,databaseType);
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any failure, including a failure in one table partway through the list, is rethrown
			// as a single business error carrying the original message.
			e.printStackTrace();
			throw new BaseBusinessException("导入失败：" + e.getMessage());
		}
	}

	/**
	 * 预览代码
	 * 
	 * @param tableId 表编号
	 * @param databaseType 数据库类型
	 * @return 预览数据列表
	 */
	@Override
	public Map<String, String> previewCode(Long tableId,String databaseType)
	{
		// A LinkedHashMap keeps entries in template order. Keys are template paths and values are
		// rendered text.
		Map<String, String> dataMap = new LinkedHashMap<>();
		// 查询表信息
		GenTableBO table = selectGenTableById(tableId);
		table.setDatabaseType(databaseType);
		// 设置主键列信息
		setPkColumn(table, table.getColumns());
		// Velocity is initialized before getTemplate is called, so templates resolve. The same
		// context is shared by every template of the table.
		VelocityInitializer.initVelocity();
		VelocityContext context = VelocityUtils.prepareContext(table);
		// 获取模板列表
		List<String> templates = VelocityUtils.getTemplateList(table);
		for (String template : templates)
		{
			// 渲染模板
			StringWriter sw = new StringWriter();
			Template tpl = Velocity.getTemplate(template, "UTF-8");
			tpl.merge(context, sw);
			dataMap.put(template, sw.toString());
		}
		return dataMap;
	}

	/**
	 * 生成代码（下载方式）
	 * 
	 * @param tableName 表名称
	 * @param databaseType 数据库类型
	 * @return 数据
	 */
	@Override
	public byte[] downloadCode(String tableName,String databaseType)
	{
		// Closing the zip writes its central directory. The bytes are read only after that,
		// because without the close the archive would be incomplete.
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(outputStream);
		generatorCode(tableName, zip,databaseType);
		IOUtils.closeQuietly(zip);
		return outputStream.toByteArray();
	}

	@Override
	public void generatorCode(String tableName,String databaseType)
	{
		// 查询表信息
		GenTableBO table = selectGenTableByTableName(tableName);
		table.setDatabaseType(databaseType);
		// 设置主键列信息
		setPkColumn(table, table.getColumns());
		VelocityInitializer.initVelocity();
		VelocityContext context = VelocityUtils.prepareContext(table);
		// 获取模板列表
		List<String> templates = VelocityUtils.getTemplateList(table);

		for (String template : templates)
		{
			// 渲染模板
			StringWriter sw = new StringWriter();
			Template tpl = Velocity.getTemplate(template, "UTF-8");
			tpl.merge(context, sw);
			try {
				// Templates matching none of the listed front-end or SQL names are back-end files
				// and are written under getGenPath. The rest are routed below.
				if (!StringUtils.containsAny(template, "sql.vm","index.model.js.vm", "index.vue.vm", "edit.vue.vm", "index-tree.vue.vm","edit-activiti.vue.vm","editItem.vue.vm")) {
					//后端页面
					String path = getGenPath(table, template);
					FileUtils.writeStringToFile(new File(path), sw.toString(),"UTF-8");
				} else {
					//前端页面
					if(StringUtils.containsAny(template, "sql.vm","index-tree.vue.vm")||"tree".equals(table.getTplCategory())) {
						if(StringUtils.contains(template, "sql.vm") && (table.getNeedRunSql()!=null&& MyBoolean.YES.getValue()==table.getNeedRunSql())) {
							this.runSql(sw.toString());
						}else if(!StringUtils.contains(template, "sql.vm") && "tree".equals(table.getTplCategory())) {
							String path = this.getGenVuePath(table, template);
							FileUtils.writeStringToFile(new File(path), sw.toString(),"UTF-8");
						}
					}else {
						String path = this.getGenVuePath(table, template);
						FileUtils.writeStringToFile(new File(path), sw.toString(),"UTF-8");
					}
				}
			} catch (IOException e) {
				// One failed write stops the whole run with a business error. Files already
				// written stay on disk.
				throw new BaseBusinessException("渲染模板失败，表名："+table.getTableName());
			}
		}

	}

	private void runSql(String sql) {
		// The DataSource bean is fetched from the Spring context, and the script runs on a
		// connection of its own, outside any transaction of this service.
		DataSource dataSource = SpringContextUtil.getBean(DataSource.class);
		Connection connection = null;
		try {
			connection = dataSource.getConnection();
		} catch (SQLException e) {
			throw new BaseBusinessException("获取数据库连接失败：" + e.getMessage());
		}
		ScriptRunner runner = new ScriptRunner(connection);
		try {
			// The finally block returns the connection even when the script throws. The script's
			// exception still propagates.
			runner.runScript(new StringReader(sql));
		} finally {
			// 归还数据库连接
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private String getGenVuePath(GenTableBO table, String template) {
	    String genPath = table.getGenVuePath();
	    // A path of "/" means no front-end output path was set. That is an error here, whereas
	    // getGenPath falls back to a default.
	    if (StringUtils.equals(genPath, "/")) {
	    	throw new BaseBusinessException("请指定前端输出路径！");
	    }
	    return genPath + File.separator + VelocityUtils.getFileName(template, table);
	}

	/**
	 * 批量生成代码（下载方式）
	 *
	 * @param tableNames 表数组
	 * @param databaseType 数据库类型
	 * @return 数据
	 */
	@Override
	public byte[] downloadCode(String[] tableNames,String databaseType)
	{
		// All tables are written into one archive. A name that is not stored throws and aborts the
		// whole download.
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(outputStream);
		for (String tableName : tableNames)
		{
			generatorCode(tableName, zip,databaseType);
		}
		IOUtils.closeQuietly(zip);
		return outputStream.toByteArray();
	}

	/**
	 * 查询表信息并生成代码
	 */
	private void generatorCode(String tableName, ZipOutputStream zip,String databaseType)
	{
		// 查询表信息
		GenTableBO table = selectGenTableByTableName(tableName);
		// The columns are reloaded by table id after the name lookup, so setPkColumn sees the same
		// sort-ordered list.
		table.setColumns(tableColumnService.findByTableId(table.getId()));
		table.setDatabaseType(databaseType);
		// 设置主键列信息
		setPkColumn(table, table.getColumns());

		VelocityInitializer.initVelocity();

		VelocityContext context = VelocityUtils.prepareContext(table);

		// 获取模板列表
		List<String> templates = VelocityUtils.getTemplateList(table);
		for (String template : templates)
		{
			// 渲染模板
			StringWriter sw = new StringWriter();
			Template tpl = Velocity.getTemplate(template, "UTF-8");
			tpl.merge(context, sw);
			try
			{
				// 添加到zip
				zip.putNextEntry(new ZipEntry(VelocityUtils.getFileName(template, table)));
				IOUtils.write(sw.toString(), zip, "UTF-8");
				IOUtils.closeQuietly(sw);
				zip.flush();
				zip.closeEntry();
			}
			catch (IOException e)
			{
				// The error is logged and the loop continues, so the download still succeeds with
				// the entries that did render.
				log.error("渲染模板失败，表名：" + table.getTableName(), e);
			}
		}
	}

	/**
	 * 修改保存参数校验
	 * 
	 * @param genTable 业务信息
	 */
	@Override
	public void validateEdit(GenTableBO genTable)
	{
		// Only "tree" tables are checked. The params map is serialized and re-parsed into a
		// JSONObject, and the first missing field of treeCode, treeParentCode and treeName raises
		// its own error.
		if ("tree".equals(genTable.getTplCategory()))
		{
			JSONObject paramsObj = JSONObject.parseObject(JSON.toJSONString(genTable.getParams()));
			if (StringUtils.isEmpty(paramsObj.getString("treeCode")))
			{
				throw new BaseBusinessException("树编码字段不能为空");
			}
			else if (StringUtils.isEmpty(paramsObj.getString("treeParentCode")))
			{
				throw new BaseBusinessException("树父编码字段不能为空");
			}
			else if (StringUtils.isEmpty(paramsObj.getString("treeName")))
			{
				throw new BaseBusinessException("树名称字段不能为空");
			}
		}
	}

	/**
	 * 设置主键列信息
	 *
	 * @param table 业务表信息
	 */
	public void setPkColumn(GenTableBO table, List<GenTableColumnBO> columns)
	{
		// The first column flagged as primary key wins and the loop stops.
		for (GenTableColumnBO column : columns)
		{
			if (column.isPk())
			{
				table.setPkColumn(column);
				break;
			}
		}
		// When no column is flagged and the table has no key yet, the first column is used. An
		// empty column list then throws IndexOutOfBoundsException.
		if (StringUtils.isNull(table.getPkColumn()))
		{
			table.setPkColumn(columns.get(0));
		}
	}

	/**
	 * 从选项中设置树与上级菜单信息
	 *
	 * @param genTable 业务表信息
	 */
	public void setTableFromOptions(GenTableBO genTable)
	{
		JSONObject paramsObj = JSONObject.parseObject(genTable.getOptions());
		// When options is absent and parses to null, the tree and parent-menu fields are left
		// unchanged.
		if (StringUtils.isNotNull(paramsObj))
		{
			genTable.setTreeCode(paramsObj.getString("treeCode"));
			genTable.setTreeParentCode(paramsObj.getString("treeParentCode"));
			genTable.setTreeName(paramsObj.getString("treeName"));
			genTable.setParentMenuId(paramsObj.getString("parentMenuId"));
			genTable.setParentMenuName(paramsObj.getString("parentMenuName"));
		}
	}

	/**
	 * 获取代码生成地址
	 * 
	 * @param table 业务表信息
	 * @param template 模板文件路径
	 * @return 生成地址
	 */
	public static String getGenPath(GenTableBO table, String template)
	{
		String genPath = table.getGenPath();
		// A path of "/" falls back to the src folder under the working directory. For example,
		// user.dir "/app" with file name "X.java" gives "/app/src/X.java".
		if (StringUtils.equals(genPath, "/"))
		{
			return System.getProperty("user.dir") + File.separator + "src" + File.separator + VelocityUtils.getFileName(template, table);
		}
		return genPath + File.separator + VelocityUtils.getFileName(template, table);
	}
}
