/*
 * Untyped CRUD contract that BaseServiceImpl implements: lookup by id, count, insert, update and
 * batch delete.
 */
package com.ys.common.services;

import com.ys.common.pojos.vo.PageQueryVO;

/**
 * 服务层基础接口
 */
public interface IBaseService {

	Object queryObject(Long id);

	int queryTotal(PageQueryVO queryVO);

	void save(Object bo);

	void update(Object bo);

	void deleteBatch(Long[] ids);
}
