package com.solvivo.txdai.entity;

/**
 * 银行 支行
 * 
 */
public class BankSummary extends BaseResult{

	/**
	 * Holds only public fields and has no copy constructor or toString.
	 */
	private static final long serialVersionUID = 1L;

	/**支行名称*/
	public String bank;

	/**银行id*/
	public String bankid;

	/**更多银行卡支持信息*/
	public String morebankcardinfo;
}
