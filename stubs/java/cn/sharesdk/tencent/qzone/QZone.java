package cn.sharesdk.tencent.qzone;

/**
 * Stand-in for the share SDK's QQ空间 platform (see cn.sharesdk.framework.Platform): its name, under
 * the constant its callers use.
 */
public class QZone {
	public static final String a_5 = "QZone";
}
