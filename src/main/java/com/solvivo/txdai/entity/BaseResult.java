/*
 * Common base of the response entities: a result status string, with codes defined for success,
 * exception and login failure, plus a message; Serializable so subclass instances can be
 * serialized.
 */
package com.solvivo.txdai.entity;

import java.io.Serializable;

/**
 * 返回最基本类型的实体类
 * 每次接口返回时所有返回实体必须继承此类
 *
 */
public class BaseResult implements Serializable {

	/**成功*/
	public static final String RESULT_OK = "100";
	/**异常*/
	public static final String EXCEPTION = "102";
	/**登录失败*/
	public static final String LOGINERROR = "105";
	/**返回结果状态*/
	public String result;
	/**成功信息*/
	public String message;
	private static final long serialVersionUID = 1L;
}
