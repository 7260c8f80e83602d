/*
 * Declares the stored-column operations of the code generator: paged listing, insert and update
 * chosen by a database-type string, deletion by id list or by owning table, and lookup by table
 * id.
 */
package com.ys.gen.service;

import com.ys.common.pojos.vo.PageQueryVO;
import com.ys.common.services.IBaseService;
import com.ys.gen.bo.GenTableColumnBO;

import java.util.List;

/**
 * 业务字段 服务层
 * 
 */
public interface IGenTableColumnService extends IBaseService {
	
	/**
	 * 列表查询
	 */
	List<GenTableColumnBO> queryList(PageQueryVO queryVO);
	
	
	/**
	 * 增加
	 */
	int insertGenTableColumn(GenTableColumnBO genTableColumnBO,String databaseType);
	
	/**
	 * 通过 Id 修改
	 */
	int updateGenTableColumn(GenTableColumnBO genTableColumnBO,String databaseType);

	/**
	 * 批量删除业务字段信息
	 * 
	 * @param ids 需要删除的数据ID
	 */
	public void deleteGenTableColumnByIds(String ids);


	List<GenTableColumnBO> findByTableId(Long tableId);

	/**
	 * Reads the column definitions of a live database table by name rather than from stored
	 * generator rows.
	 */
	List<GenTableColumnBO> selectDbTableColumnsByName(String tableName,String databaseType);


	/**
	 * 根据表ID批量删除
	 * @param tableIds 需要删除的数据ID
	 */
	void deleteBatchByTable(Long[] tableIds);
}
