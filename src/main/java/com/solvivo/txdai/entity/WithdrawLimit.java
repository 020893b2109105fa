package com.solvivo.txdai.entity;

/***
 * 提现限额
 */
public class WithdrawLimit extends BaseResult{
	/**
	 * All limits and fees are kept as unparsed Strings, so any arithmetic needs an explicit
	 * conversion.
	 */
	private static final long serialVersionUID = 1L;
	/**类型名称*/
	public String type;
	
	/**手续费(每笔）*/
	public String drawpercent;
	
	/**最低申请金额*/
	public String mindrawmoney;
	
	/**每月免费次数*/
	public String drawtotalfree;
	
	/**说明*/
	public String drawdescription;
	
	/**截止上次档线	*/
	public String allowdrawmoney;
	
	/**上次档线说明	*/
	public String alertmessage;
	
	/**最低充值金额	*/
	public String minpaymoney;
	
	
}
