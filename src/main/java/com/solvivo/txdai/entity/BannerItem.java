/*
 * Describes one banner slide: its title, its link URL and its image URL.
 */
package com.solvivo.txdai.entity;

/**
 * 幻灯片中的每一项
 * 
 *
 */
public class BannerItem extends BaseResult {
	
	private static final long serialVersionUID = -7868721168891591212L;
	/** 标题*/
	public String pagetitle;
	/** 链接URL*/
	public String linkurl;
	/** 图片URL*/
	public String imgurl;
}
