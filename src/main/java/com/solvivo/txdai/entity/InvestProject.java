package com.solvivo.txdai.entity;

/**
 * 定投项目，列表中的一项，也经Intent传给详情页
 */
public class InvestProject extends BaseResult {

	/**
	 * Instances travel in Intent extras, so this id must stay fixed for them to deserialise.
	 */
	private static final long serialVersionUID = 1L;

	/**项目id*/
	public String terminvestmentid;
	/**标题*/
	public String title;
	/**图片地址，多张以;分隔*/
	public String imgurl;
	/**年化收益率*/
	public String annualizedincome;
	/**年化贴息*/
	public String discountrate;
	/**投资期限*/
	public String investmenthorizon;
	/**投资期限单位*/
	public String investmenthorizonmodule;
	/**项目总额*/
	public String totalprojectcost;
	/**项目总额单位*/
	public String totalprojectcostmodule;
	/**投标进度（百分数）*/
	public String plan;
	/**项目状态 0投资 1开标 2已售罄 3投资（满额样式）*/
	public String projectstatus;
	/**开标时间 yyyy/MM/dd HH:mm:ss*/
	public String starttime;
	/**起息时间*/
	public String startinteresttime;
}
