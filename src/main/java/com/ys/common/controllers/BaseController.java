/*
 * Controllers that extend this class share one handler: a BaseBusinessException thrown from their
 * handlers becomes a BaseResponseVO carrying code 500 and the exception's message.
 */
package com.ys.common.controllers;

import com.ys.common.exceptions.BaseBusinessException;
import com.ys.common.pojos.vo.BaseResponseVO;

import org.springframework.web.bind.annotation.ExceptionHandler;

/**
 * 控制器基类：业务异常转为错误响应
 */
public abstract class BaseController {

	@ExceptionHandler(BaseBusinessException.class)
	public BaseResponseVO handleBusinessException(BaseBusinessException e) {
		return BaseResponseVO.error(e.getMessage());
	}
}
