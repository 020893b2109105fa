/*
 * Holds the device and network description in static fields; initNetworkInfo fills them and
 * buildCommonParams copies them into the parameter map sent with requests. initNetworkInfo reads
 * the channel name from the company.txt asset, falls back to the first saved city record when city
 * is empty, reads SIM state, device id, line number and app version, then sorts the active
 * connection into one of the NET_ codes and decides whether the system proxy is used. Because the
 * fields are shared and mutable, buildCommonParams shows whatever the last initNetworkInfo run
 * left, or the declared defaults if it never ran.
 */
package com.solvivo.txdai.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.entity.Table_MyCity;
import com.solvivo.txdai.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NetworkUtil {
	public static final String GZIP_ENCODING = "gzip";
	/**
	 * Connection codes stored in netType; getConnModeLabel maps each one to the LABEL_ string of
	 * the same suffix.
	 */
	public static final int NET_UNKNOWN = 0;
	public static final int NET_DEFAULT = 1;
	public static final int NET_3G_NET = 2;
	public static final int NET_WAP = 4;
	public static final int NET_3G_WAP = 3;
	public static final int NET_WIFI = 5;
	public static final String LABEL_UNKNOWN = "N/A";
	public static final String LABEL_NET = "Net";
	public static final String LABEL_3G_NET = "3GNet";
	public static final String LABEL_WAP = "Wap";
	public static final String LABEL_3G_WAP = "3GWap";
	public static final String LABEL_WIFI = "Wifi";
	public static final byte FLAG_OFF = 0, FLAG_ON = 1;
	
	/**
	 * netType starts as NET_WIFI until initNetworkInfo overwrites it; useProxy, proxyHost and
	 * proxyPort are set together by the proxy check there.
	 */
	public static int netType = NET_WIFI;
	public static String proxyHost = null;
	public static int proxyPort = 80;
	public static boolean useProxy = false;
	/**
	 * Matched with contains against the lower-cased extra info, so any APN name that contains one
	 * of these substrings counts as that type.
	 */
	public static String APN_CMWAP = "cmwap";
	public static String APN_CMNET = "cmnet";
	public static String APN_3GWAP = "3gwap";
	public static String APN_3GNET = "3gnet";
	public static String APN_UNIWAP = "uniwap";
	public static String APN_UNINET = "uninet";
	public static String APN_CTWAP = "ctwap";
	public static String APN_CTNET = "ctnet";
	public static String company = "";// 渠道
	public static String imei = "";
	public static String phoneNumber = "";
	public static String versionName = "";
	public static final String osVersion = android.os.Build.VERSION.RELEASE;
	public static final String model = android.os.Build.MODEL;
	public static String connMode = "";// 网络
	public static String hasSimCard = "";// 是否有SIM卡
	public static int posMode = 0;// 定位模式
	public static String city = "";// 定位城市
	
	/**
	 * Builds a new map on every call, so callers can add their own keys without affecting other
	 * requests. Values are read at call time, and a null value, such as an absent line number, is
	 * stored as-is because HashMap allows it.
	 */
	public static Map<String, String> buildCommonParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("User-Agent", "android_txdai~" + model + "~" + osVersion);
		params.put("version", versionName);
		params.put("connmode", connMode);
		params.put("imei", imei);
		params.put("appname", "txdai");
		params.put("appsystem", "android");
		params.put("model", model);
		params.put("osVersion", osVersion);
		params.put("phoneNumber", phoneNumber);
		params.put("posmode", "gps,wifi");
		// posMode is sent as decimal text, e.g. the default 0 becomes "0".
		params.put("ispos", posMode + "");
		params.put("iscard", hasSimCard);
		params.put("company", company);
		params.put("product", "solvivo_txdai");
		// 用于查看应用所在城市
		params.put("city", city);
		return params;
	}
	/**
	 * 网络环境
	 */
	public static void initNetworkInfo() {
		try {
			// A missing or unreadable asset is swallowed and leaves company at its previous value.
			company = StringUtils.readFully(TxdaiApp.getInstance().getAssets().open("company.txt")).trim();
		} catch (Exception e) {
		}
		
		int netTypeNum = -1;
		String extraInfo = null;
		TxdaiApp app = TxdaiApp.getInstance();
		Context context = app;
		// 如果没有获取到城市信息，尝试从MyCity表中取出保存的城市。
		if (StringUtils.isEmpty(city)) {
			// Only the first record returned by queryAll is used.
			List<Table_MyCity> users = (List<Table_MyCity>) app.getDatabase().queryAll(Table_MyCity.class);// 查询所有城市记录
			if (users != null && users.size() > 0 && users.get(0) != null) {
				city = users.get(0).city;
				if (city != null) {
					// Cuts at the first 省, otherwise at the first 市, so 广东省深圳市 yields 广东 and 深圳市
					// yields 深圳; a name with neither is kept whole.
					if (city.indexOf("省") > -1) {
						city = city.substring(0, city.indexOf("省"));
					} 
					else if (city.indexOf("市") > -1) {
						city = city.substring(0, city.indexOf("市"));
					}
				}
			}
		}
		// 获取网络环境
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Any exception ends this block silently, so fields set after the failing call keep their
		// old values; for example, a failing getDeviceId leaves versionName, netType and connMode
		// unchanged.
		try {
			if (telManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
				hasSimCard = "1";
			} else {
				hasSimCard = "0";
			}
			imei = telManager.getDeviceId();
			phoneNumber = telManager.getLine1Number();
	
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			// With no active network info, netTypeNum stays -1 and extraInfo stays null, which
			// ends in NET_UNKNOWN below and then goes through the proxy check.
			netType = NET_UNKNOWN;
			if (info != null) {
				netTypeNum = info.getType();
				extraInfo = info.getExtraInfo();
				if (extraInfo == null) {
					netType = NET_UNKNOWN;
				} else {
					// Trimmed and lower-cased so the contains checks are case-insensitive: "
					// CMNET" becomes "cmnet" and maps to NET_DEFAULT.
					extraInfo = extraInfo.trim().toLowerCase(Locale.getDefault());
				}
			}
			if (netTypeNum == ConnectivityManager.TYPE_WIFI) {
				netType = NET_WIFI;
				useProxy = false;
			} else {
				// The first match wins, in this order: cmwap/uniwap/ctwap, then 3gwap, then
				// cmnet/uninet/ctnet, then 3gnet.
				if (extraInfo == null) {
					netType = NET_UNKNOWN;
				} else if (extraInfo.contains(APN_CMWAP)
						|| extraInfo.contains(APN_UNIWAP)
						|| extraInfo.contains(APN_CTWAP)) {
					netType = NET_WAP;
				} else if (extraInfo.contains(APN_3GWAP)) {
					netType = NET_3G_WAP;
				} else if (extraInfo.contains(APN_CMNET)
						|| extraInfo.contains(APN_UNINET)
						|| extraInfo.contains(APN_CTNET)) {
					netType = NET_DEFAULT;
				} else if (extraInfo.contains(APN_3GNET)) {
					netType = NET_3G_NET;
				} else {
					netType = NET_UNKNOWN;
				}
				useProxy = false;
				// wap或未知网络时检查系统代理
				if (isProxyType(netType)) {
					proxyHost = android.net.Proxy.getDefaultHost();
					proxyPort = android.net.Proxy.getDefaultPort();
					if (proxyHost != null) {
						proxyHost = proxyHost.trim();
					}
					if (proxyHost == null || "".equals(proxyHost)) {
						useProxy = false;
						netType = NET_DEFAULT;
					} else {
						useProxy = true;
						netType = NET_WAP;
					}
				}
			}
			// Runs last, so connMode always matches the final netType after the proxy check.
			connMode = getConnModeLabel(netType);
		} catch (Exception e) {
		}
	}
	/**
	 * 是否需要检查代理的网络类型
	 */
	private static boolean isProxyType(int connType) {
		return connType == NET_WAP || connType == NET_UNKNOWN;
	}

	/**
	 * 网络类型对应的名称
	 */
	private static String getConnModeLabel(int type) {
		// A code outside the six constants keeps the initial LABEL_UNKNOWN.
		String name = LABEL_UNKNOWN;
		switch (type) {
		case NET_UNKNOWN:
			name = LABEL_UNKNOWN;
			break;
		case NET_DEFAULT:
			name = LABEL_NET;
			break;
		case NET_3G_NET:
			name = LABEL_3G_NET;
			break;
		case NET_3G_WAP:
			name = LABEL_3G_WAP;
			break;
		case NET_WAP:
			name = LABEL_WAP;
			break;
		case NET_WIFI:
			name = LABEL_WIFI;
			break;
		}
		return name;
	}
}
