/*
 * Banner list response that keeps its list in picurllist; setList and getList read and write that
 * field, so ListResult callers and direct field access see one list.
 */
package com.solvivo.txdai.entity;

import java.util.ArrayList;

/**
 * 幻灯区的List
 * 
 *
 */
public class BannerListResult extends ListResult<BannerItem>{
	
	private static final long serialVersionUID = -4131408000606139829L;

	public String isshowloanproject;
	/**幻灯片列表*/
	public ArrayList<BannerItem> picurllist;
	
	@Override
	public void setList(ArrayList<BannerItem> list) {
		this.picurllist = list;
	}

	@Override
	public ArrayList<BannerItem> getList() {
		return picurllist;
	}
}
