/*
 * Security questions packed into one string that callers must split.
 */
package com.solvivo.txdai.entity;

/**
 * 安全问题列表
 */
public class SafetyQuestionResponse extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**安全问题，格式为“问题|id;问题|id”*/
	public String questions;
}
