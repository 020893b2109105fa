/*
 * Housing estate entry from a keyword lookup: city, new-estate id, name, district and area.
 */
package com.solvivo.txdai.entity.loan;

import com.solvivo.txdai.entity.BaseResult;

/**
 * 楼盘信息，根据关键字模糊查询
 * 
 */
public class HouseResult extends BaseResult {
	
	private static final long serialVersionUID = 3723541597452002345L;
	
	public String city;// 城市
	public String newcode;// 新楼盘id
	public String name;// 楼盘名称
	public String namenum;
	public String district; // 区县
	public String comarea; // 区域
	public String category;

	public HouseResult(){
		
	}
	
	/**
	 * Sets only name and newcode, the form the suggestion classes produce when converting; every
	 * other field stays null.
	 */
	public HouseResult(String name,String id){
		this.name = name;
		this.newcode = id;
	}
}
