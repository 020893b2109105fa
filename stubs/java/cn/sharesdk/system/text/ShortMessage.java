package cn.sharesdk.system.text;

/**
 * Stand-in for the share SDK's 短信 platform (see cn.sharesdk.framework.Platform): its name, under
 * the constant its callers use.
 */
public class ShortMessage {
	public static final String b_3 = "SMS";
}
