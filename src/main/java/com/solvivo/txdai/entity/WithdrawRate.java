/*
 * Withdrawal fee entry: a type name and the per-transaction fee, both as strings.
 */
package com.solvivo.txdai.entity;

public class WithdrawRate extends BaseResult{

	
	private static final long serialVersionUID = 1L;

	/**类型名称	*/
	public String type;
	
	/**手续费(每笔)	*/
	public String drawpercent;
}
