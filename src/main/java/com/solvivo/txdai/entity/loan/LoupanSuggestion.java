/*
 * Estate suggestion that converts to a HouseResult, putting loupanname into name and loupanid into
 * newcode; other fields stay null.
 */
package com.solvivo.txdai.entity.loan;

import com.solvivo.txdai.entity.BaseResult;

/**
 * 楼盘的suggestion
 *
 */
public class LoupanSuggestion extends BaseResult{

	private static final long serialVersionUID = 3723541597452002345L;
	
	public String loupanname;
	public String loupanid;
	
	public HouseResult transToHouseResult(){
		return new HouseResult(loupanname, loupanid);
	}
}
