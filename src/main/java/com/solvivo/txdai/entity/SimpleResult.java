/*
 * Concrete BaseResult with no fields of its own.
 */
package com.solvivo.txdai.entity;

/**
 * 基本返回实体类
 * 主要用于接口只返回结果状态result的情况，可直接使用此类
 * 
 */
public class SimpleResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public SimpleResult() {
	}

	/**
	 * Copies the status code and message, the only two fields this class has.
	 */
	public SimpleResult(SimpleResult other) {
		this.result = other.result;
		this.message=other.message;
	}

}
