/*
 * Declares the table-level generator operations. Live database tables are listed and imported into
 * stored table and column rows. Those rows are then read back and edited. They are rendered
 * through templates into a preview map, zip bytes or files on disk. Most operations take a
 * database-type string that selects between MySQL and Oracle variants.
 */
package com.ys.gen.service;

import com.ys.common.pojos.vo.PageQueryVO;
import com.ys.common.services.IBaseService;
import com.ys.gen.bo.GenTableBO;

import java.util.List;
import java.util.Map;

/**
 * 业务 服务层
 * 
 */
public interface IGenTableService extends IBaseService
{

	/**
	 * Paged list of stored generator tables.
	 */
	List<GenTableBO> queryList(PageQueryVO queryVO);

	/**
	 * Loads a stored table by exact name together with its columns.
	 */
	GenTableBO selectGenTableByTableName(String tableName);


	/**
	 * Lists tables of the live database, as opposed to the stored generator rows returned by
	 * queryList.
	 */
	List selectDbTableList(PageQueryVO queryVO);

	/**
	 * Live database tables limited to the given names.
	 */
	List selectDbTableListByNames(String[] tableNames,String databaseType);


	/**
	 * Count for the live-database listing, alongside the inherited count of stored rows.
	 */
	int queryDBTotal(PageQueryVO queryVO);

	/**
	 * Loads a stored table by id together with its ordered columns.
	 */
	GenTableBO selectGenTableById(Long tableId);


	/**
	 * 修改业务
	 * 
	 * @param genTable 业务信息
	 */
	public void updateGenTable(GenTableBO genTable);

	/**
	 * 删除业务信息
	 * 
	 * @param tableIds 需要删除的数据ID
	 */
	public void deleteGenTableByIds(Long[] tableIds);


	/**
	 * 导入表结构
	 * 
	 * @param tableList 导入表列表
	 * @param operName 操作人员
	 * @param databaseType 数据库类型
	 */
	void importGenTable(List<Map<String, Object>> tableList, String operName,String databaseType);

	/**
	 * 预览代码
	 * 
	 * @param tableId 表编号
	 * @param databaseType 数据库类型
	 * @return 预览代码结果
	 */
	public Map<String, String> previewCode(Long tableId,String databaseType);

	/**
	 * 生成代码（下载方式）
	 * 
	 * @param tableName 表名称
	 * @param databaseType 数据库类型
	 * @return 数据
	 */
	public byte[] downloadCode(String tableName,String databaseType);

	/**
	 * 生成代码
	 *
	 * @param tableName 表名称
	 * @param databaseType 数据库类型
	 */
	public void generatorCode(String tableName,String databaseType);


	/**
	 * 批量生成代码（下载方式）
	 *
	 * @param tableNames 表数组
	 * @param databaseType 数据库类型
	 * @return 数据
	 */
	public byte[] downloadCode(String[] tableNames,String databaseType);

	/**
	 * 修改保存参数校验
	 * 
	 * @param genTable 业务信息
	 */
	public void validateEdit(GenTableBO genTable);
}
