/*
 * One loan purpose option: a title and its loanusedes text, plus inherited status.
 */
package com.solvivo.txdai.entity.loan;

import com.solvivo.txdai.entity.BaseResult;

/**
 * 贷款用途
 * 
 *
 */
public class LoanUse extends BaseResult{
	private static final long serialVersionUID = 6669273103253072545L;
	
	public String title;
	public String loanusedes;
}
