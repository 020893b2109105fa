package com.solvivo.txdai.entity;

/***
 *  投资记录
 */
public class InvestmentRecord extends BaseResult {
	/**
	 * All fields are Strings, so money and date are not parsed or checked here.
	 */
	private static final long serialVersionUID = 1L;
	
	/**標題*/
	public String title;
	
	/**id*/
	public String investmentid;
	
	/***城市*/
	public String city;
	
	/***金额*/
	public String money;
	
	/***时间*/
	public String date;
	
	/***标的类型*/
	public String type;
	
	/***类型*/
	public String investtype;
	
	/***状态*/
	public String status;
}
