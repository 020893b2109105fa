package standin;

import com.solvivo.txdai.api.ApiClient;
import com.solvivo.txdai.util.CryptoUtils;
import com.solvivo.txdai.util.StringUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the lending service, which can't be had here. A small HTTP server on 127.0.0.1
 * that takes ApiClient's requests (form fields messagename, param encrypted by CryptoUtils,
 * txdairandom, wirelesscode), checks the signature, hands the decrypted fields to the handler
 * registered for the message name and answers the XML that XmlBeanParser reads. What the app
 * writes is kept in memory ({@link Store}); the products come from the data files in stubs/data.
 * Starting it sets the system property txdai.service, which points ApiClient at it.
 */
public class ServiceStandIn {
	/** Answers one message: the request's decrypted fields in, the XML answer out. */
	public interface Handler {
		Answer answer(Request request);
	}

	/** One request as the service sees it. */
	public static class Request {
		public final String messageName;
		public final Map<String, String> params;
		public final Store store;

		Request(String messageName, Map<String, String> params, Store store) {
			this.messageName = messageName;
			this.params = params;
			this.store = store;
		}

		public String get(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		/** The account named by the request's userid, or null when nobody is logged in. */
		public Store.Account account() {
			return store.accountById(get("userid"));
		}
	}

	/** The key ApiClient encrypts the request fields with. */
	static final String KEY = "YOUR_KEY";

	private static ServiceStandIn running;

	private final HttpServer server;
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	public final Store store = new Store();
	/** Every message name received, in order, with its fields (statistics included). */
	public final List<Request> received = new ArrayList<Request>();

	private ServiceStandIn() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::serve);
		StartMessages.register(this);
		AccountMessages.register(this);
		InvestMessages.register(this);
		CrowdfundingMessages.register(this);
		RecordMessages.register(this);
		RechargeMessages.register(this);
		BankMessages.register(this);
		SecurityMessages.register(this);
		LoanMessages.register(this);
		PushMessages.register(this);
		server.start();
	}

	/** Starts the stand-in once per process (or returns the running one) and points the app at it. */
	public static synchronized ServiceStandIn start() {
		if (running == null) {
			try {
				running = new ServiceStandIn();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("txdai.service", running.baseUrl());
		}
		return running;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void on(String messageName, Handler handler) {
		handlers.put(messageName, handler);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "text/xml; charset=utf-8";
		try {
			if (path.endsWith("GetDBTime.html")) {
				body = Answer.ok().put("dbtime", Store.serverTime()).toString().getBytes("UTF-8");
			} else if (path.endsWith(".aspx")) {
				Map<String, String> form = parseForm(exchange);
				body = answer(form, path.endsWith(ApiClient.statisticsServicePath)).getBytes("UTF-8");
			} else if (store.files.containsKey(path)) {
				body = store.files.get(path);
				type = "application/octet-stream";
			} else {
				body = ("<html><body>" + path + "</body></html>").getBytes("UTF-8");
				type = "text/html; charset=utf-8";
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			body = Answer.refuse("服务异常").toString().getBytes("UTF-8");
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private String answer(Map<String, String> form, boolean statistics) {
		String name = form.get("messagename");
		String random = form.get("txdairandom");
		if (name == null || random == null || !StringUtils.hash("messagename=" + name + "&txdairandom="
				+ random + ApiClient.wirelessSecret).equals(form.get("wirelesscode"))) {
			return Answer.refuse("签名错误").toString();
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (form.containsKey("param")) {
			try {
				JSONObject json = new JSONObject(new String(CryptoUtils.decrypt(form.get("param"), KEY), "UTF-8"));
				for (Iterator<String> keys = json.keys(); keys.hasNext();) {
					String key = keys.next();
					params.put(key, json.getString(key));
				}
			} catch (Exception e) {
				return Answer.refuse("参数错误").toString();
			}
		} else {
			params.putAll(form);
		}
		Request request = new Request(name, params, store);
		synchronized (this) {
			received.add(request);
			if (statistics) {
				return Answer.ok().toString();
			}
			Handler handler = handlers.get(name);
			if (handler == null) {
				return Answer.refuse("未知接口" + name).toString();
			}
			return handler.answer(request).toString();
		}
	}

	private static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
		String text = exchange.getRequestURI().getRawQuery();
		if ("POST".equals(exchange.getRequestMethod())) {
			text = new String(Store.read(exchange.getRequestBody()), "UTF-8");
		}
		Map<String, String> form = new HashMap<String, String>();
		if (text != null) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return form;
	}

	/** The last message received under this name, or null. */
	public synchronized Request last(String messageName) {
		for (int i = received.size() - 1; i >= 0; i--) {
			if (received.get(i).messageName.equals(messageName)) {
				return received.get(i);
			}
		}
		return null;
	}
}
