package com.solvivo.txdai.entity;

import java.util.ArrayList;

/**
 * 带列表数据的返回实体基类，子类在setList中接收解析出的列表
 */
public abstract class ListResult<T extends BaseResult> extends BaseResult {

	/** 序列化ID */
	public static final long serialVersionUID = -7661728699519417698L;

	/** 总条数 */
	public String count;

	/**
	 * 获取列表数据
	 */
	public abstract ArrayList<T> getList();

	/**
	 * 设置列表数据
	 * 
	 * @param list
	 */
	public abstract void setList(ArrayList<T> list);
}
