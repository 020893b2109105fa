/*
 * Shared info for the term investment plan: an introduction, the early exit fee, the service fee
 * and a FAQ list whose element type is T.
 */
package com.solvivo.txdai.entity;

import java.util.ArrayList;

/**
 * 定投宝公共信息，带常见问题列表
 */
public class QuestionListResult<T> extends BaseResult {

	private static final long serialVersionUID = 1L;

	/** 计划介绍 */
	public String projectntroduction;
	/** 提前退出费用 */
	public String signoutcost;
	/** 服务费 */
	public String servicecost;
	/** 常见问题列表 */
	private ArrayList<T> listquestioninfo;

	public ArrayList<T> getListquestioninfo() {
		return listquestioninfo;
	}

	public void setListquestioninfo(ArrayList<T> listquestioninfo) {
		this.listquestioninfo = listquestioninfo;
	}
}
