/*
 * MyBatis mapper interface for the generator's table records, extending BaseDAO with paged
 * counting, lookups of live database tables, a sequence read, and separate Oracle and MySQL insert
 * and update statements.
 */
package com.ys.gen.dao;

import com.ys.common.BaseDAO;
import com.ys.common.pojos.vo.PageQueryVO;
import com.ys.gen.bo.GenTableBO;
import com.ys.gen.po.GenTablePO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface GenTableDAO extends BaseDAO<GenTablePO> {
	
	/**
	 * Paging endpoints pair this count with their list query so the total matches the returned
	 * rows.
	 */
	int queryTotal(PageQueryVO query);
	
	/**
	 * 查询数据库表信息
	 * 
	 * @param query 查询信息
	 * @return 数据库表列表
	 */
	public List<Map<String, Object>> selectDbTableList(PageQueryVO query);

	/**
	 * 查询数据库表信息
	 * 
	 * @param tableNames 表名称组
	 * @param databaseType 数据库类型
	 * @return 数据库表列表
	 */
	public List<Map<String, Object>> selectDbTableListByNames(@Param("tableNames") String[] tableNames, @Param("databaseType") String databaseType);

	/**
	 * 查询表ID序列值
	 * 
	 * @return 表ID
	 */
	public Long selectGentableSeq();

	/**
	 * 新增业务（Oracle数据库）
	 * 
	 * @param genTable 业务信息
	 * @return 结果
	 */
	public int insertGenTableOracle(GenTableBO genTable);

	/**
	 * 新增业务（MySql数据库）
	 * 
	 * @param genTable 业务信息
	 * @return 结果
	 */
	public int insertGenTableMysql(GenTableBO genTable);

	/**
	 * 修改业务（Oracle数据库）
	 * 
	 * @param genTable 业务信息
	 * @return 结果
	 */
	public int updateGenTableOracle(GenTableBO genTable);

	/**
	 * 修改业务（MySql数据库）
	 * 
	 * @param genTable 业务信息
	 * @return 结果
	 */
	public int updateGenTableMysql(GenTableBO genTable);
	
}
