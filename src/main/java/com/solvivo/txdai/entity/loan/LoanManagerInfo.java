/*
 * Loan manager contact details together with the loan's id, purpose, amount, overdue amount and
 * months; aheaddetail comes as plain text.
 */
package com.solvivo.txdai.entity.loan;

import com.solvivo.txdai.entity.BaseResult;

/**
 * 借款经理信息
 */
public class LoanManagerInfo extends BaseResult {

	private static final long serialVersionUID = 1L;

	/** 借款经理姓名 */
	public String managername;
	/** 借款号码 */
	public String applyid;
	/** 借款经理电话 */
	public String managerphone;
	/** 借款用途 */
	public String loanuse;
	/** 借款金额 */
	public String loanmoney;
	/** 逾期金额 */
	public String overduemoney;
	/** 借款月 */
	public String loanmonth;
	/** 贷款前详情----首次提交，前5条有含“首次贷款”四个字的数据，返回为文本格式 */
	public String aheaddetail;
}
