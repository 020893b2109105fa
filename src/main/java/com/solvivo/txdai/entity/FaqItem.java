/*
 * One frequently asked question with its answer text.
 */
package com.solvivo.txdai.entity;

/**
 * 常见问题中的一项
 */
public class FaqItem extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**问题*/
	public String questiontitle;
	/**答案，换行以转义的\n表示*/
	public String questionanswer;
}
