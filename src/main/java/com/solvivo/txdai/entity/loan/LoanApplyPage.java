/*
 * Loan home page response: applicant count, status flags, total and remaining quota, and a list of
 * items of type T.
 */
package com.solvivo.txdai.entity.loan;

import java.util.ArrayList;

import com.solvivo.txdai.entity.BaseResult;

/**
 * 贷款首页面
 * 
 *
 */
public class LoanApplyPage<T> extends BaseResult{

	private static final long serialVersionUID = 1L;
	
	/**贷款申请人数*/
	public String applycount;
	/**是否申请过*/
	public String ishaveapply;
	/**是否读取过申请说明*/
	public String isreadapp;
	/**总额度*/
	public String loanuseall;
	/**剩余额度*/
	public String monthremain;
	/**贷款用途列表*/
	private ArrayList<T> list;
	
	public ArrayList<T> getList() {
		return list;
	}

	/**
	 * Stores the given list reference without copying it; passing null makes getList return null.
	 */
	public void setList(ArrayList<T> list) {
		this.list = list;
	}
	
}
