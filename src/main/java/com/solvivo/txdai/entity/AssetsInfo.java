package com.solvivo.txdai.entity;

/**
 * 资产管理信息
 */
public class AssetsInfo extends BaseResult {

	/**
	 * This id must stay fixed so that serialised instances can still be read back.
	 */
	private static final long serialVersionUID = 1L;

	/**净资产*/
	public String netassets1;
	/**理财资产*/
	public String financialassets1;
	/**账户余额*/
	public String accountbalance1;
	/**世界黄金投资*/
	public String worldgoldinvest1;
	/**房产众筹投资*/
	public String crowdfundinginvest1;
	/**投资宝理财资产*/
	public String terminvest1;
	/**冻结金额*/
	public String freezemoney1;
	/**可用余额*/
	public String usablemoney1;
}
