/*
 * Project suggestion that converts to a HouseResult by mapping projname to name and projcode to
 * newcode; other fields stay null.
 */
package com.solvivo.txdai.entity.loan;

import com.solvivo.txdai.entity.BaseResult;

/**
 * 项目的suggestion
 *
 */
public class ProjectSuggestion extends BaseResult{

	private static final long serialVersionUID = -4116013038111015590L;
	
	public String projname;
	public String projcode;
	
	public HouseResult transToHouseResult(){
		return new HouseResult(projname, projcode);
	}
}
