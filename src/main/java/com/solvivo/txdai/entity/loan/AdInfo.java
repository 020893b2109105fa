package com.solvivo.txdai.entity.loan;

import com.solvivo.txdai.entity.BaseResult;

/**
 * 广告信息
 *
 */
public class AdInfo extends BaseResult{

	/**
	 * Type is a stage code stored as a String: "0" home page, "1" passed, "2" not passed.
	 */
	private static final long serialVersionUID = 1L;
	
	/**标题*/
	public String title;
	/**图片|alert*/
	public String imgurl;
	/**跳转url*/
	public String adurl;
	/**对应的阶段 0 首页，1 已通过，2 未通过*/
	public String type;
}
