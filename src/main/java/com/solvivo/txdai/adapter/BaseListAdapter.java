package com.solvivo.txdai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 提供包含数据集合的适配器的基本功能
 * @param <T> - 包含在集合中的对象类型
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected final String adapterName = getClass().getSimpleName();
	protected List<T> items;
	protected Context context;
	protected LayoutInflater inflater;
	protected String label;
	
	/**
	 * The list is held by reference, not copied; outside changes show after notifyDataSetChanged.
	 */
	public BaseListAdapter(Context context, List<T> items) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}
	
	public Context getContext() {
		return context;
	}
	
	@Override
	public int getCount() {
		return (items != null) ? items.size() : 0;
	}
	@Override
	public T getItem(int position) {
		// 最后一项返回 null
		T item = null;
		// The last position always yields null, even when the list is non-empty; subclasses
		// needing it read items directly.
		if(position != getCount() -1){
			item = (this.items != null) ? items.get(position) : null;
		}
		return item;
		
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = getItemView(convertView, position);
		return view;
	}
	/**
	 * Subclasses bind a row here; the parent view group is not passed on.
	 */
	protected abstract View getItemView(View convertView, int position);
	
	public void setItems(List<T> items) {
		this.items = items;
		// Invalidate first so views drop stale state, then notify of the new data.
		this.notifyDataSetInvalidated();
		this.notifyDataSetChanged();
	}
}
