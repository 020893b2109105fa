package cn.sharesdk.tencent.qq;

/**
 * Stand-in for the share SDK's QQ platform (see cn.sharesdk.framework.Platform): its name, under
 * the constant its callers use.
 */
public class QQ {
	public static final String a = "QQ";
}
