/*
 * Wraps a page's list and remembers one selected position, which starts at -1 for none.
 */
package com.solvivo.txdai.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面列表数据，记住选中的一项
 */
public class PagedList<T> {

	/** 列表数据 */
	private List<T> list = new ArrayList<T>();
	/** 选中项的位置，-1为未选中 */
	private int selectedPosition = -1;

	public void setList(List<T> list) {
		this.list = list;
	}

	public T get(int position) {
		return list.get(position);
	}

	public int size() {
		return list.size();
	}

	public void add(T item) {
		list.add(item);
	}

	public void clear() {
		list.clear();
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Stores the index without checking it; clear() leaves it unchanged, so reset it yourself when
	 * the list is emptied.
	 */
	public void setChecked(int position) {
		this.selectedPosition = position;
	}
}
