/*
 * List reply used when no specific list type fits; it keeps its own list field and overrides the
 * inherited list accessors to read and write that field.
 */
package com.solvivo.txdai.entity;

import java.util.ArrayList;

/**
 * 通用列表返回实体，未指定列表类型时使用
 */
public class GenericListResponse<T extends BaseResult> extends ListResult<T> {

	private static final long serialVersionUID = 1L;

	/** 申请条数 */
	public String applycount;
	/** 列表数据 */
	private ArrayList<T> list;

	@Override
	public ArrayList<T> getList() {
		return list;
	}

	@Override
	public void setList(ArrayList<T> list) {
		this.list = list;
	}
}
