package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the service stand-in: the messages of push messages and push settings. The pushed
 * messages come from stubs/data/push.json, newest first, their pages on this server; the quiet
 * hours are kept per device (imei).
 */
class PushMessages {
	static void register(final ServiceStandIn service) {
		final Map<String, String[]> hours = new HashMap<String, String[]>();

		service.on("PushList", request -> {
			JSONArray messages = request.store.data("push").getJSONArray("messages");
			int page = Math.max(1, parse(request.get("page"), 1));
			int size = Math.max(1, parse(request.get("pagesize"), 20));
			Answer answer = Answer.ok().put("count", messages.length());
			for (int i = (page - 1) * size; i < Math.min(page * size, messages.length()); i++) {
				JSONObject message = messages.getJSONObject(messages.length() - 1 - i);
				Map<String, String> item = new LinkedHashMap<String, String>();
				item.put("pushinfoid", message.getString("pushinfoid"));
				item.put("title", message.getString("title"));
				item.put("date", message.getString("date"));
				item.put("url", service.baseUrl() + message.getString("path"));
				answer.item("pushinfo", item);
			}
			return answer;
		});

		service.on("GetPushSetting", request -> {
			String[] saved = hours.get(request.get("imei"));
			Answer answer = Answer.ok();
			if (saved != null) {
				answer.put("fromtime", saved[0]).put("totime", saved[1]);
			}
			return answer;
		});

		service.on("PushSetting", request -> {
			String from = request.get("fromtime");
			String to = request.get("totime");
			if (!isHour(from) || !isHour(to) || from.equals(to)) {
				return Answer.refuse("推送时间段设置有误");
			}
			hours.put(request.get("imei"), new String[] { from, to });
			return Answer.ok();
		});
	}

	private static boolean isHour(String time) {
		return time.matches("([01][0-9]|2[0-3]):00");
	}

	private static int parse(String number, int otherwise) {
		try {
			return Integer.parseInt(number);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
