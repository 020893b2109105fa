package com.solvivo.txdai.entity.loan;

import com.solvivo.txdai.entity.BaseResult;

/**
 * 贷款申请的状态，分为无申请、有打条件申请；
 */
public class LoanApplyStatus extends BaseResult{

	private static final long serialVersionUID = 1L;
	
	/**当前有效申请的id*/
	public String applyid;
	/**是否已申请 0 没有申请， 1 未完成，2，已完成，审核中、未放款  6 异常  8 未注册 -200 未登录  4(2 审核中  未放款)  5(3 已放款)*/
	public String applystatus;
	
	/**总额度*/
	public String loanuse;

	/**总额度*/
	public String loanusenum;

}
