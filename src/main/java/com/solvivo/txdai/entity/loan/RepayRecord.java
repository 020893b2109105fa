package com.solvivo.txdai.entity.loan;

import com.solvivo.txdai.entity.BaseResult;

/**
 * 还款记录
 */
public class RepayRecord extends BaseResult{

	/**
	 * Repaystatus codes run from "0" to "3" and are stored as Strings, so they are compared as
	 * text.
	 */
	private static final long serialVersionUID = 1L;
	
	/**当前回款日期*/
	public String currentperioddate;
	/**回款状态 0 已还清 ,1 当期已还，下期未还，2当期还款日，3当期未还*/
	public String repaystatus;
	/**还款类型*/
	public String repaytype;
	/**当前应还*/
	public String currentshouldpay;
	/**逾期天数*/
	public String overduedays;
	/**逾期金额*/
	public String overduemoney;
}
