package com.solvivo.txdai.entity;

/**
 * 充值风控参数
 */
public class WindControlParams extends BaseResult {

	private static final long serialVersionUID = 1L;
}
