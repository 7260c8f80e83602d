/*
 * Response envelope built through the static factories: ok gives code 0, message "success" and
 * optional data, while error gives code 500, the supplied message and null data.
 */
package com.ys.common.pojos.vo;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 统一响应：code 为 0 表示成功，否则 msg 为错误信息
 */
@Data
@AllArgsConstructor
public class BaseResponseVO {

	private int code;
	private String msg;
	private Object data;

	public static BaseResponseVO ok() {
		return ok(null);
	}

	public static BaseResponseVO ok(Object data) {
		return new BaseResponseVO(0, "success", data);
	}

	public static BaseResponseVO error(String msg) {
		return new BaseResponseVO(500, msg, null);
	}
}
