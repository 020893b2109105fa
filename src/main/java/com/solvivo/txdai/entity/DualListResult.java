package com.solvivo.txdai.entity;

import java.util.ArrayList;

/**
 * 天下金项目详情，带收益计划和信息审核两个列表
 */
public class DualListResult<T1, T2> extends BaseResult {

	/**
	 * This id must stay fixed so that serialised instances can still be read back.
	 */
	private static final long serialVersionUID = 1L;

	/** 项目编号 */
	public String worldgoldid;
	/** 标题 */
	public String title;
	/** 项目状态 */
	public String worldgoldstatus;
	/** 预期年化收益率 */
	public String annualizedincome;
	/** 贴息利率 */
	public String discountrate;
	/** 贴息收益 */
	public String discountinterest;
	/** 贴息说明 */
	public String discountexplain;
	/** 投资期限 */
	public String investmenthorizon;
	/** 进度(百分数) */
	public String plan;
	/** 起投时间 */
	public String baseinvesttime;
	/** 借款总额 */
	public String totalprojectcost;
	/** 剩余可投金额 */
	public String surplusinvestmentmoney;
	/** 收益方式 */
	public String incometype;
	/** 起投金额 */
	public String baseinvestmentmoney1;
	/** 预期总收益 */
	public String totalinterest;
	/** 图片地址，以分号分隔 */
	public String imgurl;
	/** 是否有奖(1有奖) */
	public String isshowjiang;
	/** 借款人类型 */
	public String borrowtype;
	/** 借款详情 */
	public String borrowdetail;
	/** 教育程度 */
	public String educationalstatus;
	/** 婚姻状况 */
	public String maritalstatus;
	/** 工作年限 */
	public String workyear;
	/** 住房情况 */
	public String housestatus;
	/** 公司类型 */
	public String companytype;
	/** 居住年限 */
	public String liveyear;
	/** 部门职位 */
	public String duty;
	/** 是否购车 */
	public String hadcar;
	/** 借款金额 */
	public String borrowmoney;
	/** 还清笔数 */
	public String payoffcount;
	/** 逾期金额 */
	public String overduemoney;
	/** 逾期次数 */
	public String overduecount;
	/** 待还金额 */
	public String daihuanmoneyquantity;
	/** 第一个列表 */
	private ArrayList<T1> list1;
	/** 第二个列表 */
	private ArrayList<T2> list2;

	/**
	 * Returns the stored list itself, not a copy. It is null until setList1 is called.
	 */
	public ArrayList<T1> getList1() {
		return list1;
	}

	/**
	 * Stores the caller's list by reference, so later changes to that list show through this
	 * result.
	 */
	public void setList1(ArrayList<T1> list1) {
		this.list1 = list1;
	}

	/**
	 * Returns the stored list itself, not a copy. It is null until setList2 is called.
	 */
	public ArrayList<T2> getList2() {
		return list2;
	}

	/**
	 * Stores the caller's list by reference, so later changes to that list show through this
	 * result.
	 */
	public void setList2(ArrayList<T2> list2) {
		this.list2 = list2;
	}
}
