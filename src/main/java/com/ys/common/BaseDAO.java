package com.ys.common;

import tk.mybatis.mapper.common.Mapper;

/**
 * DAO 基类，提供通用的增删改查及 Example 查询
 */
public interface BaseDAO<T> extends Mapper<T> {
}
