/*
 * Loan application detail returned by the service, with its progress nodes kept in a list whose
 * element type the caller picks through T.
 */
package com.solvivo.txdai.entity;

import java.util.ArrayList;

/**
 * 贷款申请详情，带申请进度节点列表
 */
public class ApplyDetailResult<T> extends BaseResult {

	private static final long serialVersionUID = 1L;

	/** 申请编号 */
	public String applyid;
	/** 申请状态 */
	public String applystatus;
	/** 申请日期 */
	public String applydate;
	/** 贷款用途 */
	public String loanuse;
	/** 楼盘城市 */
	public String loupancity;
	/** 楼盘名称 */
	public String loupanname;
	/** 贷款金额(万元) */
	public String loanmoney;
	/** 贷款月数 */
	public String loanmonth;
	/** 信贷经理 */
	public String managername;
	/** 信贷经理电话 */
	public String managerphone;
	/** 申请进度列表 */
	private ArrayList<T> list;

	/**
	 * Returns the stored list itself, so changes the caller makes show here; it is null until set.
	 */
	public ArrayList<T> getList() {
		return list;
	}

	public void setList(ArrayList<T> list) {
		this.list = list;
	}
}
