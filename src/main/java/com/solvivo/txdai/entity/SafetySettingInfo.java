package com.solvivo.txdai.entity;

/**
 * 安全设置信息，也经Intent传给各设置页面
 */
public class SafetySettingInfo extends BaseResult {

	/**
	 * Instances are sent as Serializable extras, so this id must stay fixed for them to read back.
	 */
	private static final long serialVersionUID = 1L;

	/**绑定的手机号，空为未绑定*/
	public String phonebind;
	/**身份证号，空为未认证*/
	public String isauthentication;
	/**真实姓名*/
	public String realname;
	/**安全等级 1低 2中 3高*/
	public String safelevel;
	/**交易密码状态 1有 0无*/
	public String traderpasswordstatus;
	/**登录密码状态 1有 0无*/
	public String loginpasswordstatus;
	/**银行卡状态 1有 0无*/
	public String bankcardstatus;
	/**银行卡号*/
	public String bankcardnumber;
	/**银行名称*/
	public String bank;
	/**银行Logo*/
	public String banklogourl;
}
