package com.solvivo.txdai.entity;

/**
 * 省市区表，每行为一个区县及其所属的市、省，数据由assets中的Table_Location.sql导入
 */
public class Table_Location {

	/** 省编号 */
	public String provinceid;
	/** 省名称 */
	public String province;
	/** 市编号 */
	public String cityid;
	/** 市名称 */
	public String cityname;
	/** 区县编号 */
	public String countryid;
	/** 区县名称 */
	public String countryname;
}
