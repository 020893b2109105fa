package com.solvivo.txdai.entity;

/***
 *  还款计划
 */
public class RepaymentPlan extends BaseResult {
	/**
	 * Status and type are numeric codes stored as Strings, so callers compare them as text.
	 */
	private static final long serialVersionUID = 1L;

	/**期数*/
	public String staging;
	
	/**项目回款时间*/
	public String repaymentdate;
	
	/**应收本金*/
	public String principal;
	
	/**应收利息*/
	public String interest;
	
	/**实收本金利息*/
	public String realgather;
	
	/**状态：0未回款、1已回款*/
	public String status;
	
	/**类型（1本金、2利息、3本金利息、4 管理费）*/
	public String type;
	
	/***罚息**/
	public String defaultinterest;
	
	/***id**/
	public String gatheringplanid;
}
