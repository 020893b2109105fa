/*
 * Pairs a city name with its pinyin spelling, plus the inherited result fields.
 */
package com.solvivo.txdai.entity.loan;

import com.solvivo.txdai.entity.BaseResult;

public class CityPinyin extends BaseResult{

	private static final long serialVersionUID = -1662424316258217045L;

	public String name;
	public String pinyin;
}
