package com.solvivo.txdai.entity;

/**
 * 贷款申请时提交的参数，由申请页面填写，不由接口返回
 */
public class LoanApplyParams {

	/**用户名*/
	public String userName;
	/**用户id*/
	public String userId;
	/**贷款类型*/
	public String loanType;
	/**申请金额*/
	public String amount;
	/**城市*/
	public String city;
	/**楼盘id*/
	public String houseId;
	/**楼盘名称*/
	public String houseName;
	/**申请人姓名*/
	public String applierName;
	/**手机号*/
	public String phone;
	/**推荐人*/
	public String referrer;
	/**短信验证码*/
	public String authCode;
	/**通道id*/
	public String channelId;
}
