/*
 * Implements the column service over a tk.mybatis DAO of column rows. Reads are built as Example
 * criteria. Inserts and updates dispatch to separate MySQL or Oracle DAO statements chosen by a
 * database-type string. The table service calls this class when it imports, updates, deletes and
 * renders tables.
 */
package com.ys.gen.service.impl;

import com.github.pagehelper.PageHelper;
import com.ys.common.pojos.vo.PageQueryVO;
import com.ys.common.services.BaseServiceImpl;
import com.ys.gen.bo.GenTableColumnBO;
import com.ys.gen.dao.GenTableColumnDAO;
import com.ys.gen.po.GenTableColumnPO;
import com.ys.gen.service.IGenTableColumnService;
import com.ys.gen.text.Convert;
import com.ys.gen.util.StringUtils;

import java.util.List;

import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

/**
 * 业务字段 服务层实现
 * 
 */
@Service
public class GenTableColumnServiceImpl extends BaseServiceImpl<GenTableColumnDAO, GenTableColumnPO> implements IGenTableColumnService {

	@Override
	public List<GenTableColumnBO> queryList(PageQueryVO queryVO) {
		Example example = new Example(GenTableColumnPO.class);
		// PageHelper applies the page and limit only to the single select run inside the lambda.
		// The example has no criteria, so this pages over all column rows.
		List<GenTableColumnPO> poList = PageHelper.startPage(queryVO.getPage(),queryVO.getLimit()).doSelectPage(()->dao.selectByExample(example));
		return toBOList(poList);
	}

	@Override
	public int insertGenTableColumn(GenTableColumnBO genTableColumn,String databaseType) {
		// databaseType must not be null here. Any value other than "oracle", including "mysql" or
		// an unknown type, goes to the MySQL insert.
		if(databaseType.equals("oracle")){
			return dao.insertGenTableColumnOracle(genTableColumn);
		}
		return dao.insertGenTableColumnMysql(genTableColumn);
	}

	@Override
	public int updateGenTableColumn(GenTableColumnBO genTableColumn,String databaseType) {
		// Unlike insert, the test here is for "mysql". A blank, null or any other type falls
		// through to the Oracle update.
		if (StringUtils.isNotBlank(databaseType) && databaseType.equals("mysql")) {
			return dao.updateGenTableColumnMysql(genTableColumn);
		} else {
			return dao.updateGenTableColumnOracle(genTableColumn);
		}
	}


	/**
	 * 批量删除业务字段信息
	 * 
	 * @param ids 需要删除的数据ID
	 */
	@Override
	public void deleteGenTableColumnByIds(String ids) {
		// The ids arrive as one delimited string, are converted to Long values, and are removed
		// through the base class batch delete.
		super.deleteBatch(Convert.toLongArray(ids));
	}

	@Override
	public List<GenTableColumnBO> findByTableId(Long tableId) {
		Example example = new Example(GenTableColumnPO.class);
		example.createCriteria().andEqualTo("tableId",tableId);
		// Ordering by sort keeps columns in their configured order, which the template rendering
		// and primary-key fallback in the table service depend on.
		example.orderBy("sort").asc();
		List<GenTableColumnPO> poList = dao.selectByExample(example);
		return toBOList(poList);
	}

	@Override
	public List<GenTableColumnBO> selectDbTableColumnsByName(String tableName,String databaseType) {
		return dao.selectDbTableColumnsByName(tableName,databaseType);
	}

	@Override
	public void deleteBatchByTable(Long[] tableIds) {
		// One delete per table id removes every column row owned by that table. An empty array
		// deletes nothing.
		for (Long tableId : tableIds) {
			Example example = new Example(GenTableColumnPO.class);
			example.createCriteria().andEqualTo("tableId",tableId);
			dao.deleteByExample(example);
		}
	}

}
