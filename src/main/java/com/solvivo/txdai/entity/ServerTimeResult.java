/*
 * Wraps the server time string dbtime.
 */
package com.solvivo.txdai.entity;

/**
 * 服务器时间实体类
 * 
 *
 */
public class ServerTimeResult extends BaseResult {
	
	private static final long serialVersionUID = -1935056033948731224L;
	/**服务器时间*/
	public String dbtime;
	
	public ServerTimeResult() {}

	/**
	 * Copies only dbtime; the copy's result and message stay null.
	 */
	public ServerTimeResult(ServerTimeResult other) {
		this.dbtime = other.dbtime;
	}
}
