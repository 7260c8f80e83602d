/*
 * CRUD endpoints under /gen/gentablecolumn for single column records, each guarded by a Shiro
 * permission and delegating directly to IGenTableColumnService. The list endpoint pairs a page of
 * rows with a total count from the same query parameters.
 */
package com.ys.gen.controller;

import com.ys.common.pojos.vo.BaseResponseVO;
import com.ys.common.pojos.vo.PageQueryVO;
import com.ys.common.pojos.vo.PageResultVO;
import com.ys.gen.bo.GenTableColumnBO;
import com.ys.gen.service.IGenTableColumnService;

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
 * 代码生成器表字段
 *
 */
@RestController
@RequestMapping("/gen/gentablecolumn")
public class GenTableColumnController {
	@Autowired
	private IGenTableColumnService genTableColumnService;
	
	/**
	 * 列表
	 */
	@RequestMapping("/list")
	@RequiresPermissions("gen:gentablecolumn:list")
	public BaseResponseVO list(@RequestParam Map<String, Object> params){
		// One query object drives both the page fetch and the count, so the total matches the
		// filter used for the rows.
		PageQueryVO query = new PageQueryVO(params);
		List<GenTableColumnBO> genTableColumnList = genTableColumnService.queryList(query);
		int total = genTableColumnService.queryTotal(query);
		PageResultVO resultVO = new PageResultVO(genTableColumnList, total, query.getLimit(), query.getPage());
		return BaseResponseVO.ok(resultVO);
	}
	
	
	/**
	 * 信息
	 */
	@RequestMapping("/info/{columnId}")
	@RequiresPermissions("gen:gentablecolumn:info")
	public BaseResponseVO info(@PathVariable("columnId") Long columnId){
		// queryObject's result is cast to GenTableColumnBO; anything else there throws
		// ClassCastException.
		GenTableColumnBO genTableColumn = (GenTableColumnBO) genTableColumnService.queryObject(columnId);
		
		return BaseResponseVO.ok(genTableColumn);
	}
	
	/**
	 * 保存
	 */
	@RequestMapping("/save")
	@RequiresPermissions("gen:gentablecolumn:save")
	public BaseResponseVO save(@RequestBody GenTableColumnBO genTableColumn){
		// The body is passed on as received; no validation annotation is applied here.
		genTableColumnService.save(genTableColumn);
		return BaseResponseVO.ok();
	}
	
	/**
	 * 修改
	 */
	@RequestMapping("/update")
	@RequiresPermissions("gen:gentablecolumn:update")
	public BaseResponseVO update(@RequestBody GenTableColumnBO genTableColumn){
		genTableColumnService.update(genTableColumn);
		return BaseResponseVO.ok();
	}
	
	/**
	 * 删除
	 */
	@RequestMapping("/delete")
	@RequiresPermissions("gen:gentablecolumn:delete")
	public BaseResponseVO delete(@RequestBody Long[] columnIds){
		// The JSON body must be an array of ids, e.g. [4,7]; the whole array goes to the service
		// in one call.
		genTableColumnService.deleteBatch(columnIds);
		
		return BaseResponseVO.ok();
	}
	
}
