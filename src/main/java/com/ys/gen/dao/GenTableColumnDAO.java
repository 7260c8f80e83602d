package com.ys.gen.dao;

import com.ys.common.BaseDAO;
import com.ys.gen.bo.GenTableColumnBO;
import com.ys.gen.po.GenTableColumnPO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 业务表字段DAO
 */
@Mapper
public interface GenTableColumnDAO extends BaseDAO<GenTableColumnPO> {

	/**
	 * 新增业务字段(Oracle数据库)
	 * 
	 * @param genTableColumn 业务字段信息
	 * @return 结果
	 */
	public int insertGenTableColumnOracle(GenTableColumnBO genTableColumn);

	/**
	 * 新增业务字段(MySql数据库)
	 * 
	 * @param genTableColumn 业务字段信息
	 * @return 结果
	 */
	public int insertGenTableColumnMysql(GenTableColumnBO genTableColumn);

	/**
	 * 修改业务字段(Oracle数据库)
	 * 
	 * @param genTableColumn 业务字段信息
	 * @return 结果
	 */
	public int updateGenTableColumnOracle(GenTableColumnBO genTableColumn);

	/**
	 * 修改业务字段(MySql数据库)
	 * 
	 * @param genTableColumn 业务字段信息
	 * @return 结果
	 */
	public int updateGenTableColumnMysql(GenTableColumnBO genTableColumn);
	
	/**
     * 查询数据库表字段信息
     * @param tableName 表名称
     * @param databaseType 数据库类型
     * @return 表字段列表
     */
    public List<GenTableColumnBO> selectDbTableColumnsByName(@Param("tableName") String tableName, @Param("databaseType") String databaseType);

}
