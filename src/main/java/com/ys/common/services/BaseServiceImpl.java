/*
 * Generic CRUD service: a subclass binds a DAO type and a PO class, each operation converts BO
 * objects to POs or back, and the injected DAO does the database work. The PO class and its toBO
 * method are resolved once per instance during construction, before the DAO is injected.
 */
package com.ys.common.services;

import com.ys.common.BaseDAO;
import com.ys.common.pojos.vo.PageQueryVO;

import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.GenericTypeResolver;
import org.springframework.util.ReflectionUtils;

import tk.mybatis.mapper.entity.Example;

/**
 * 服务层基础实现：通过 DAO 完成通用操作，PO 与 BO 互相转换
 */
public abstract class BaseServiceImpl<D extends BaseDAO<P>, P> implements IBaseService {

	@Autowired
	protected D dao;

	/**
	 * Index 1 is P, so the concrete subclass must bind both type arguments, as in extends
	 * BaseServiceImpl<XDAO, XPO>, or no class is resolved. It is declared before toBOMethod, whose
	 * initializer reads it.
	 */
	@SuppressWarnings("unchecked")
	private final Class<P> poClass = (Class<P>) GenericTypeResolver.resolveTypeArguments(getClass(), BaseServiceImpl.class)[1];

	/** PO 的 toBO 方法 */
	private final Method toBOMethod = ReflectionUtils.findMethod(poClass, "toBO");

	/** PO 转 BO（调用 PO 的 toBO 方法） */
	@SuppressWarnings("unchecked")
	protected <B> B toBO(P po) {
		// A null PO, as when no row has the key, gives null; B is whatever type the caller
		// expects, since the cast is unchecked.
		return po == null ? null : (B) ReflectionUtils.invokeMethod(toBOMethod, po);
	}

	protected <B> List<B> toBOList(List<P> poList) {
		return poList.stream().map(po -> this.<B>toBO(po)).collect(Collectors.toList());
	}

	/** BO 转 PO */
	protected P toPO(Object bo) {
		// The PO needs a no-argument constructor; only properties with the same name on both sides
		// are copied, so BO-only fields are dropped.
		P po = BeanUtils.instantiateClass(poClass);
		BeanUtils.copyProperties(bo, po);
		return po;
	}

	@Override
	public Object queryObject(Long id) {
		return toBO(dao.selectByPrimaryKey(id));
	}

	@Override
	public int queryTotal(PageQueryVO queryVO) {
		// The Example carries no criteria, so every row of the mapped table is counted.
		return dao.selectCountByExample(new Example(poClass));
	}

	@Override
	public void save(Object bo) {
		// insertSelective writes only non-null properties.
		dao.insertSelective(toPO(bo));
	}

	@Override
	public void update(Object bo) {
		// Only non-null properties are updated, and the BO must carry the id.
		dao.updateByPrimaryKeySelective(toPO(bo));
	}

	@Override
	public void deleteBatch(Long[] ids) {
		for (Long id : ids) {
			// One delete per id; an empty array deletes nothing.
			dao.deleteByPrimaryKey(id);
		}
	}
}
