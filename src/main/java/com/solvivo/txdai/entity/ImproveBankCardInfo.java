/*
 * Form data for adding a bank card: bank id and badge text, bank name, province, city and district
 * both as ids and as names, opening branch and card number.
 */
package com.solvivo.txdai.entity;

/**
 * 添加银行卡model
 *
 */
public class ImproveBankCardInfo extends BaseResult {

	private static final long serialVersionUID = 6565569680037844321L;
	
	
	/**银行id***/
	public String bankid;
	

	/**角标**/
	public String morebankcardinfo;
	/**银行名称***/
	public String bank;
	
	/**省****/
	public String provinceid;
	
	/**市****/
	public String cityid;
	
	/**县区****/
	public String countryid;
	
	/**省****/
	public String province;
	
	/**市****/
	public String city;
	
	/**县区****/
	public String country;
	
	/**支行****/
	public String openingbank;
	
	/**银行卡号****/
	public String bankcardnumber;

	/**
	 * Prints the bank, region names, branch and card number only; bankid, morebankcardinfo, the
	 * three region ids, result and message are left out.
	 */
	@Override
	public String toString() {
		return "ImproveBankCardInfo [bank=" + bank + ", province=" + province
				+ ", city=" + city + ", country=" + country + ", openingbank="
				+ openingbank + ", bankcardnumber=" + bankcardnumber + "]";
	}

}
