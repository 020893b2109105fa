package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Part of the service stand-in: the messages of term investments, world gold and investing. The
 * products are the records of stubs/data/products.json ("terminvestment", "worldgold",
 * "crowdfunding", each with its id under the kind's name plus "id"); a product's plan is the share
 * sold before the stand-in started, and what is left is its total less that share and what the
 * accounts invested in it since. Investing takes the amount off the balance and records the
 * investment on the account (the fields the record screens read: id, productid, investtype 0 world
 * gold / 1 crowdfunding / 3 term, title, amount, time, status 0 investing / 1 gathering once the
 * product is full) with a movement; a product not open yet (projectstatus 1 or 5) takes nothing. Interest is simple, at the yearly rate: monthly for a horizon
 * in months, with the principal in the last month; all at the end for one in days.
 */
class InvestMessages {
	static final String TERM = "terminvestment";
	static final String WORLD_GOLD = "worldgold";
	static final String CROWDFUNDING = "crowdfunding";

	static void register(ServiceStandIn service) {
		service.on("TermInvestmentDetail", r -> termDetail(r, service.baseUrl()));
		service.on("WorldGoldDetail", r -> worldGoldDetail(r));
		service.on("TermInvestmentHistoryList", r -> history(r, r.get("terminvestmentid")));
		service.on("WorldGoldInvestmentHistoryList", r -> history(r, r.get("WorldGoldId")));
		service.on("TermInvestmentPublicMessage", r -> publicMessage(r));
		service.on("InvestmentIncomePlan", r -> incomePlan(r));
		service.on("TermInvestmentInvestment", r -> invest(r, TERM, r.get("terminvestmentid")));
		service.on("WorldGoldSubmit", r -> invest(r, WORLD_GOLD, r.get("worldgoldid")));
		service.on("GatheringPlanList", r -> gatheringPlan(r));
		service.on("GatherDepositsList", r -> gatherDeposits(r));
	}

	/** The product of this kind with this id, or null. */
	static JSONObject product(Store store, String kind, String id) {
		JSONArray all = store.data("products").optJSONArray(kind);
		for (int i = 0; i < all.length(); i++) {
			if (all.optJSONObject(i).optString(kind + "id").equals(id)) {
				return all.optJSONObject(i);
			}
		}
		return null;
	}

	/** The product's total in yuan (a crowdfunding project's: its first stage). */
	static BigDecimal total(String kind, JSONObject product) {
		if (CROWDFUNDING.equals(kind)) {
			return money(product, "crowdfundingmoney");
		}
		BigDecimal total = money(product, WORLD_GOLD.equals(kind) ? "totalprojectcost1" : "totalprojectcost");
		return "万元".equals(product.optString("totalprojectcostmodule")) ? total.multiply(new BigDecimal(10000)) : total;
	}

	/** What is sold of the product: its plan share of the total and what the accounts invested. */
	static BigDecimal sold(Store store, String kind, JSONObject product) {
		BigDecimal sold = total(kind, product).multiply(new BigDecimal(product.optString("plan", "0")))
				.divide(new BigDecimal(100), 2, RoundingMode.DOWN);
		return sold.add(invested(store, product.optString(kind + "id")));
	}

	/** What all accounts invested in the product, revoked investments left out. */
	static BigDecimal invested(Store store, String productId) {
		BigDecimal sold = BigDecimal.ZERO;
		for (Store.Account account : store.accounts.values()) {
			for (Map<String, String> investment : account.investments) {
				if (productId.equals(investment.get("productid")) && !"revoked".equals(investment.get("status"))) {
					sold = sold.add(new BigDecimal(investment.get("amount")));
				}
			}
		}
		return sold;
	}

	static BigDecimal money(JSONObject product, String key) {
		return new BigDecimal(product.optString(key));
	}

	/** The share of the total that is sold, in percent with two decimals. */
	static String percent(BigDecimal sold, BigDecimal total) {
		return sold.multiply(new BigDecimal(100)).divide(total, 2, RoundingMode.DOWN).toPlainString();
	}

	/** The number of a horizon such as "90" or "6个月". */
	static int horizon(String text) {
		return Integer.parseInt(text.replaceAll("[^0-9].*$", ""));
	}

	/** The interest of the amount at the yearly rate (percent) over the months, or days ("天"). */
	static BigDecimal interest(BigDecimal amount, String rate, int horizon, String unit) {
		return amount.multiply(new BigDecimal(rate)).multiply(new BigDecimal(horizon))
				.divide(new BigDecimal("天".equals(unit) ? 36500 : 1200), 2, RoundingMode.HALF_UP);
	}

	/**
	 * The payments of an amount invested at the time: each a map of date (yyyy-MM-dd), interest,
	 * principal (all of it with the last) and paid ("1" once its date is past).
	 */
	static List<Map<String, String>> payments(BigDecimal amount, String rate, int horizon, String unit, Date from) {
		List<Map<String, String>> payments = new ArrayList<Map<String, String>>();
		boolean days = "天".equals(unit);
		int count = days ? 1 : horizon;
		BigDecimal each = days ? interest(amount, rate, horizon, unit) : interest(amount, rate, 1, unit);
		Calendar date = Calendar.getInstance();
		date.setTime(from);
		for (int i = 1; i <= count; i++) {
			date.add(days ? Calendar.DAY_OF_MONTH : Calendar.MONTH, days ? horizon : 1);
			Map<String, String> payment = new LinkedHashMap<String, String>();
			payment.put("date", Store.format("yyyy-MM-dd", date.getTime()));
			payment.put("interest", Store.money(each));
			payment.put("principal", Store.money(i == count ? amount : BigDecimal.ZERO));
			payment.put("paid", date.getTime().before(new Date()) ? "1" : "0");
			payments.add(payment);
		}
		return payments;
	}

	/** The product's fields that the detail answers copy as they are. */
	static void putFields(Answer answer, JSONObject product, String... skip) {
		List<String> skipped = Arrays.asList(skip);
		for (Iterator<String> keys = product.keys(); keys.hasNext();) {
			String key = keys.next();
			Object value = product.opt(key);
			if (!skipped.contains(key) && !(value instanceof JSONArray)) {
				answer.put(key, value);
			}
		}
	}

	/**
	 * The fields the term and world gold details share: progress, what is left, the payments of
	 * the least amount (incomeinfo items) with their totals.
	 */
	private static Answer detail(Store store, String kind, JSONObject product) {
		BigDecimal total = total(kind, product);
		BigDecimal sold = sold(store, kind, product);
		BigDecimal base = money(product, "baseinvestmentmoney");
		int number = horizon(product.optString("investmenthorizon"));
		String unit = product.optString("investmenthorizonmodule");
		Answer answer = Answer.ok();
		putFields(answer, product, "investmenthorizon", "baseinvestmentmoney", "protocolurl", "plan", "projectstatus",
				"totalprojectcost", "totalprojectcost1", "audits");
		answer.put("investmenthorizon", number + unit).put("baseinvesttime", number + unit)
				.put("totalprojectcost", Store.money(total)).put("plan", percent(sold, total))
				.put("surplusinvestmentmoney", Store.money(total.subtract(sold)));
		BigDecimal discount = interest(base, product.optString("discountrate"), number, unit);
		answer.put("discountinterest", discount.signum() == 0 ? "0" : Store.money(discount));
		BigDecimal totalInterest = BigDecimal.ZERO;
		for (Map<String, String> payment : payments(base, product.optString("annualizedincome"), number, unit, new Date())) {
			Map<String, String> item = new LinkedHashMap<String, String>();
			item.put("incomedate", payment.get("date"));
			item.put("interest", payment.get("interest"));
			item.put("principal", payment.get("principal"));
			answer.item("incomeinfo", item);
			totalInterest = totalInterest.add(new BigDecimal(payment.get("interest")));
		}
		return answer.put("totalinterest", Store.money(totalInterest));
	}

	private static Answer termDetail(ServiceStandIn.Request request, String base) {
		JSONObject product = product(request.store, TERM, request.get("terminvestmentid"));
		if (product == null) {
			return Answer.refuse("项目不存在");
		}
		boolean full = sold(request.store, TERM, product).compareTo(total(TERM, product)) >= 0;
		return detail(request.store, TERM, product).put("terminvestmentstatus", full ? "1" : "0")
				.put("projectstatus", full ? "2" : product.optString("projectstatus"))
				.put("protocolurl", base + product.optString("protocolurl"))
				.put("baseinvestmentmoney", product.optString("baseinvestmentmoney"));
	}

	/** The world gold detail: as the term one, with the borrower, and the audits as auditinfo items. */
	private static Answer worldGoldDetail(ServiceStandIn.Request request) {
		JSONObject product = product(request.store, WORLD_GOLD, request.get("worldgoldid"));
		if (product == null) {
			return Answer.refuse("项目不存在");
		}
		Answer answer = detail(request.store, WORLD_GOLD, product)
				.put("baseinvestmentmoney1", product.optString("baseinvestmentmoney"));
		if (sold(request.store, WORLD_GOLD, product).compareTo(total(WORLD_GOLD, product)) >= 0) {
			answer.put("worldgoldstatus", "0");
		}
		for (String project : product.optString("audits").split(";")) {
			Map<String, String> audit = new LinkedHashMap<String, String>();
			audit.put("auditproject", project);
			audit.put("auditstatus", "0");
			answer.item("auditinfo", audit);
		}
		return answer;
	}

	/** Who invested in the product, newest first, a page of investmenthistoryinfo items. */
	static Answer history(ServiceStandIn.Request request, String productId) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Store.Account account : request.store.accounts.values()) {
			for (Map<String, String> investment : account.investments) {
				if (productId.equals(investment.get("productid")) && !"revoked".equals(investment.get("status"))) {
					Map<String, String> row = new LinkedHashMap<String, String>();
					row.put("invester", account.realName.isEmpty() ? account.phone : account.realName);
					row.put("amountmoney", investment.get("amount"));
					row.put("investmentdate", investment.get("time"));
					rows.add(row);
				}
			}
		}
		Collections.sort(rows, new Comparator<Map<String, String>>() {
			@Override
			public int compare(Map<String, String> a, Map<String, String> b) {
				return b.get("investmentdate").compareTo(a.get("investmentdate"));
			}
		});
		Answer answer = Answer.ok().put("count", rows.size());
		for (Map<String, String> row : Store.page(rows, request.get("page"), request.get("pagesize"))) {
			answer.item("investmenthistoryinfo", row);
		}
		return answer;
	}

	private static Answer publicMessage(ServiceStandIn.Request request) {
		JSONObject texts = request.store.data("invest").optJSONObject("termpublic");
		Answer answer = Answer.ok().put("projectntroduction", texts.optString("projectntroduction"))
				.put("signoutcost", texts.optString("signoutcost")).put("servicecost", texts.optString("servicecost"));
		JSONArray questions = texts.optJSONArray("questions");
		for (int i = 0; i < questions.length(); i++) {
			answer.open("questioninfo").put("questiontitle", questions.optJSONObject(i).optString("questiontitle"))
					.put("questionanswer", questions.optJSONObject(i).optString("questionanswer")).close("questioninfo");
		}
		return answer;
	}

	/** The income an amount would earn: type 1 a term product, 0 world gold, id in terminvestmentid. */
	private static Answer incomePlan(ServiceStandIn.Request request) {
		JSONObject product = product(request.store, "1".equals(request.get("type")) ? TERM : WORLD_GOLD,
				request.get("terminvestmentid"));
		BigDecimal amount = Store.amount(request.get("money"));
		if (product == null) {
			return Answer.refuse("项目不存在");
		}
		if (amount == null) {
			return Answer.refuse("投资金额格式错误");
		}
		return Answer.ok().put("investmentmoney", Store.money(interest(amount, product.optString("annualizedincome"),
				horizon(product.optString("investmenthorizon")), product.optString("investmenthorizonmodule"))) + "元");
	}

	private static Answer invest(ServiceStandIn.Request request, String kind, String id) {
		Store.Account account = request.account();
		if (account == null) {
			return Answer.loginNeeded();
		}
		JSONObject product = product(request.store, kind, id);
		if (product == null) {
			return Answer.refuse("项目不存在");
		}
		if ("1".equals(product.optString("projectstatus")) || "5".equals(product.optString("projectstatus"))) {
			return Answer.refuse("项目尚未开始，请在开标后投资");
		}
		BigDecimal amount = Store.amount(request.get("money"));
		if (amount == null) {
			return Answer.refuse("投资金额格式错误");
		}
		BigDecimal base = money(product, "baseinvestmentmoney");
		BigDecimal left = total(kind, product).subtract(sold(request.store, kind, product));
		if (amount.compareTo(base) < 0) {
			return Answer.refuse("投资金额不能低于起投金额" + Store.money(base) + "元");
		}
		if (TERM.equals(kind) && amount.remainder(base).signum() != 0) {
			return Answer.refuse("投资金额必须是起投金额的整数倍");
		}
		if (amount.compareTo(left) > 0) {
			return Answer.refuse("投资金额超过剩余可投金额" + Store.money(left) + "元");
		}
		if (amount.compareTo(account.balance) > 0) {
			return Answer.refuse("可用余额不足，请先充值");
		}
		record(request.store, account, TERM.equals(kind) ? "3" : "0", product, id, amount);
		return Answer.done("投资成功");
	}

	/**
	 * Takes the amount off the balance and records the investment and its movement; once the
	 * product is full, its investments turn from investing (0) to gathering (1).
	 */
	static Map<String, String> record(Store store, Store.Account account, String investType, JSONObject product,
			String productId, BigDecimal amount) {
		Date now = new Date();
		String unit = product.optString("investmenthorizonmodule");
		int horizon = product.has("investmenthorizon") ? horizon(product.optString("investmenthorizon")) : 0;
		Calendar deadline = Calendar.getInstance();
		deadline.add("天".equals(unit) ? Calendar.DAY_OF_MONTH : Calendar.MONTH, horizon);
		Map<String, String> investment = new LinkedHashMap<String, String>();
		investment.put("id", store.newId());
		investment.put("productid", productId);
		investment.put("investtype", investType);
		investment.put("title", product.optString("title"));
		investment.put("city", product.optString("city"));
		investment.put("amount", Store.money(amount));
		investment.put("time", Store.format("yyyy-MM-dd HH:mm:ss", now));
		investment.put("status", "0");
		investment.put("annualizedincome", product.optString("annualizedincome"));
		investment.put("discountrate", product.optString("discountrate"));
		investment.put("horizon", String.valueOf(horizon));
		investment.put("unit", unit);
		investment.put("investmenthorizon", horizon == 0 ? "" : horizon + unit);
		investment.put("repaytype", product.optString("incometype"));
		investment.put("deadlinetime", Store.format("yyyy-MM-dd", deadline.getTime()));
		investment.put("deadlineday", String.valueOf((deadline.getTimeInMillis() - now.getTime()) / 86400000L));
		account.balance = account.balance.subtract(amount);
		account.investments.add(investment);
		account.movements.add(BankMessages.movement("1", "投资", investment.get("title"), amount));
		String kind = kindOf(investType);
		if (sold(store, kind, product).compareTo(total(kind, product)) >= 0) {
			for (Store.Account each : store.accounts.values()) {
				for (Map<String, String> other : each.investments) {
					if (productId.equals(other.get("productid")) && "0".equals(other.get("status"))) {
						other.put("status", "1");
					}
				}
			}
		}
		return investment;
	}

	static String kindOf(String investType) {
		return "0".equals(investType) ? WORLD_GOLD : "1".equals(investType) ? CROWDFUNDING : TERM;
	}

	/** The payments of a gathering or finished term or world gold investment, as the plan lists them. */
	private static List<Map<String, String>> plan(Map<String, String> investment) {
		Date time;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
			time = format.parse(investment.get("time"));
		} catch (ParseException e) {
			throw new IllegalStateException(e);
		}
		List<Map<String, String>> plan = payments(new BigDecimal(investment.get("amount")),
				investment.get("annualizedincome"), Integer.parseInt(investment.get("horizon")), investment.get("unit"), time);
		for (int i = 0; i < plan.size(); i++) {
			Map<String, String> payment = plan.get(i);
			BigDecimal due = new BigDecimal(payment.get("interest")).add(new BigDecimal(payment.get("principal")));
			boolean paid = "1".equals(payment.get("paid"));
			payment.put("staging", String.valueOf(i + 1));
			payment.put("due", Store.money(due));
			payment.put("realgather", paid ? Store.money(due) : "0.00");
			payment.put("status", paid ? "已回款" : "待回款");
			payment.put("type", i == plan.size() - 1 ? "本金利息" : "利息");
		}
		return plan;
	}

	private static boolean gathering(Map<String, String> investment) {
		return ("1".equals(investment.get("status")) || "2".equals(investment.get("status")))
				&& !"1".equals(investment.get("investtype"));
	}

	/** The income of an investment: the interest of the paid payments of its plan (none before it gathers). */
	static BigDecimal income(Map<String, String> investment) {
		BigDecimal income = BigDecimal.ZERO;
		if (gathering(investment)) {
			for (Map<String, String> payment : plan(investment)) {
				if ("1".equals(payment.get("paid"))) {
					income = income.add(new BigDecimal(payment.get("interest")));
				}
			}
		}
		return income;
	}

	/** The payment plan of one of the account's investments (gatheringplaninfo items) with its sums. */
	private static Answer gatheringPlan(ServiceStandIn.Request request) {
		Store.Account account = request.account();
		if (account == null) {
			return Answer.loginNeeded();
		}
		for (Map<String, String> investment : account.investments) {
			if (investment.get("id").equals(request.get("investrecordid"))) {
				if (!gathering(investment)) {
					return Answer.refuse("该投资尚未开始回款");
				}
				BigDecimal gathered = BigDecimal.ZERO;
				BigDecimal ungathered = BigDecimal.ZERO;
				Answer answer = Answer.ok();
				for (Map<String, String> payment : plan(investment)) {
					BigDecimal due = new BigDecimal(payment.get("due"));
					if ("1".equals(payment.get("paid"))) {
						gathered = gathered.add(due);
					} else {
						ungathered = ungathered.add(due);
					}
					answer.open("gatheringplaninfo");
					for (String key : new String[] { "staging", "principal", "interest", "realgather", "status", "type" }) {
						answer.put(key, payment.get(key));
					}
					answer.put("repaymentdate", payment.get("date")).close("gatheringplaninfo");
				}
				BigDecimal discount = interest(new BigDecimal(investment.get("amount")), investment.get("discountrate"),
						Integer.parseInt(investment.get("horizon")), investment.get("unit"));
				return answer.put("gatheredmoney", Store.money(gathered)).put("ungatheredmoney", Store.money(ungathered))
						.put("repaytype", investment.get("repaytype"))
						.put("discountrateincome", discount.signum() == 0 ? "0" : Store.money(discount));
			}
		}
		return Answer.refuse("投资记录不存在");
	}

	/**
	 * The payments of all the account's gathering investments: type 1 those received, 2 those to
	 * come, as gatherdepositsinfo items, the nearest first.
	 */
	private static Answer gatherDeposits(ServiceStandIn.Request request) {
		Store.Account account = request.account();
		if (account == null) {
			return Answer.loginNeeded();
		}
		final boolean received = "1".equals(request.get("type"));
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> investment : account.investments) {
			if (gathering(investment)) {
				for (Map<String, String> payment : plan(investment)) {
					if ("1".equals(payment.get("paid")) == received) {
						Map<String, String> row = new LinkedHashMap<String, String>();
						row.put("title", investment.get("title"));
						row.put("investmentid", investment.get("productid"));
						row.put("city", investment.get("city"));
						row.put("money", payment.get("due"));
						row.put("date", payment.get("date"));
						row.put("type", payment.get("type"));
						row.put("investtype", investment.get("investtype"));
						row.put("status", payment.get("status"));
						rows.add(row);
					}
				}
			}
		}
		Collections.sort(rows, new Comparator<Map<String, String>>() {
			@Override
			public int compare(Map<String, String> a, Map<String, String> b) {
				int order = a.get("date").compareTo(b.get("date"));
				return received ? -order : order;
			}
		});
		Answer answer = Answer.ok().put("count", rows.size());
		for (Map<String, String> row : Store.page(rows, request.get("page"), request.get("pageSize"))) {
			answer.item("gatherdepositsinfo", row);
		}
		return answer;
	}
}
