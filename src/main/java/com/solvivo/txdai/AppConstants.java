/*
 * Shared constants used across the app: message and intent-extra keys, input validation patterns,
 * reusable date formats and storage paths. Classes pick them up by implementing the interface, as
 * TxdaiApp does, or by naming the nested interfaces. FallbackDateFormat is the only type here with
 * behaviour: a SimpleDateFormat whose parse returns null instead of throwing, after one retry with
 * normalised separators.
 */
package com.solvivo.txdai;

import android.annotation.SuppressLint;
import android.os.Environment;

import com.solvivo.txdai.util.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public interface AppConstants {
	String MESSAGE_NAME = "messagename";
	String SERVICE_PHONE = "400-555-0100";
	String FULL_WIDTH_SPACE = "　";
	String SPACE = " ";
	String REGEX_WORD_CHARS = "^([a-z]|[0-9]|[A-Z]|_)+$";
	/**
	 * Matches 6 to 18 characters, none of them whitespace, anchored at both ends.
	 */
	String REGEX_PASSWORD = "^\\S{6,18}$";
	/**
	 * Has no anchors, so whether the whole input must match depends on the matching call used.
	 */
	String REGEX_NAME_CHARS = "([一-龥]|\\d|_|[a-zA-Z])+";
	String REGEX_DIGITS = "^\\d+$";

	@SuppressLint("SimpleDateFormat")
	public static class FallbackDateFormat extends SimpleDateFormat {
		private static final long serialVersionUID = 1L;

		public FallbackDateFormat(String template, Locale locale) {
			super(template, locale);
		}

		/**
		 * Null or empty input returns null without parsing. Otherwise it parses once and, on
		 * failure, parses again after rewriting every '/' and '\' to '-'. With a "yyyy-MM-dd"
		 * template, a slash-separated value fails the first attempt and succeeds on the retry. If
		 * both attempts fail, the warning is logged and null is returned, so callers must check
		 * for null rather than catch ParseException.
		 */
		@Override
		public Date parse(String string) {
			Date date = null;
			if (string != null && !string.equals(""))
				try {
					date = super.parse(string);
				} catch (ParseException e) {
					// Retry with '/' and '\' separators replaced by '-'
					try {
						// The first regex is an escaped forward slash and the second is a single
						// backslash, since both the Java string and the regex need escaping.
						string = string.replaceAll("\\/", "-");
						string = string.replaceAll("\\\\", "-");
						date = super.parse(string);
					} catch (ParseException e1) {
						LogUtil.logWarn("error", e1.getMessage());
					}
				}
			return date;
		}
	}

	@SuppressLint("SimpleDateFormat")
	static interface DateFormats {
		/**
		 * Each format is one shared instance created when the interface is first initialised,
		 * using the device locale at that moment.
		 */
		SimpleDateFormat DATE_TIME_MINUTE = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.getDefault());
		SimpleDateFormat SLASH_DATE_TIME = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
				Locale.getDefault());
		SimpleDateFormat SHORT_DATE_TIME = new SimpleDateFormat("yy-MM-dd hh:mm:ss",
				Locale.getDefault());
		SimpleDateFormat MONTH_DAY_TIME = new SimpleDateFormat("MM-dd HH:mm",
				Locale.getDefault());
		SimpleDateFormat COMPACT_DATE = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		SimpleDateFormat COMPACT_DATE_TIME = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.getDefault());
		SimpleDateFormat WEEKDAY = new SimpleDateFormat("EEEE", Locale.getDefault());
		SimpleDateFormat TIME = new SimpleDateFormat("HH:mm", Locale.getDefault());
		SimpleDateFormat CHINESE_DATE = new SimpleDateFormat("yyyy年MM月dd日",
				Locale.getDefault());
		SimpleDateFormat DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	}

	/**
	 * Mixes intent-extra names, preference keys and Handler message codes; UpdateHandler switches
	 * on MSG_CHECK_UPDATE and MSG_CHECK_FORCE_UPDATE.
	 */
	static interface IntentKeys {
		String FORCE_UPDATE = "force_update";
		String UPDATE_URL = "update_url";
		String APP_SIZE = "app_size";
		String UPDATE_DESCRIBE = "update_describe";
		String APP_NAME = "app_name";
		String APP_VERSION = "app_version";
		String APP_OLD_VERSION = "app_old_version";
		String UPDATE_PROGRESS = "updateProgress";
		String APK_NAME = "apk_name";
		String FILE_SIZE = "FileSize";
		String DOWNLOADED = "Downloaded";
		int MSG_CHECK_UPDATE = 1001;
		int MSG_CHECK_FORCE_UPDATE = 1002;
		int MSG_DOWNLOAD_PROGRESS = 1011;
		int MSG_DOWNLOAD_FINISHED = 1012;
		String APP_VERSION_PREF = "appversion";
		String PUSH_INFO_IDS = "pushinfoids";
		String ADVERTISEMENT = "advertisement";
		String LAST_TIME = "lastTime";
		String SECOND_OPEN_FLAG = "secondopenFlag";
		String IMG_URL = "imgUrl";
		String JUMP_TO = "jumpto";
		String LINK_URL = "linkurl";
		String PAGE_TITLE = "pagetitle";
		String APP_TITLE = "示例平台";
	}

	static interface StoragePaths {
		String IMAGE_CACHE_DIR = "txdaiImgCache";
		String UPDATE_APK_PATH = "update_apk_path";
		String RES_DIR = "/txdai/res";
		String CACHE_DIR = "/txdai/res/cache";
		/**
		 * Built once from the external storage root and ends with a separator, so file names can
		 * be appended directly.
		 */
		String EXTERNAL_RES_PREFIX = new StringBuilder(String.valueOf(Environment
				.getExternalStorageDirectory().getAbsolutePath()))
				.append("/").append("/txdai/res").append("/").toString();
		/**
		 * Same base path as EXTERNAL_RES_PREFIX but without the trailing separator.
		 */
		String EXTERNAL_RES_DIR = new StringBuilder(String.valueOf(Environment
				.getExternalStorageDirectory().getAbsolutePath()))
				.append("/txdai/res").toString();
	}
}
