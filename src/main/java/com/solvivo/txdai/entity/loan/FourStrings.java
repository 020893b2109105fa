package com.solvivo.txdai.entity.loan;

/**
 * 填写信息页面最上面的四个字段
 * 
 *
 */
public class FourStrings {

	/** 申请额度 */
	public String first;
	/** 期数 */
	public String second;
	/** 月息 */
	public String third;
	/** 用款时间 */
	public String fourth;
}
