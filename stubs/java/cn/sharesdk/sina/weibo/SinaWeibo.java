package cn.sharesdk.sina.weibo;

/**
 * Stand-in for the share SDK's 新浪微博 platform (see cn.sharesdk.framework.Platform): its name, under
 * the constant its callers use.
 */
public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
