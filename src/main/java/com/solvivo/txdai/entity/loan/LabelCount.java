/*
 * Label with an integer count for display; count is 0 when never set.
 */
package com.solvivo.txdai.entity.loan;

/**
 * 给定页面上要显示的“已申请人数：多少个“等等字段，把它传入页面（即key-value的形式，如: 账户总数, 4521）
 *
 */
public class LabelCount {

	public String label;
	public int count;
}
