/*
 * Carries one bank card's id, logo URL, bank name, card number and card type, plus the inherited
 * result status and message.
 */
package com.solvivo.txdai.entity;

public class BankCardDetail extends BaseResult{

	private static final long serialVersionUID = -6695388071374468647L;
	
	/**用户银行卡Id*/
	public String bankcardid;
	/**银行Logo*/
	public String banklogourl;
	/**银行名称*/
	public String bankname;
	/**银行账号*/
	public String bankcardnumber;
	/**银行类型*/
	public String bankcardtype;
}
