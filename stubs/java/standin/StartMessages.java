package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the service stand-in: the messages of the start path: adverts, upgrade check (the push
 * setting that the splash sends is answered in PushMessages).
 * Also the home banners and the product lists of the home and list tabs (stubs/data/products.json,
 * which the detail and investing messages read by id too) and the share texts of the home tab.
 */
class StartMessages {
	static void register(final ServiceStandIn service) {
		final String base = service.baseUrl();
		for (String image : new String[] { "advert.png", "banner1.png", "banner2.png" }) {
			service.store.files.put("/img/" + image, Store.resource("/stubs/" + image));
		}
		service.on("TxdaiUpGrade", request -> upgrade(request, base));
		// imagetype 0: the advert of the splash screen; 1: the banners of the home tab.
		service.on("AppAdvertisement", request -> {
			JSONObject start = request.store.data("start");
			if ("1".equals(request.get("imagetype"))) {
				Answer answer = Answer.ok().put("isshowloanproject", start.optString("isshowloanproject"));
				JSONArray banners = start.optJSONArray("banners");
				for (int i = 0; i < banners.length(); i++) {
					answer.item("bannerinfo", Store.linked(banners.optJSONObject(i), base));
				}
				return answer;
			}
			return Answer.ok().putAll(Store.linked(start.optJSONObject("advert"), base));
		});
		service.on("WorldGoldList", request -> page(request, base, "worldgold", "worldgoldinfo"));
		service.on("TermInvestmentList", request -> page(request, base, "terminvestment", "terminvestmentinfo"));
		service.on("HouseCrowdfundingList", request -> page(request, base, "crowdfunding", "crowdfundinginfo"));
		service.on("ShareMessageCustom", request -> {
			Answer answer = Answer.ok();
			JSONArray messages = request.store.data("start").optJSONArray("sharemessages");
			for (int i = 0; i < messages.length(); i++) {
				answer.item("sharemessagecustom", Store.linked(messages.optJSONObject(i), base));
			}
			return answer;
		});
	}

	/**
	 * The newest version (stubs/data/start.json, "upgrade"); its package is made once, of the
	 * given size, and served from the stand-in's own address.
	 */
	private static Answer upgrade(ServiceStandIn.Request request, String base) {
		JSONObject upgrade = request.store.data("start").optJSONObject("upgrade");
		String version = upgrade.optString("newversion");
		String path = "download/txdai_" + version + ".apk";
		byte[] apk;
		synchronized (request.store) {
			apk = request.store.files.get("/" + path);
			if (apk == null) {
				apk = new byte[upgrade.optInt("apksize")];
				byte[] mark = ("txdai " + version + "\n").getBytes();
				for (int i = 0; i < apk.length; i++) {
					apk[i] = mark[i % mark.length];
				}
				request.store.files.put("/" + path, apk);
			}
		}
		return Answer.ok().put("newversion", version).put("isupdate", upgrade.optString("isupdate"))
				.put("url", base + path).put("size", String.format("%.2fM", apk.length / 1048576.0))
				.put("describe", upgrade.optString("describe"));
	}

	/** One page of a product list: count is the size of the whole list. */
	private static Answer page(ServiceStandIn.Request request, String base, String list, String itemTag) {
		JSONArray products = request.store.data("products").optJSONArray(list);
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (int i = 0; i < products.length(); i++) {
			all.add(products.optJSONObject(i));
		}
		Answer answer = Answer.ok().put("count", all.size());
		for (JSONObject product : Store.page(all, request.get("page"), request.get("pageSize"))) {
			answer.item(itemTag, Store.linked(product, base));
		}
		return answer;
	}
}
