/*
 * Title suggestion that converts to a HouseResult, using title as the name and newcode as the id;
 * other fields stay null.
 */
package com.solvivo.txdai.entity.loan;

import com.solvivo.txdai.entity.BaseResult;

/**
 * 楼盘的title
 *
 */
public class TitleSuggestion extends BaseResult{

	private static final long serialVersionUID = -3332750405957551167L;
	
	public String title;
	public String newcode;
	
	public HouseResult transToHouseResult(){
		return new HouseResult(title, newcode);
	}
}
