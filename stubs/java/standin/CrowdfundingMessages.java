package standin;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the service stand-in: the messages of house crowdfunding and its queue. A project's
 * first stage collects its crowdfundingmoney (of which plan percent was sold before) from
 * investors, each between leastmoney and mostmoney; its stages run by the days of "stagedays"
 * from today (first start, first end, second start, second end). Investing goes through a queue per project: joining (AddQueue) gives a
 * place; the user at the head is served at their next look (SearchResult), which invests the
 * amount when the balance and what is left allow it; leaving (Dequeue) gives the place up.
 */
class CrowdfundingMessages {
	static void register(final ServiceStandIn service) {
		final Map<String, List<Map<String, String>>> queues = new HashMap<String, List<Map<String, String>>>();
		service.on("HouseCrowdfundingDetail", r -> detail(service, r));
		service.on("CrowdfundingInvestmentHistoryList", r -> InvestMessages.history(r, r.get("crowdfundingid")));
		service.on("UserStatusOfFirstStep", r -> userStatus(r));
		service.on("AddQueue", r -> addQueue(r, queues));
		service.on("SearchResult", r -> searchResult(r, queues));
		service.on("Dequeue", r -> dequeue(r, queues));
	}

	private static JSONObject project(ServiceStandIn.Request request) {
		return InvestMessages.product(request.store, InvestMessages.CROWDFUNDING, request.get("crowdfundingid"));
	}

	/** What the first stage still takes. */
	private static BigDecimal left(Store store, JSONObject project) {
		return InvestMessages.total(InvestMessages.CROWDFUNDING, project)
				.subtract(InvestMessages.sold(store, InvestMessages.CROWDFUNDING, project));
	}

	private static Answer detail(ServiceStandIn service, ServiceStandIn.Request request) {
		JSONObject project = project(request);
		if (project == null) {
			return Answer.refuse("项目不存在");
		}
		String id = project.optString("crowdfundingid");
		Answer answer = Answer.ok();
		InvestMessages.putFields(answer, project, "stagedays", "pictures", "plan", "currentstep");
		String[] names = { "firststarttime", "firstendtime", "secondstarttime", "secondendtime" };
		String[] days = project.optString("stagedays").split(",");
		Date now = new Date();
		int step = 1;
		for (int i = 0; i < names.length; i++) {
			Calendar time = Calendar.getInstance();
			time.add(Calendar.DAY_OF_MONTH, Integer.parseInt(days[i]));
			answer.put(names[i], Store.format("yyyy-MM-dd HH:mm:ss", time.getTime()));
			if (i == 1 && now.after(time.getTime())) {
				step = 2;
			} else if (i == 3 && now.after(time.getTime())) {
				step = 3;
			}
		}
		StringBuilder pictures = new StringBuilder();
		for (int i = 1; i <= project.optInt("pictures"); i++) {
			pictures.append(i == 1 ? "" : ",").append(service.baseUrl()).append("images/").append(id).append('-')
					.append(i).append(".png");
		}
		Set<String> investors = new HashSet<String>();
		for (Store.Account account : request.store.accounts.values()) {
			for (Map<String, String> investment : account.investments) {
				if (id.equals(investment.get("productid")) && !"revoked".equals(investment.get("status"))) {
					investors.add(account.id);
				}
			}
		}
		BigDecimal sold = InvestMessages.sold(request.store, InvestMessages.CROWDFUNDING, project);
		BigDecimal target = InvestMessages.total(InvestMessages.CROWDFUNDING, project);
		return answer.put("currentstep", step).put("crowdfundingstatus", step == 3 && sold.compareTo(target) >= 0 ? "0" : "-1")
				.put("picurls", pictures).put("picurl", pictures.toString().split(",")[0]).put("progresspic", "")
				.put("projurl", service.baseUrl() + "house/" + id + ".html")
				.put("lowauctionurl", service.baseUrl() + "auction/" + id + ".html")
				.put("completedmoney", Store.money(sold)).put("surplusmoney", Store.money(target.subtract(sold).max(BigDecimal.ZERO)))
				.put("plan", InvestMessages.percent(sold, target)).put("crowdfundingcount", investors.size());
	}

	/** Whether the user may join the first stage: once each, while it takes money. */
	private static Answer userStatus(ServiceStandIn.Request request) {
		Store.Account account = request.account();
		if (account == null) {
			return Answer.loginNeeded();
		}
		JSONObject project = project(request);
		if (project == null) {
			return Answer.refuse("项目不存在");
		}
		if (left(request.store, project).signum() <= 0) {
			return Answer.refuse("本期众筹额度已满");
		}
		for (Map<String, String> investment : account.investments) {
			if (project.optString("crowdfundingid").equals(investment.get("productid"))) {
				return Answer.refuse(project.optString("firstlimit") + "，您已参与过本项目");
			}
		}
		return Answer.ok();
	}

	/** Joins the project's queue with the amount: the answer holds the place (queueid) and how many are ahead. */
	private static Answer addQueue(ServiceStandIn.Request request, Map<String, List<Map<String, String>>> queues) {
		Store.Account account = request.account();
		if (account == null) {
			return Answer.loginNeeded();
		}
		JSONObject project = project(request);
		if (project == null) {
			return Answer.refuse("项目不存在");
		}
		if (account.idCard.isEmpty()) {
			return Answer.fail("103", "请先完成实名认证");
		}
		BigDecimal amount = Store.amount(request.get("money"));
		BigDecimal least = InvestMessages.money(project, "leastmoney");
		BigDecimal most = InvestMessages.money(project, "mostmoney");
		if (amount == null || amount.compareTo(least) < 0 || amount.compareTo(most) > 0) {
			return Answer.refuse("投资金额须在" + Store.money(least) + "至" + Store.money(most) + "元之间");
		}
		if (amount.compareTo(left(request.store, project)) > 0) {
			return Answer.refuse("投资金额超过剩余可投金额");
		}
		if (amount.compareTo(account.balance) > 0) {
			return Answer.refuse("可用余额不足，请先充值");
		}
		String id = project.optString("crowdfundingid");
		List<Map<String, String>> queue = queues.get(id);
		if (queue == null) {
			queue = new ArrayList<Map<String, String>>();
			queues.put(id, queue);
		}
		for (Map<String, String> place : queue) {
			if (place.get("userid").equals(account.id)) {
				return Answer.refuse("您已在排队中");
			}
		}
		Map<String, String> place = new LinkedHashMap<String, String>();
		place.put("queueid", request.store.newId());
		place.put("userid", account.id);
		place.put("crowdfundingid", id);
		place.put("money", Store.money(amount));
		queue.add(place);
		return Answer.ok().put("queueid", place.get("queueid")).put("count", queue.size() - 1);
	}

	/** The queue that holds the user's place, or null. */
	private static List<Map<String, String>> queueOf(ServiceStandIn.Request request,
			Map<String, List<Map<String, String>>> queues) {
		for (List<Map<String, String>> queue : queues.values()) {
			for (Map<String, String> place : queue) {
				if (place.get("queueid").equals(request.get("queueid")) && place.get("userid").equals(request.get("userid"))) {
					return queue;
				}
			}
		}
		return null;
	}

	/**
	 * The state of a place: type 0 still waiting, 1 served and invested, 2 served but the balance
	 * or what is left did not allow the amount.
	 */
	private static Answer searchResult(ServiceStandIn.Request request, Map<String, List<Map<String, String>>> queues) {
		Store.Account account = request.account();
		if (account == null) {
			return Answer.loginNeeded();
		}
		List<Map<String, String>> queue = queueOf(request, queues);
		if (queue == null) {
			return Answer.refuse("您已不在排队中");
		}
		Map<String, String> head = queue.get(0);
		if (!head.get("queueid").equals(request.get("queueid"))) {
			int ahead = 0;
			while (!queue.get(ahead).get("queueid").equals(request.get("queueid"))) {
				ahead++;
			}
			return Answer.done("排队中，您前面还有" + ahead + "人").put("type", "0");
		}
		queue.remove(0);
		JSONObject project = InvestMessages.product(request.store, InvestMessages.CROWDFUNDING, head.get("crowdfundingid"));
		BigDecimal amount = new BigDecimal(head.get("money"));
		if (amount.compareTo(left(request.store, project)) > 0) {
			return Answer.done("本期众筹剩余额度不足，未能投资").put("type", "2");
		}
		if (amount.compareTo(account.balance) > 0) {
			return Answer.done("可用余额不足，请充值后再参与").put("type", "2");
		}
		InvestMessages.record(request.store, account, "1", project, head.get("crowdfundingid"), amount);
		return Answer.done("众筹投资成功").put("type", "1");
	}

	private static Answer dequeue(ServiceStandIn.Request request, Map<String, List<Map<String, String>>> queues) {
		List<Map<String, String>> queue = queueOf(request, queues);
		if (queue == null) {
			return Answer.refuse("您已不在排队中");
		}
		for (Iterator<Map<String, String>> places = queue.iterator(); places.hasNext();) {
			if (places.next().get("queueid").equals(request.get("queueid"))) {
				places.remove();
			}
		}
		return Answer.done("已退出排队");
	}
}
