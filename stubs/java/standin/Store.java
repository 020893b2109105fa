package standin;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Part of the service stand-in: the state it keeps in memory (accounts with their settings and
 * balances, the codes that text messages would carry, files to download), the data files it
 * reads from stubs/data, and the helpers that the message classes share (pages, amounts, links).
 */
public class Store {
	/** One registered user. Settings that only one area reads go into {@link #settings}. */
	public static class Account {
		public final String id;
		public String phone;
		public String password;
		public String tradePassword = "";
		public BigDecimal balance = BigDecimal.ZERO;
		public String realName = "";
		public String idCard = "";
		public String email = "";
		public final Map<String, String> settings = new HashMap<String, String>();
		/** What happened on the account, newest last: each a map of the fields that list it. */
		public final List<Map<String, String>> movements = new ArrayList<Map<String, String>>();
		/**
		 * The investments made on the account, oldest first: each a map of its fields (the
		 * investing areas write them, the record screens list and change them).
		 */
		public final List<Map<String, String>> investments = new ArrayList<Map<String, String>>();
		/**
		 * The bank cards, oldest first: each a map of its fields (bankcardid, bankid, bankname,
		 * bankcardnumber, bankcardtype "0" for the quick-pay card else "1", ...). The bank card
		 * area writes them; security settings, recharge and withdrawal read them.
		 */
		public final List<Map<String, String>> cards = new ArrayList<Map<String, String>>();

		Account(String id, String phone, String password) {
			this.id = id;
			this.phone = phone;
			this.password = password;
		}
	}

	private final SecureRandom random = new SecureRandom();
	private int nextId = 10001;
	public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	/** The last code sent to each phone (or other key), as a text message would carry it. */
	public final Map<String, String> codes = new HashMap<String, String>();
	/** The push setting of each device (fromtime, totime, source), by imei. */
	public final Map<String, Map<String, String>> pushSettings = new HashMap<String, Map<String, String>>();
	/**
	 * The loan applications sent, oldest first: each a map of its fields (the loan messages write
	 * and list them; "stage" is how many of the six progress steps are done, 6 is lent).
	 */
	public final List<Map<String, String>> loans = new ArrayList<Map<String, String>>();
	/** Files served for download, by path. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Map<String, JSONObject> data = new HashMap<String, JSONObject>();

	public synchronized Account register(String phone, String password) {
		Account account = new Account(String.valueOf(nextId++), phone, password);
		accounts.put(account.id, account);
		return account;
	}

	public synchronized Account accountById(String id) {
		return id == null ? null : accounts.get(id);
	}

	public synchronized Account accountByPhone(String phone) {
		for (Account account : accounts.values()) {
			if (account.phone.equals(phone)) {
				return account;
			}
		}
		return null;
	}

	/** Makes a new six-digit code for the key, keeps it and prints it, as a text message would. */
	public synchronized String sendCode(String key) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(key, code);
		System.out.println("[stand-in] code for " + key + ": " + code);
		return code;
	}

	/** True when the code is the one last sent for the key; a used code is spent. */
	public synchronized boolean checkCode(String key, String code) {
		String sent = codes.get(key);
		if (sent != null && sent.equals(code)) {
			codes.remove(key);
			return true;
		}
		return false;
	}

	public synchronized String newId() {
		return String.valueOf(nextId++);
	}

	/** A data file of stubs/data, read once: stubs/data/NAME.json. */
	public synchronized JSONObject data(String name) {
		JSONObject json = data.get(name);
		if (json == null) {
			try {
				json = new JSONObject(new String(resource("/stubs/" + name + ".json"), "UTF-8"));
			} catch (Exception e) {
				throw new IllegalStateException("stubs/data/" + name + ".json", e);
			}
			data.put(name, json);
		}
		return json;
	}

	/** A file on the class path (stubs/data is there as /stubs/), read whole. */
	public static byte[] resource(String path) {
		try {
			return read(Store.class.getResourceAsStream(path));
		} catch (Exception e) {
			throw new IllegalStateException(path, e);
		}
	}

	/** The whole of a stream, which is closed after. */
	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}

	/** The fields of a data record; relative addresses (keys ending in url) point at the stand-in. */
	public static Map<String, String> linked(JSONObject record, String base) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (Iterator<String> keys = record.keys(); keys.hasNext();) {
			String key = keys.next();
			String value = record.optString(key);
			if (key.endsWith("url") && !value.isEmpty() && !value.contains("://")) {
				value = base + value;
			}
			fields.put(key, value);
		}
		return fields;
	}

	/** The whole number in the text, or the fallback when it holds none. */
	public static int toInt(String text, int fallback) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** The items of one 1-based page; a missing page or size gives the first ten. */
	public static <T> List<T> page(List<T> all, String page, String size) {
		int length = Math.max(1, toInt(size, 10));
		int from = Math.min(all.size(), (Math.max(1, toInt(page, 1)) - 1) * length);
		return all.subList(from, Math.min(all.size(), from + length));
	}

	/** A positive amount of money with at most two decimals, or null. */
	public static BigDecimal amount(String text) {
		return text.matches("\\d+(\\.\\d{1,2})?") && new BigDecimal(text).signum() > 0 ? new BigDecimal(text) : null;
	}

	/** The service's clock, as GetDBTime answers it (Shanghai time with milliseconds). */
	public static String serverTime() {
		return format("yyyy-MM-dd HH:mm:ss.SSS", new Date());
	}

	public static String format(String pattern, Date date) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return format.format(date);
	}

	/** Money as the service writes it: two decimals. */
	public static String money(BigDecimal amount) {
		return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
