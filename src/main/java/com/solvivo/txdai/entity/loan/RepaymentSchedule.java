/*
 * Repayment schedule page: application id, a type filter, paid, remaining and total amounts, loan
 * amount and period counts, loan date and purpose, and a list of repayment items of type T.
 */
package com.solvivo.txdai.entity.loan;

import java.util.ArrayList;

import com.solvivo.txdai.entity.BaseResult;

/**
 * 还款计划页面
 */
public class RepaymentSchedule<T> extends BaseResult {

	private static final long serialVersionUID = 1L;
	/** 贷款详情ID */
	public String applyid;
	/** 贷款类型(0 全部，1，待还款，2全部已还) */
	public String type;
	/** 第几笔贷款 */
	public String loandetail;
	/** 已还总额 */
	public String factpaytotal;
	/** 待还总额 */
	public String shouldpayleave;
	/** 应还总额 */
	public String shouldpaytotal;
	/** 贷款金额 */
	public String loanmoney;
	/** 贷款期数 */
	public String loanmonth;
	/** 还款期数 */
	public String repayperiod;
	/** 当前期数 */
	public String currentperiod;
	/** 放款日期 */
	public String loandate;
	/** 贷款用途 */
	public String loanuse;
	/** 还款列表 */
	private ArrayList<T> list;

	public ArrayList<T> getList() {
		return list;
	}

	/**
	 * list is private, so this setter and getList are the only way to reach it; the reference is
	 * stored as given, without copying.
	 */
	public void setList(ArrayList<T> list) {
		this.list = list;
	}
}
