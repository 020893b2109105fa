/*
 * Loan detail response: application id, borrowed and available totals, months, amount, purpose and
 * estate, plus a list of loans of type T.
 */
package com.solvivo.txdai.entity.loan;

import java.util.ArrayList;

import com.solvivo.txdai.entity.BaseResult;

/**
 * 贷款申请页面
 */
public class LoanDetailPage<T> extends BaseResult {

	private static final long serialVersionUID = 4843904136966107930L;
	/** 贷款详情ID */
	public String applyid;
	/** 已借总额 */
	public String paytotal;
	/** 可借额度 */
	public String leavetotal;
	/** 贷款月数 */
	public String loanmonth;
	/** 贷款金额 */
	public String loanmoney;
	/** 贷款用途 */
	public String loanuse;
	/** 贷款用途标题 */
	public String loanusenum;
	/** 楼盘id */
	public String loupanid;
	/** 楼盘名称 */
	public String loupanname;
	/** 借款列表 */
	public ArrayList<T> list;

	public ArrayList<T> getList() {
		return list;
	}

	/**
	 * The list field is public, so setList and direct assignment to list replace the same
	 * reference; nothing is copied.
	 */
	public void setList(ArrayList<T> list) {
		this.list = list;
	}

}
