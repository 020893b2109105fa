/*
 * Share content for one platform, identified by a type number that starts at 1.
 */
package com.solvivo.txdai.entity;

/**
 * 各分享平台的分享内容
 */
public class ShareMessageCustom extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**分享平台类型，从1开始*/
	public String sharemessagecustomtype;
	/**标题*/
	public String title;
	/**分享文字*/
	public String content;
	/**链接*/
	public String url;
}
