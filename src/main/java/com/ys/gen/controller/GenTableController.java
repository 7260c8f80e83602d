/*
 * CRUD endpoints under /gen/gentable for table records, each guarded by a Shiro permission and
 * backed by IGenTableService. Deletion also calls the column service, so a table's column rows are
 * removed together with the table. Listing returns a page of rows plus a count taken from the same
 * query.
 */
package com.ys.gen.controller;

import com.ys.common.pojos.vo.BaseResponseVO;
import com.ys.common.pojos.vo.PageQueryVO;
import com.ys.common.pojos.vo.PageResultVO;
import com.ys.gen.bo.GenTableBO;
import com.ys.gen.service.IGenTableColumnService;
import com.ys.gen.service.IGenTableService;

import java.util.List;
import java.util.Map;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 代码生成表
 *
 */
@RestController
@RequestMapping("/gen/gentable")
public class GenTableController {
	@Autowired
	private IGenTableService genTableService;
	@Autowired
	private IGenTableColumnService genTableColumnService;
	
	/**
	 * 列表
	 */
	@RequestMapping("/list")
	@RequiresPermissions("gen:gentable:list")
	public BaseResponseVO list(@RequestParam Map<String, Object> params){
		// 查询列表数据
		PageQueryVO query = new PageQueryVO(params);
		// The list and the total are two separate service calls built from one query object, so
		// both use the same filter.
		List<GenTableBO> genTableList = genTableService.queryList(query);
		int total = genTableService.queryTotal(query);
		PageResultVO resultVO = new PageResultVO(genTableList, total, query.getLimit(), query.getPage());
		return BaseResponseVO.ok(resultVO);
	}
	
	
	/**
	 * 信息
	 */
	@RequestMapping("/info/{tableId}")
	@RequiresPermissions("gen:gentable:info")
	public BaseResponseVO info(@PathVariable("tableId") Long tableId){
		// The result of queryObject is cast to GenTableBO, so any other type there throws
		// ClassCastException.
		GenTableBO genTable = (GenTableBO) genTableService.queryObject(tableId);
		return BaseResponseVO.ok(genTable);
	}
	
	/**
	 * 保存
	 */
	@RequestMapping("/save")
	@RequiresPermissions("gen:gentable:save")
	public BaseResponseVO save(@RequestBody GenTableBO genTable){
		genTableService.save(genTable);
		return BaseResponseVO.ok();
	}
	
	/**
	 * 修改
	 */
	@RequestMapping("/update")
	@RequiresPermissions("gen:gentable:update")
	public BaseResponseVO update(@RequestBody GenTableBO genTable){
		genTableService.update(genTable);
		
		return BaseResponseVO.ok();
	}
	
	/**
	 * 删除
	 */
	@RequestMapping("/delete")
	@RequiresPermissions("gen:gentable:delete")
	public BaseResponseVO delete(@RequestBody Long[] tableIds){
		// Table rows go first and their column rows second, both keyed by the same id array; if
		// the first call throws, the columns are left untouched.
		genTableService.deleteBatch(tableIds);
		genTableColumnService.deleteBatchByTable(tableIds);
		
		return BaseResponseVO.ok();
	}
	
}
