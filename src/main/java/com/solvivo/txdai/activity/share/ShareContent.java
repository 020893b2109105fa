package com.solvivo.txdai.activity.share;

/**
 * 一个分享平台的分享内容；各字段按字段名作为分享参数传给平台
 */
public class ShareContent {
	/** 标题 */
	public String title;
	/** 分享文字（短信时为短信内容） */
	public String text;
	/** 链接（复制到剪贴板时复制它） */
	public String url;
}
