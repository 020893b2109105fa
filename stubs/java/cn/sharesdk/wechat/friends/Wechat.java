package cn.sharesdk.wechat.friends;

/**
 * Stand-in for the share SDK's 微信好友 platform (see cn.sharesdk.framework.Platform): its name, under
 * the constant its callers use.
 */
public class Wechat {
	public static final String NAME = "Wechat";
}
