package com.solvivo.txdai.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取清单文件application下的meta-data配置
 */
public class AppConfigUtil {

	/** 配置的值，没有配置时为null */
	public static String getConfigValue(Context context, String key) {
		try {
			// metaData is null when the application declares no meta-data at all; a missing key or
			// a non-string value also gives null.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
