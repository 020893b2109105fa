package com.solvivo.txdai.entity;

/**
 * 投资记录列表（投资中、收款中、已结束）中的一项
 */
public class GatheringItem extends BaseResult {

	/**
	 * Keep this id fixed. Changing it makes instances serialised before the change unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**投资记录id*/
	public String investrecordid;
	/**项目id*/
	public String investmentid;
	/**标题*/
	public String title;
	/**城市*/
	public String city;
	/**投资类型 0世界黄金 1房产众筹 3定投*/
	public String investtype;
	/**投资时间*/
	public String date;
	/**状态文字*/
	public String status;
	/**投资金额*/
	public String investedmoney1;
	/**投资期限*/
	public String investmenthorizon;
	/**年化收益率*/
	public String annualizedincome;
	/**年化贴息*/
	public String discountrate;
	/**收款计划状态 0有 1没有*/
	public String gatherplan;
	/**电子合同地址*/
	public String electronicplan;
	/**债权转让协议地址*/
	public String debtassigndeal;
	/**投标进度，1为已满标*/
	public String plan;
	/**签出状态 1已签出*/
	public String signoutstatus;
	/**投资收益*/
	public String investmentincome;
	/**投资状态 0投资中 1退出中 2已退出*/
	public String investmentstates;
	/**剩余天数*/
	public String deadlineday;
	/**到期时间*/
	public String deadlinetime;
}
