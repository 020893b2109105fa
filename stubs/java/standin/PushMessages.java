package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the service stand-in: the messages of push messages and push settings. The pushed
 * messages come from stubs/data/push.json, newest first, their pages on this server; the hours
 * of receiving are kept per device (imei) in Store.pushSettings.
 */
class PushMessages {
	static void register(final ServiceStandIn service) {
		service.on("PushList", request -> {
			JSONArray messages = request.store.data("push").optJSONArray("messages");
			List<JSONObject> newest = new ArrayList<JSONObject>();
			for (int i = 0; i < messages.length(); i++) {
				newest.add(0, messages.optJSONObject(i));
			}
			Answer answer = Answer.ok().put("count", newest.size());
			for (JSONObject message : Store.page(newest, request.get("page"), request.get("pagesize"))) {
				Map<String, String> item = new LinkedHashMap<String, String>();
				item.put("pushinfoid", message.optString("pushinfoid"));
				item.put("title", message.optString("title"));
				item.put("date", message.optString("date"));
				item.put("url", service.baseUrl() + message.optString("path"));
				answer.item("pushinfo", item);
			}
			return answer;
		});

		service.on("GetPushSetting", request -> {
			synchronized (request.store) {
				Map<String, String> saved = request.store.pushSettings.get(request.get("imei"));
				return saved == null ? Answer.ok() : Answer.ok().putAll(saved);
			}
		});

		service.on("PushSetting", request -> {
			if (request.get("imei").isEmpty()) {
				return Answer.refuse("设备号为空");
			}
			String from = request.get("fromtime");
			String to = request.get("totime");
			if (!isHour(from) || !isHour(to) || from.equals(to)) {
				return Answer.refuse("推送时间段设置有误");
			}
			Map<String, String> setting = new LinkedHashMap<String, String>();
			setting.put("fromtime", from);
			setting.put("totime", to);
			setting.put("source", request.get("source"));
			synchronized (request.store) {
				request.store.pushSettings.put(request.get("imei"), setting);
			}
			return Answer.ok();
		});
	}

	private static boolean isHour(String time) {
		return time.matches("([01][0-9]|2[0-3]):00");
	}
}
