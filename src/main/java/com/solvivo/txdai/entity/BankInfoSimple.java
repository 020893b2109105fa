/*
 * Holds a card's id, logo URL, bank name, number and type, the same five fields BankCardDetail
 * carries.
 */
package com.solvivo.txdai.entity;

/**
 * 银行卡基本信息
 *
 */
public class BankInfoSimple extends BaseResult{

	private static final long serialVersionUID = 1L;
	
	/**银行卡id*/
	public String bankcardid;
	/** 银行logo*/
	public String banklogourl;
	/** 银行名称*/
	public String bankname;
	/** 银行卡号*/
	public String bankcardnumber;
	/** 银行卡类型*/
	public String bankcardtype;
	
	/**
	 * Prints the five card fields only; the inherited result and message are left out.
	 */
	@Override
	public String toString() {
		return "BankInfoSimple [bankcardid=" + bankcardid + ", banklogourl="
				+ banklogourl + ", bankname=" + bankname + ", bankcardnumber="
				+ bankcardnumber + ", bankcardtype=" + bankcardtype + "]";
	}


}
