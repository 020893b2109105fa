/*
 * Term investment project detail returned by the service. It carries rates, amounts, timing, stage
 * and status fields as strings, plus an income plan list typed by T.
 */
package com.solvivo.txdai.entity;

import java.util.ArrayList;

/**
 * 定投宝项目详情，带收益计划列表
 */
public class TermInvestmentDetailResult<T> extends BaseResult {

	private static final long serialVersionUID = 1L;

	/** 项目编号 */
	public String terminvestmentid;
	/** 标题 */
	public String title;
	/** 预期年化收益率 */
	public String annualizedincome;
	/** 贴息利率 */
	public String discountrate;
	/** 投资期限 */
	public String investmenthorizon;
	/** 进度(百分数) */
	public String plan;
	/** 起投时间 */
	public String baseinvesttime;
	/** 计划总额 */
	public String totalprojectcost;
	/** 剩余可投金额 */
	public String surplusinvestmentmoney;
	/** 收益方式 */
	public String incometype;
	/** 起投金额 */
	public String baseinvestmentmoney;
	/** 开始时间 */
	public String starttime;
	/** 锁定时间 */
	public String locktime;
	/** 结束时间 */
	public String endtime;
	/** 计划阶段(0、1、2) */
	public String terminvestmentstatus;
	/** 项目状态 */
	public String projectstatus;
	/** 协议地址 */
	public String protocolurl;
	/** 预期总收益 */
	public String totalinterest;
	/** 贴息收益 */
	public String discountinterest;
	/** 贴息说明 */
	public String discountexplain;
	/** 图片地址，以分号分隔 */
	public String imgurl;
	/** 是否有奖(1有奖) */
	public String isshowjiang;
	/** 收益计划列表 */
	private ArrayList<T> list;

	/**
	 * Returns the stored list itself rather than a copy, so edits the caller makes change this
	 * result; it is null if never set.
	 */
	public ArrayList<T> getList() {
		return list;
	}

	/**
	 * Keeps the given reference as is.
	 */
	public void setList(ArrayList<T> list) {
		this.list = list;
	}
}
