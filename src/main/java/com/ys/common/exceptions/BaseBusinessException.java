/*
 * Unchecked exception for business-rule failures; BaseController turns its message into an error
 * response.
 */
package com.ys.common.exceptions;

/**
 * 业务异常
 */
public class BaseBusinessException extends RuntimeException {

	public BaseBusinessException(String message) {
		super(message);
	}
}
