package cn.sharesdk.wechat.moments;

/**
 * Stand-in for the share SDK's 微信朋友圈 platform (see cn.sharesdk.framework.Platform): its name, under
 * the constant its callers use.
 */
public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
