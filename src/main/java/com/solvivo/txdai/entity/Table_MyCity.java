package com.solvivo.txdai.entity;

/**
 * 保存的所在城市
 */
public class Table_MyCity {

	/** 城市名称 */
	public String city;
}
