/*
 * Sends the app's HTTP calls through a pooled HttpClient and returns the raw response body as a
 * stream. requestService and requestStatistics POST to the service base. Before posting, request
 * replaces the parameters with an encrypted bundle, skipping this for statistics, urltype and
 * Loupan calls. It then adds a fresh txdairandom, signs messagename plus that random value, and
 * posts a form. The GET paths either build a signed query or send only headers. Each request path
 * returns null for an empty URL or a non-200 status and rethrows failures unchecked through
 * sneakyThrow; closing or fully reading the returned stream frees its pooled connection.
 */
package com.solvivo.txdai.api;

import com.solvivo.txdai.util.ApiException;
import com.solvivo.txdai.util.CryptoUtils;
import com.solvivo.txdai.util.StringUtils;
import com.solvivo.txdai.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

	/**
	 * XFLoan项目详情路径
	 */
	public static final String xfLoanDetailUrl = "http://m.loanapp.example/loan/LoanDetail/XFLoan.html?pingtai=app";
	/**
	 * ESFLoan项目详情路径
	 */
	public static final String esfLoanDetailUrl = "http://m.loanapp.example/loan/LoanDetail/ESFLoan.html?pingtai=app";
	/**
	 * AJLoan项目详情路径
	 */
	public static final String ajLoanDetailUrl = "http://m.loanapp.example/loan/LoanDetail/AJLoan.html?pingtai=app";
	/**
	 * JYLoan项目详情路径
	 */
	public static final String jyLoanDetailUrl = "http://m.loanapp.example/loan/LoanDetail/JYLoan.html?pingtai=app";
	/**
	 * SLLoan项目详情路径
	 */
	public static final String slLoanDetailUrl = "http://m.loanapp.example/loan/LoanDetail/SLLoan.html?pingtai=app";
	/**
	 * WKDZLoan项目详情路径
	 */
	public static final String wkdzLoanDetailUrl = "http://m.loanapp.example/loan/LoanDetail/WKDZLoan.html?pingtai=app";
	/**
	 * 我的分享首页路径
	 */
	public static final String mySharedIndexUrl = "http://m.loanapp.example/loan/MyShared/IIndex.html?CustomSource=39&pingtai=app";
	/**
	 * logo图片路径
	 */
	public static final String logoImageUrl = "http://api.loanapp.example/img/app_logo1.png";
	/** 活动规则路径 */
	public static final String activitiesRulesUrl = "http://m.loanapp.example/zhongchou/ActivitiesRules/Index.html?src=client";
	/** 第二版活动规则路径 */
	public static final String activitiesRulesVersionTwoUrl = "http://m.loanapp.example/zhongchou/ActivitiesRules/IndexVersionTow.html?src=client";
	/** 可用银行查询路径 */
	public static final String searchAbleBankUrl = "http://m.loanapp.example/WapPersonalBank/SearchAbleBank.html?src=client";
	/** 帮助路径 */
	public static final String helpUrl = "http://m.loanapp.example/newhelp/help.html?src=client";
	/** 介绍路径 */
	public static final String introduceUrl = "http://m.loanapp.example/newhelp/introduce.html?src=client";
	/** 付款协议路径（外加订单号参数拼接） */
	public static final String paymentAgreementUrl = "http://m.loanapp.example/WapPayForCapitalIn/PaymentAgreement.html?src=client&orderid=";
	/** 计算器路径 */
	public static final String calculatorUrl = "http://m.loanapp.example/calculator.html";
	/** 安全保障路径 */
	public static final String safetyUrl = "http://m.loanapp.example/Safety.html";

	/**
	 * Appended to the text before hashing in buildGetQuery and signParams, so changing it changes
	 * every wirelesscode sent.
	 */
	public static final String wirelessSecret = "YOUR_WIRELESS_SECRET";

	protected static final int maxTotalConnections = 150;
	protected static final int connectionPoolTimeout = 1000;
	protected static final int maxConnectionsPerRoute = 80;
	protected static final int connectTimeout = 30000;
	protected static final int socketTimeout = 30000;
	public static final String encodingUtf8 = "UTF-8";
	public static final String schemeHttps = "https";
	public static final String schemeHttp = "http";
	/**
	 * Values for the requestType argument of request; any other value makes request return null
	 * without sending anything.
	 */
	public static final int requestTypePost = 0;
	public static final int requestTypeGet = 1;

	public static final String appServicePath = "appservice.aspx";
	public static final String statisticsServicePath = "statisticsservice.aspx";
	public static final String wapUrlPage = "wapurl.jsp?";
	public static final String hostPrefix = "api.loanapp.example/service/";
	public static final String mobileBaseUrl = "http://m.loanapp.example/";
	/**
	 * dbTimeUrl and serviceBaseUrl are resolved once when the class loads, so the txdai.service
	 * property must be set before ApiClient is first touched.
	 */
	public static final String dbTimeUrl = onService("http://interfaces.loanapp.example/interfaces/GetDBTime.html");

	public static final String serviceBaseUrl = onService("http://" + hostPrefix);

	/**
	 * The system property txdai.service (for example http://127.0.0.1:8080/) points the app at
	 * another server: the address keeps its path and takes that server's host.
	 */
	static String onService(String url) {
		// For the service base the text after the first slash past the double slash is service/,
		// so a property value X gives X followed by service/; X is joined as is and needs its own
		// trailing slash.
		String base = System.getProperty("txdai.service");
		return base == null ? url : base + url.substring(url.indexOf('/', url.indexOf("//") + 2) + 1);
	}

	/**
	 * 理财项目详情路径
	 */
	public static final String xfLoanPath = "loan/LoanDetail/XFLoan.html?pingtai=app";
	public static final String esfLoanPath = "loan/LoanDetail/ESFLoan.html?pingtai=app";
	public static final String ajLoanPath = "loan/LoanDetail/AJLoan.html?pingtai=app";
	public static final String jyLoanPath = "loan/LoanDetail/JYLoan.html?pingtai=app";
	public static final String slLoanPath = "loan/LoanDetail/SLLoan.html?pingtai=app";
	public static final String wkdzLoanPath = "loan/LoanDetail/WKDZLoan.html?pingtai=app";

	/**
	 * 我的分享首页路径
	 */
	public static final String mySharedPath = "loan/MyShared/IIndex.html?CustomSource=39&pingtai=app";
	/** 活动规则中间路径 */
	public static final String activitiesRulesPath = "zhongchou/ActivitiesRules/Index.html?src=client";
	public static final String activitiesRulesVersionTwoPath = "zhongchou/ActivitiesRules/IndexVersionTow.html?src=client";

	/** 可用银行中间路径 */
	public static final String searchAbleBankPath = "WapPersonalBank/SearchAbleBank.html?src=client";

	/** 帮助中间路径 */
	public static final String helpPath = "newhelp/help.html?src=client";

	/** 应用介绍中间路径 */
	public static final String introducePath = "newhelp/introduce.html?src=client";

	/** 付款协议中间路径 */
	public static final String paymentAgreementPath = "WapPayForCapitalIn/PaymentAgreement.html?src=client&orderid=";

	/**
	 * Each ApiClient owns its own connection pool, and shutdownConnections closes only that pool.
	 */
	private HttpClient httpClient = createHttpClient();

	/**
	 * 创建http连接
	 * 
	 * @return
	 */
	public static synchronized DefaultHttpClient createHttpClient() {
		// Must run before useProxy, proxyHost and proxyPort are read below.
		NetworkUtil.initNetworkInfo();
		HttpParams params = createHttpParams();

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme(schemeHttp, PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme(schemeHttps, SSLSocketFactory
				.getSocketFactory(), 443));

		// The thread-safe manager lets several threads share this client, within the pool limits
		// set in createHttpParams.
		ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
				params, schemeRegistry);
		DefaultHttpClient httpClient = new DefaultHttpClient(manager, params);
		// The proxy is set as the default route, so every request from this client goes through it
		// over plain http.
		if (NetworkUtil.useProxy) {
			HttpHost proxy = new HttpHost(NetworkUtil.proxyHost,
					NetworkUtil.proxyPort, schemeHttp);
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					proxy);

		}
		return httpClient;
	}

	/**
	 * 设置HttpParams
	 * 
	 * @return
	 */
	private static final HttpParams createHttpParams() {
		HttpParams params = new BasicHttpParams();
		// set param config
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		// At most 150 pooled connections overall and 80 per route; a request waits up to 1000 ms
		// for a free connection before failing.
		ConnManagerParams.setMaxTotalConnections(params, maxTotalConnections);
		ConnManagerParams.setTimeout(params, connectionPoolTimeout);
		ConnManagerParams.setMaxConnectionsPerRoute(params,
				new ConnPerRouteBean(maxConnectionsPerRoute));
		// 30 s to connect and 30 s of read silence; either timeout ends in the catch blocks of the
		// request methods.
		HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
		HttpConnectionParams.setSoTimeout(params, socketTimeout);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		// Skips the stale-connection probe before a pooled connection is reused.
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		// Redirects are not followed, so a 3xx reply counts as non-200 and the call returns null.
		HttpClientParams.setRedirecting(params, false);
		return params;
	}

	/**
	 * 业务接口（POST）
	 * 
	 * @param params
	 * @return
	 */
	public InputStream requestService(Map<String, String> params) {
		// request encrypts these parameters unless they carry urltype or messagename Loupan;
		// otherwise the map must hold messagename.
		String url = serviceBaseUrl + appServicePath;
		return request(requestTypePost, url, params, null);
	}

	/**
	 * 统计接口
	 * 
	 * @param params
	 * @return
	 */
	public InputStream requestStatistics(Map<String, String> params) {
		// request recognises the statistics path by name and sends these parameters unencrypted,
		// adding txdairandom to the caller's map in place.
		String url = serviceBaseUrl + statisticsServicePath;
		return request(requestTypePost, url, params, null);
	}

	/**
	 * 获取系统当前时间接口
	 * 
	 * @param params
	 * @return
	 */
	public InputStream requestDbTime(Map<String, String> params) {
		// params is not sent; only the common headers go with the GET.
		String url = dbTimeUrl;
		return httpGet(url, params, null);
	}

	/**
	 * GET请求，params不参与请求
	 * 
	 * @param url
	 * @param params
	 * @param headers
	 * @return
	 * @throws ApiException
	 */
	public InputStream httpGet(String url, Map<String, String> params,
			Map<String, String> headers) {

		HttpGet httpGet = null;
		if (StringUtils.isNullOrEmpty(url)) {
			return null;
		}
		LogUtil.logVerbose("url", "url-->" + url);
		httpGet = new HttpGet(url);
		// Without caller headers, the common headers from NetworkUtil are sent.
		if (null == headers) {
			headers = NetworkUtil.buildCommonParams();
		}
		try {
			String name;
			String value;
			for (Map.Entry<String, String> header : headers.entrySet()) {
				name = header.getKey();
				value = header.getValue();
				// Header values are URL-encoded in UTF-8 so non-ASCII text fits in a header; null
				// or empty values go out unencoded, and the log shows the raw value.
				if (!StringUtils.isNullOrEmpty(value)) {
					value = URLEncoder.encode(header.getValue(), encodingUtf8);
				}
				httpGet.addHeader(name, value);
				LogUtil.logVerbose("header", header.getKey() + " = "
						+ header.getValue());
			}
			HttpResponse response = httpClient.execute(httpGet);
			int statusCode = response.getStatusLine().getStatusCode();
			// Only 200 yields a body; any other status aborts the request to free its connection
			// and falls through to return null.
			switch (statusCode) {
			case HttpStatus.SC_OK:
				HttpEntity entity = response.getEntity();
				return readContent(entity);
			default:
				httpGet.abort();
				break;
			}
		} catch (Exception e) {
			httpGet.abort();
			LogUtil.logWarn("LoanApp", e.getMessage());
			// Wrapped in ApiException and thrown unchecked, though the method declares no
			// exception.
			throw sneakyThrow(new ApiException(e.getMessage(), e));
		}
		return null;
	}

	/**
	 * Builds ?name=value&... from the non-empty entries in map order, URL-encoding values unless
	 * messagename is Loupan. It then appends wirelesscode, the hash of the query without ? plus
	 * the secret. For {a=1, b=x y} the hashed text is a=1&b=x+y plus the secret. params must be
	 * non-null; if no value is kept, the result is empty and unsigned.
	 */
	public static String buildGetQuery(Map<String, String> params) {
		StringBuilder query = new StringBuilder();
		try {
			if (params.size() > 0) {
				query.append("?");
				String name;
				String value;
				for (Map.Entry<String, String> entry : params.entrySet()) {
					value = entry.getValue();
					if (!StringUtils.isNullOrEmpty(value)) {
						if (!"Loupan".equals(params.get("messagename"))) {
							value = URLEncoder.encode(value, encodingUtf8);
						}
						name = entry.getKey();
						query.append(name).append("=").append(value)
								.append("&");
					}

				}
				// Drops the trailing &, or the lone ? when every value was empty.
				query.deleteCharAt(query.length() - 1);
			}
		} catch (UnsupportedEncodingException e) {
			LogUtil.logWarn("LoanApp", e.toString());
		}
		// True whenever the query is non-empty, so only a built query gets signed.
		if (!StringUtils.isNullOrEmpty(query.toString()) || query.toString().length() > 0) {
			String sign_i = query.toString().substring(1,
					query.toString().length());
			sign_i += wirelessSecret;
			String wirelesscode = StringUtils.hash(sign_i);
			query.append("&wirelesscode=" + wirelesscode);
		}
		return query.toString();
	}

	/**
	 * Builds the same query shape without URL-encoding, but its wirelesscode comes from signParams
	 * and covers only messagename and txdairandom; request uses it only for its log line.
	 */
	public static String buildSignedQuery(Map<String, String> params) {
		StringBuilder query = new StringBuilder();
		if (params.size() > 0) {
			query.append("?");
			String name;
			String value;
			for (Map.Entry<String, String> entry : params.entrySet()) {
				value = entry.getValue();
				if (!StringUtils.isNullOrEmpty(value)) {
					name = entry.getKey();
					query.append(name).append("=").append(value).append("&");
				}
			}
			query.deleteCharAt(query.length() - 1);
		}
		String wirelesscode = signParams(params);
		query.append("&wirelesscode=" + wirelesscode);
		return query.toString();
	}

	/**
	 * Sends params as a POST form or GET query and returns the 200 body, or null on an empty url,
	 * a non-200 status or an unknown requestType.
	 */
	public InputStream request(int requestType, String url,
			Map<String, String> params, Map<String, String> headers) {
		InputStream responseStream = null;
		if (StringUtils.isNullOrEmpty(url)) {
			return null;
		}
		// 统计接口的参数不加密
		if (url.contains(statisticsServicePath)) {

		} else {
			// Encryption runs before txdairandom is added, so the random value stays a top-level
			// field next to messagename, where signParams reads both.
			params = encryptParams(params);
		}

		switch (requestType) {
		case requestTypePost:
			// A fresh UUID per POST enters the signed text, so each request carries a different
			// wirelesscode; params must be non-null here.
			String randomValue = UUID.randomUUID().toString();
			params.put("txdairandom", randomValue);
			LogUtil.logVerbose("url->", url + buildSignedQuery(params));
			HttpPost httpPost = new HttpPost(url);
			try {

				if (null == headers) {
					headers = NetworkUtil.buildCommonParams();
				}

				String name;
				String value;
				for (Map.Entry<String, String> header : headers.entrySet()) {
					name = header.getKey();
					value = header.getValue();
					if (!StringUtils.isNullOrEmpty(value)) {
						value = URLEncoder.encode(header.getValue(),
								encodingUtf8);
					}
					httpPost.addHeader(name, value);
					LogUtil.logVerbose("header",
							header.getKey() + " = " + header.getValue());
				}
				List<NameValuePair> formParams = new ArrayList<NameValuePair>();

				// Always true after the put above, so every POST carries a wirelesscode.
				if (params != null && params.size() > 0) {
					for (Map.Entry<String, String> entry : params.entrySet()) {
						value = entry.getValue();
						// Empty values are left out of the form, while signParams still reads
						// messagename and txdairandom straight from the map.
						if (StringUtils.isNullOrEmpty(value)) {
							continue;
						}
						formParams.add(new BasicNameValuePair(entry.getKey(),
								value));
					}
					String wirelesscode = signParams(params);
					formParams.add(new BasicNameValuePair("wirelesscode",
							wirelesscode));
				}

				formParams.add(new BasicNameValuePair("args", (String) null));

				httpPost.setEntity(new UrlEncodedFormEntity(formParams,
						encodingUtf8));
				HttpResponse response = httpClient.execute(httpPost);
				int statusCode = response.getStatusLine().getStatusCode();
				switch (statusCode) {
				case HttpStatus.SC_OK:
					HttpEntity entity = response.getEntity();
					responseStream = readContent(entity);
					break;
				default:
					httpPost.abort();
					break;
				}
			} catch (Exception e) {
				httpPost.abort();
				LogUtil.logWarn("signature", e.getMessage());
				// Unlike the GET branches, the original exception is rethrown unwrapped, still
				// unchecked.
				throw sneakyThrow(e);
			}
			break;
		case requestTypeGet:
			// The query is built from the parameters as returned by encryptParams, so encrypted
			// calls send messagename, version and param.
			String apiUrl = url + buildGetQuery(params);
			LogUtil.logVerbose("url", "url-->" + apiUrl);
			HttpGet httpGet = new HttpGet(apiUrl);
			if (null == headers) {
				headers = NetworkUtil.buildCommonParams();
			}
			try {
				String name;
				String value;
				for (Map.Entry<String, String> header : headers.entrySet()) {
					name = header.getKey();
					value = header.getValue();
					if (!StringUtils.isNullOrEmpty(value)) {
						value = URLEncoder.encode(header.getValue(),
								encodingUtf8);
					}
					httpGet.addHeader(name, value);
					LogUtil.logVerbose("header",
							header.getKey() + " = " + header.getValue());
				}
				HttpResponse response = httpClient.execute(httpGet);
				int statusCode = response.getStatusLine().getStatusCode();
				switch (statusCode) {
				case HttpStatus.SC_OK:
					HttpEntity entity = response.getEntity();
					responseStream = readContent(entity);
					break;
				default:
					httpGet.abort();
					break;
				}
			} catch (Exception e) {
				httpGet.abort();
				LogUtil.logWarn("LoanApp", e.getMessage());
				throw sneakyThrow(new ApiException(e.getMessage(), e));
			}
			break;
		default:
			break;
		}
		return responseStream;
	}

	/**
	 * 将待请求的params转密文
	 * 
	 * @param params
	 * @return
	 */
	private Map<String, String> encryptParams(Map<String, String> params) {
		// Null params, and any map carrying urltype, come back unchanged.
		if (params == null) {
			return params;
		}
		// 带urltype的请求不加密，直接返回
		if (params.containsKey("urltype")) {
			return params;
		}

		Map<String, String> hashMap;
		// Otherwise builds a new map {messagename, version=1, param=cipher}, where the cipher is
		// the encrypted JSON of every other non-empty entry. For {messagename=M, a=1, b=} the JSON
		// is {"a":"1"}. The caller's map is left untouched, and messagename must be present.
		if (!params.get("messagename").equals("Loupan")) {
			if (params.containsKey("urltype")) {
				return params;
			}
			hashMap = new HashMap<String, String>();
			JSONObject json = new JSONObject();
			String value;
			for (Map.Entry<String, String> entry : params.entrySet()) {
				value = entry.getValue();
				if (entry.getKey().equals("messagename")) {
					continue;
				}
				if (StringUtils.isNullOrEmpty(value)) {
					continue;
				}
				try {
					json.put(entry.getKey(), value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			LogUtil.logVerbose("json", json.toString());
			String temp = null;
			temp = CryptoUtils.encrypt(json.toString(),
					"YOUR_KEY");
			hashMap.put("messagename", params.get("messagename"));
			hashMap.put("version", "1");
			hashMap.put("param", temp);
			LogUtil.logVerbose("json", temp);
			// Decrypts the cipher again only to log the round-tripped JSON.
			LogUtil.logVerbose("json", "json->"
					+ new String(CryptoUtils.decrypt(temp,
							"YOUR_KEY")));
			params = hashMap;
		}

		return params;
	}

	/**
	 * Returns the entity stream, wrapped in GZIPInputStream when Content-Encoding contains gzip,
	 * so callers read decompressed bytes. The wrapper reads the gzip header at once, so a bad
	 * header surfaces here as an unchecked IOException.
	 */
	public InputStream readContent(HttpEntity entity) {
		InputStream input = null;
		try {
			input = entity.getContent();
			if (input != null) {
				Header contentEncoding = entity.getContentEncoding();
				if (contentEncoding != null) {
					String headerValue = contentEncoding.getValue();
					if (headerValue != null) {
						if (headerValue.contains("gzip")) {
							input = new GZIPInputStream(input);
						}
					}
				}
			}
		} catch (IllegalStateException e) {
			throw e;
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
		return input;
	}

	/**
	 * After this the pool is closed and this instance cannot send more requests; failures are only
	 * logged.
	 */
	public void shutdownConnections() {
		try {
			this.httpClient.getConnectionManager().shutdown();
		} catch (Exception e) {
			LogUtil.logWarn("LoanApp", e.getMessage());
		}
	}

	/**
	 * 生成请求签名
	 * 
	 * @param params
	 * @return
	 */
	public static String signParams(Map<String, String> params) {
		// Hashes messagename=M&txdairandom=R plus the secret with StringUtils.hash; no other
		// parameter is covered, and a missing key is joined as the text null.
		String sign_i = "messagename="
				+ (String) params.get("messagename")
				+ "&"
				+ ("txdairandom=" + (String) params.get("txdairandom"));
		sign_i = sign_i + wirelessSecret;
		String wirelesscode = StringUtils.hash(sign_i);
		return wirelesscode;
	}

	/**
	 * 不声明地抛出受检异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased, so the original throwable is thrown as is while T is inferred as
		// RuntimeException at call sites; the return type only lets callers write throw
		// sneakyThrow(...), and it never returns.
		throw (T) thrown;
	}

}
