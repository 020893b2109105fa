/*
 * Base adapter over a PagedList: it answers count, item and id queries from the list and leaves
 * row building to subclasses through getItemView, which receives the recycled view and the
 * position. Replacing the list through setData notifies observers, so the attached view rebinds
 * its rows.
 */
package com.solvivo.txdai.adapter.loan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solvivo.txdai.entity.PagedList;

public abstract class CommonListAdapter<T> extends BaseAdapter {
	protected final String tag = getClass().getSimpleName();
	protected String label;
	protected Context context;// 上下文关联
	protected PagedList<T> data;// 页面数据
	protected LayoutInflater inflater;

	public CommonListAdapter(Context context, PagedList<T> data) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = data;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the attached view asks for no row views.
		return this.data != null ? this.data.size(): 0;
	}

	/**
	 * 获取当前列表项的数据对象
	 * 
	 * @param arg0
	 *            当前条目偏移量
	 */
	@Override
	public T getItem(int arg0) {
		return this.data != null ? this.data.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		// The position serves as the id, so an id follows the slot rather than the data item when
		// the list changes.
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		return getItemView(arg1, arg0);
	}

	/**
	 * 通过此方法，根据页面数据构造当前item的View视图 抽象方法，子类必须实现
	 */
	protected abstract View getItemView(View convertview, int position);

	public void setData(PagedList<T> data) {
		this.data = data;
		this.notifyDataSetInvalidated();
		this.notifyDataSetChanged();
	}

}
