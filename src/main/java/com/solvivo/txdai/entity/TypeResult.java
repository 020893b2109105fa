/*
 * Result with an extra type code next to status and message.
 */
package com.solvivo.txdai.entity;

/**
 * 带类型的返回实体类
 * 
 */
public class TypeResult extends BaseResult {

	private static final long serialVersionUID = 1L;
	
	public String type;//0点赞，1踩
	
	public TypeResult() {
	}

	/**
	 * Copies status, message and type, so the copy matches the original field by field.
	 */
	public TypeResult(TypeResult other) {
		this.result = other.result;
		this.message=other.message;
		this.type=other.type;
	}
}
