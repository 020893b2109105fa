/*
 * Repayment collection summary with amounts and repayment type, plus a list of plan entries whose
 * element type the caller chooses through T.
 */
package com.solvivo.txdai.entity;

import java.util.ArrayList;

/**
 * 回款计划列表
 */
public class CollectionResult<T> extends BaseResult {

	private static final long serialVersionUID = 1L;

	/** 已回款金额 */
	public String gatheredmoney;
	/** 待回款金额 */
	public String ungatheredmoney;
	/** 还款方式 */
	public String repaytype;
	/** 贴息收益 */
	public String discountrateincome;
	/** 回款计划列表 */
	private ArrayList<T> list;

	public ArrayList<T> getList() {
		return list;
	}

	public void setList(ArrayList<T> list) {
		this.list = list;
	}
}
