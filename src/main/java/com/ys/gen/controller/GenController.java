/*
 * REST endpoints under /tool/gen that read stored table definitions and their columns, page
 * through database tables, import table structures, save edits, delete, and preview or produce
 * generated code. Every endpoint hands its work to the two injected services and wraps the result
 * in BaseResponseVO. Endpoints without a databaseType path or request value always pass "mysql",
 * and the others pass the client's value through unchanged. Download and batch endpoints get a
 * byte array from the service and stream it through the private genCode helper as a zip
 * attachment.
 */
package com.ys.gen.controller;

import com.ys.common.controllers.BaseController;
import com.ys.common.pojos.vo.BaseResponseVO;
import com.ys.common.pojos.vo.PageQueryVO;
import com.ys.common.pojos.vo.PageResultVO;
import com.ys.gen.bo.GenTableBO;
import com.ys.gen.bo.GenTableColumnBO;
import com.ys.gen.service.IGenTableColumnService;
import com.ys.gen.service.IGenTableService;
import com.ys.gen.text.Convert;
import com.ys.gen.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 代码生成 操作处理
 */
@RestController
@RequestMapping("/tool/gen")
public class GenController extends BaseController {
	
	/**
	 * The controller keeps no state of its own beyond these two services, so concurrent requests
	 * share only what the services hold.
	 */
	@Autowired
    private IGenTableService genTableService;
	@Autowired
	private IGenTableColumnService genTableColumnService;
    
    /**
     * 获取代码生成生成详细信息
     */
    @GetMapping(value = "/{tableId}")
    public BaseResponseVO getInfo(@PathVariable Long tableId) {
        GenTableBO table = genTableService.selectGenTableById(tableId);
        List<GenTableColumnBO> list = genTableColumnService.findByTableId(tableId);
        // One map lets a single call return the table under "info" and its columns under "rows";
        // renaming either key changes what the client receives.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("info", table);
        map.put("rows", list);
        return BaseResponseVO.ok(map);
    }
    
    /**
     * 查询db数据库列表
     */
    @GetMapping("/db/list")
    public BaseResponseVO dataList(@RequestParam Map<String, Object> params) {
		// One query object feeds both the list call and the count call, so the rows and the total
		// come from the same parameters; PageResultVO then combines them with the limit and page
		// read back from that object.
		PageQueryVO query = new PageQueryVO(params);
		List list = genTableService.selectDbTableList(query);
    	int total = genTableService.queryDBTotal(query);
		PageResultVO resultVO = new PageResultVO(list, total, query.getLimit(), query.getPage());
		return BaseResponseVO.ok(resultVO);
    }
    
    /**
     * 查询数据表字段列表
     */
    @GetMapping("/column/{tableId}")
    public BaseResponseVO columnList(@PathVariable("tableId") Long tableId) {
    	List<GenTableColumnBO> list = genTableColumnService.findByTableId(tableId);
        return BaseResponseVO.ok(list);
    }
    
    /**
     * 导入表结构（保存）
     */
    @PostMapping("/importTable")
    public BaseResponseVO importTableSave(@RequestParam Map<String, Object> params) {
    	// A missing or blank "tables" value leaves the empty string, and String.valueOf turns a
    	// non-String value into text instead of casting it.
    	String tables = "";
    	if (params.get("tables") != null && StringUtils.isNotBlank(String.valueOf(params.get("tables")))) {
    		tables = String.valueOf(params.get("tables"));
    	}
        // 获取要导入的表格信息
        String[] tableNames = Convert.toStrArray(tables);
        // Same defaulting as above: a missing or blank databaseType stays "mysql".
        String databaseType = "mysql";
        if (params.get("databaseType") != null && StringUtils.isNotBlank(String.valueOf(params.get("databaseType")))) {
        	databaseType = String.valueOf(params.get("databaseType"));
    	}
        // 查询表信息
        List tableList = genTableService.selectDbTableListByNames(tableNames, databaseType);
        // The import receives the rows found by the name lookup, not the raw names, and the fixed
        // string "admin" as its second argument.
        genTableService.importGenTable(tableList, "admin", databaseType);
        return BaseResponseVO.ok();
    }
    
    /**
     * 修改保存代码生成业务
     */
    @PostMapping
    public BaseResponseVO editSave(@Validated @RequestBody GenTableBO genTable) {
        // Validation runs first; if it throws, the update on the next line is never reached.
        genTableService.validateEdit(genTable);
        genTableService.updateGenTable(genTable);
        return BaseResponseVO.ok();
    }
    
    /**
     * 删除代码生成
     */
    @DeleteMapping("/{tableIds}")
    public BaseResponseVO remove(@PathVariable Long[] tableIds) {
    	// Spring binds a comma-separated path segment to the array, so /tool/gen/1,2,3 deletes ids
    	// 1, 2 and 3 in one call.
    	genTableService.deleteGenTableByIds(tableIds);
        return BaseResponseVO.ok();
    }
    
    /**
     * 预览代码
     */
    @GetMapping("/preview/{tableId}")
    public BaseResponseVO preview(@PathVariable("tableId") Long tableId) throws IOException {
    	Map<String, String> dataMap = genTableService.previewCode(tableId, "mysql");
        return BaseResponseVO.ok(dataMap);
    }

    /**
     * 预览代码
     */
    @GetMapping("/previewOracle/{tableId}/{databaseType}")
    public BaseResponseVO previewOracle(@PathVariable("tableId") Long tableId, @PathVariable("databaseType") String databaseType) throws IOException {
    	// Unlike preview, the database type comes from the path, e.g. /previewOracle/5/oracle
    	// passes "oracle".
    	Map<String, String> dataMap = genTableService.previewCode(tableId, databaseType);
        return BaseResponseVO.ok(dataMap);
    }

    /**
     * 生成代码（下载方式）
     */
    @GetMapping("/download/{tableName}")
    public void download(HttpServletResponse response, @PathVariable("tableName") String tableName) throws IOException {
        byte[] data = genTableService.downloadCode(tableName, "mysql");
        // Overload resolution picks the private genCode(HttpServletResponse, byte[]) here, not the
        // endpoint that takes a String.
        genCode(response, data);
    }

    /**
     * 生成代码（下载方式）
     */
    @GetMapping("/downloadOracle/{tableName}/{databaseType}")
    public void downloadOracle(HttpServletResponse response, @PathVariable("tableName") String tableName, @PathVariable("databaseType") String databaseType) throws IOException {
        byte[] data = genTableService.downloadCode(tableName, databaseType);
        genCode(response, data);
    }

    /**
     * 生成代码（自定义路径）
     */
    @GetMapping("/genCode/{tableName}")
    public BaseResponseVO genCode(HttpServletResponse response, @PathVariable("tableName") String tableName) {
    	// Returns an empty success body; no file content is sent back on this path.
    	genTableService.generatorCode(tableName, "mysql");
        return BaseResponseVO.ok();
    }

    /**
     * 生成代码（自定义路径）
     */
    @GetMapping("/genCodeOracle/{tableName}/{databaseType}")
    public BaseResponseVO genCodeOracle(HttpServletResponse response, @PathVariable("tableName") String tableName, @PathVariable("databaseType") String databaseType) {
    	genTableService.generatorCode(tableName, databaseType);
        return BaseResponseVO.ok();
    }

    /**
     * 批量生成代码
     */
    @GetMapping("/batchGenCode")
    public void batchGenCode(HttpServletResponse response, @RequestParam("tableNames") String[] tableNames) throws IOException {
        // Calls the String[] overload of downloadCode, so all named tables go into one archive
        // that is streamed back.
        byte[] data = genTableService.downloadCode(tableNames, "mysql");
        genCode(response, data);
    }

    /**
     * 批量生成代码
     */
    @GetMapping("/batchGenCodeOracle")
    public void batchGenCodeOracle(HttpServletResponse response, @RequestParam("tableNames") String[] tableNames, @RequestParam("databaseType") String databaseType) throws IOException {
        byte[] data = genTableService.downloadCode(tableNames, databaseType);
        genCode(response, data);
    }

    /**
     * 生成zip文件
     */
    private void genCode(HttpServletResponse response, byte[] data) throws IOException {
        // reset clears any status, headers and buffered body set earlier, so only the headers
        // below go out with the zip bytes.
        response.reset();
        // These let browser scripts from any origin read the response and see the
        // Content-Disposition header that carries the file name.
        response.addHeader("Access-Control-Allow-Origin", "*");
        response.addHeader("Access-Control-Expose-Headers", "Content-Disposition");
        response.setHeader("Content-Disposition", "attachment; filename=\"ys.zip\"");
        // The length comes straight from the array; a null array throws NullPointerException here,
        // before any body is written.
        response.addHeader("Content-Length", "" + data.length);
        response.setContentType("application/octet-stream; charset=UTF-8");
        IOUtils.write(data, response.getOutputStream());
    }
    
}
