/*
 * Holds one bank card type entry: bank name, card type, bank id and extra card info, plus the
 * inherited result and message. The fields are public, so the getters and setters are an optional
 * second route to the same values. toString prints only these four fields and leaves out result
 * and message.
 */
package com.solvivo.txdai.entity;

/**
 * 银行卡类型
 *
 */
public class BankCardType extends BaseResult{

	private static final long serialVersionUID = 1L;
	
	/**银行卡名称*/
	public String bankname;
	/**银行卡类型*/
	public String bankcardtype;
	/**银行编号*/
	public String bankid;
	/**更多银行卡信息*/
	public String morebankcardinfo;

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getBankcardtype() {
		return bankcardtype;
	}

	public void setBankcardtype(String bankcardtype) {
		this.bankcardtype = bankcardtype;
	}

	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}

	public String getMorebankcardinfo() {
		return morebankcardinfo;
	}

	public void setMorebankcardinfo(String morebankcardinfo) {
		this.morebankcardinfo = morebankcardinfo;
	}

	@Override
	public String toString() {
		return "BankCardType [bankname=" + bankname + ", bankcardtype="
				+ bankcardtype + ", bankid=" + bankid + ", morebankcardinfo="
				+ morebankcardinfo + "]";
	}

}
