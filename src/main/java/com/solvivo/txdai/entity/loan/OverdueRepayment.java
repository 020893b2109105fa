/*
 * Overdue repayment details: days and amount overdue, repayment period, total due and repayment
 * status, all kept as strings.
 */
package com.solvivo.txdai.entity.loan;

import com.solvivo.txdai.entity.BaseResult;

/**
 * 逾期还款
 * 
 *
 */
public class OverdueRepayment extends BaseResult{

	private static final long serialVersionUID = 1L;
	
	/**逾期天数*/
	public String overduedays;
	/**逾期金额*/
	public String overduemoney;
	/**还款期数*/
	public String repayperoid;
	/**还款总额*/
	public String shouldpaytotal;
	/**还款状态*/
	public String repaystatus;

}
