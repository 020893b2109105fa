/*
 * Describes one crowdfunded property listing: ids and pictures, location and estate, price and
 * subscription amounts, times for the first and second bidding rounds, the current step with its
 * countdown, investment limits and house details. Every value is a String, so amounts and times
 * have to be parsed before any arithmetic or comparison. The copy constructor and the five
 * accessor pairs all work directly on the public fields, so a value set one way is seen the other
 * way.
 */
package com.solvivo.txdai.entity;

/**
 * 散标
 */
public class CrowdfundingProject extends BaseResult {
	private static final long serialVersionUID = 1L;
	/**项目编号*/
	public String crowdfundingid;
	/**标的图片*/
	public String picurl;
	/**图集*/
	public String picurls;
	/**标的标题*/
	public String title;
	/**城市*/
	public String city;
	/**楼盘名称*/
	public String projname;
	/**物业总价*/
	public String totalprojectcost;
	/**计划期数*/
	public String plan;
	/**初次开标日的已完成认购金额*/
	public String completedmoney;
	/**初次开标日的剩余可认购金额*/
	public String surplusmoney;
	/**抽签参与人*/
	public String crowdfundingcount;
	/**剩余时间*/
	public String surplustime;
	/**初次众筹金额*/
	public String crowdfundingmoney;
	/**初次众筹起始时间*/
	public String firststarttime;
	/**第二次众筹起始时间*/
	public String secondstarttime;
	/**当前状态1:筹备中(待开标)  2:募集中(初次开标)  3:竞标中(第二次开标)  4:成交  5:流标  6:违约  7:无标的 8:还款中*/
	public String currentstep;
	/**前面状态倒计时时间(1,2,3为开标时间，4,5,6为成交时间，8为下一期还款时间)*/
	public String countdowntime;
	/**起投金额*/
	public String leastmoney;
	/**最高投标总金额*/
	public String mostmoney;
	/**最高投标期限*/
	public String mosttaketime;
	/**最低起拍价URL*/
	public String lowauctionurl;
	/**原价*/
	public String originalprice;
	/**房号*/
	public String housenumber;
	/**户型*/
	public String housestructure;
	/**建面/使用*/
	public String area;
	/**装修/楼层*/
	public String fitment;
	/**均价/每平米*/
	public String crowdfundingprice;
	/**房产地址*/
	public String tenementaddress;
	/**项目特色*/
	public String projectfeature;
	/**开发商*/
	public String developers;
	/**房源类型*/
	public String tenementtype;
	/**开盘时间*/
	public String openingtime;
	public String projurl;
	/**预期年化收益率（拍款价）*/
	public String annualizedincome;
	/**交易费用*/
	public String benefit;
	/**众筹状态是否开启  0未开启   1开启*/
	public String crowdfundingstatus;
	/**第一次投标结束时间*/
	public String firstendtime;
	/**第二次投标结束时间*/
	public String secondendtime;
	/**版本号*/
	public String versionflag;
	/**进度图片*/
	public String progresspic;
	/**第一限购*/
	public String firstlimit;
	
	/**
	 * Leaves every field null, including the inherited result and message.
	 */
	public CrowdfundingProject(){}
	
	/**
	 * Copies each declared field by reference; String is immutable, so reassigning a field on
	 * either object later does not affect the other. The inherited result and message are not
	 * copied and stay null here. Passing null throws NullPointerException at the first access.
	 */
	public CrowdfundingProject(CrowdfundingProject other){
		this.crowdfundingid=other.crowdfundingid;
		this.picurl=other.picurl;
		this.picurls=other.picurls;
		this.title=other.title;
		this.city=other.city;
		this.projname=other.projname;
		this.totalprojectcost=other.totalprojectcost;
		this.plan=other.plan;
		this.completedmoney=other.completedmoney;
		this.surplusmoney=other.surplusmoney;
		this.crowdfundingcount=other.crowdfundingcount;
		this.surplustime=other.surplustime;
		this.crowdfundingmoney=other.crowdfundingmoney;
		this.firststarttime=other.firststarttime;
		this.secondstarttime=other.secondstarttime;
		this.currentstep=other.currentstep;
		// The meaning of countdowntime depends on currentstep, so both are taken from the same
		// source object and stay consistent in the copy.
		this.countdowntime=other.countdowntime;
		this.leastmoney=other.leastmoney;
		this.mostmoney=other.mostmoney;
		this.mosttaketime=other.mosttaketime;
		this.lowauctionurl=other.lowauctionurl;
		this.originalprice=other.originalprice;
		this.housenumber=other.housenumber;
		this.housestructure=other.housestructure;
		this.area=other.area;
		this.fitment=other.fitment;
		this.crowdfundingprice=other.crowdfundingprice;
		this.tenementaddress=other.tenementaddress;
		this.projectfeature=other.projectfeature;
		this.developers=other.developers;
		this.tenementtype=other.tenementtype;
		this.openingtime=other.openingtime;
		this.projurl=other.projurl;
		this.annualizedincome=other.annualizedincome;
		this.benefit=other.benefit;
		this.crowdfundingstatus=other.crowdfundingstatus;
		this.firstendtime=other.firstendtime;
		this.secondendtime=other.secondendtime;
		this.versionflag=other.versionflag;
		this.progresspic=other.progresspic;
		this.firstlimit=other.firstlimit;
	}
	
	/**
	 * 标的图片
	 * @return
	 */
	public String getImageurl() {
		// Exposes picurl under the property name imageurl; there is no separate imageurl field, so
		// both names read one value.
		return picurl;
	}

	/**
	 * Writes picurl, so this setter and direct assignment to picurl overwrite each other.
	 */
	public void setImageurl(String imageurl) {
		this.picurl = imageurl;
	}

	/**
	 * 标的标题
	 * @return
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 城市
	 * @return
	 */
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * 楼盘名称
	 * @return
	 */
	public String getProjname() {
		return projname;
	}

	public void setProjname(String projname) {
		this.projname = projname;
	}

	/**
	 * 物业总价
	 * @return
	 */
	public String getTotalprojectcost() {
		// Returns the raw string, which may be null or non-numeric; a caller doing arithmetic has
		// to parse and check it first.
		return totalprojectcost;
	}

	public void setTotalprojectcost(String totalprojectcost) {
		this.totalprojectcost = totalprojectcost;
	}
	
	
}
