package com.solvivo.txdai.entity;

/**
 * 收支明细中的一项
 */
public class IncomeExpense extends BaseResult {

	/**
	 * This id must stay fixed so that serialised instances can still be read back.
	 */
	private static final long serialVersionUID = 1L;

	/**类型 0收入 1支出*/
	public String type;
	/**类型说明*/
	public String typemessage;
	/**日期*/
	public String date1;
	/**状态（标题）*/
	public String status;
	/**金额*/
	public String money;
}
