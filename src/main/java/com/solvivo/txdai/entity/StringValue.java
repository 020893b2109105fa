package com.solvivo.txdai.entity;

/**
 * username信息
 * 
 *
 */
public class StringValue{
	
	/**用户名*/
	public String value;
}
