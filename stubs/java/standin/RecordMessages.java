package standin;

import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the service stand-in: the messages of investment records, sign-out, revoking, assets,
 * income and expenses. They list and change what the investing areas recorded on the logged-in
 * account: its investments (status "0" investing, "1" gathering, "2" finished; this class sets
 * "revoked" and, for an early sign-out, "signout" = "1") and its movements.
 */
class RecordMessages {
	/** The share of the amount that an early sign-out costs (invest.json's termpublic.signoutcost). */
	static final BigDecimal SIGNOUT_RATE = new BigDecimal("0.005");

	static void register(ServiceStandIn service) {
		service.on("InvestingDepositsList", r -> list(r, service.baseUrl(), "0", "investingdepositsinfo"));
		service.on("GatheringDepositsList", r -> list(r, service.baseUrl(), "1", "gatheringdepositsinfo"));
		service.on("FinishedDepositsList", r -> list(r, service.baseUrl(), "2", "finisheddepositsinfo"));
		service.on("TermInvestmentSignoutDetail", RecordMessages::signOutDetail);
		service.on("TermInvestmentSignout", RecordMessages::signOut);
		service.on("CancelInvestment", RecordMessages::cancel);
		service.on("AssetsManagement", RecordMessages::assets);
		service.on("IncomeAndExpensesList", RecordMessages::incomeAndExpenses);
	}

	/** depositstype as the record screens send it: 1 crowdfunding, 2 world gold, 3 term. */
	static String depositsType(Map<String, String> investment) {
		String type = investment.get("investtype");
		return "1".equals(type) ? "1" : "0".equals(type) ? "2" : "3";
	}

	private static Answer list(ServiceStandIn.Request request, String base, String status, String tag) {
		Store.Account account = request.account();
		if (account == null) {
			return Answer.loginNeeded();
		}
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> investment : account.investments) {
			if (status.equals(investment.get("status"))
					&& request.get("depositstype").equals(depositsType(investment))) {
				found.add(0, investment);
			}
		}
		Answer answer = Answer.ok().put("count", found.size());
		for (Map<String, String> investment : Store.page(found, request.get("page"), request.get("pagesize"))) {
			answer.item(tag, record(investment, base));
		}
		return answer;
	}

	/** One investment as the record lists show it. */
	private static Map<String, String> record(Map<String, String> investment, String base) {
		String status = investment.get("status");
		boolean signedOut = "1".equals(investment.get("signout"));
		Map<String, String> item = new LinkedHashMap<String, String>();
		item.put("investrecordid", investment.get("id"));
		item.put("investmentid", investment.get("productid"));
		for (String key : new String[] { "title", "city", "investtype", "investmenthorizon",
				"annualizedincome", "discountrate", "deadlinetime", "deadlineday" }) {
			item.put(key, value(investment, key));
		}
		item.put("date", value(investment, "time"));
		item.put("investedmoney1", value(investment, "amount"));
		item.put("status", signedOut ? "已退出" : "0".equals(status) ? "投资中" : "1".equals(status) ? "收款中" : "已结束");
		item.put("plan", "0".equals(status) ? "0" : "1");
		item.put("gatherplan", "0".equals(status) || signedOut ? "1" : "0");
		item.put("signoutstatus", signedOut ? "1" : "0");
		item.put("investmentstates", signedOut ? "2" : "0");
		item.put("investmentincome", "2".equals(status) && !signedOut ? Store.money(InvestMessages.income(investment)) : "0.00");
		if (!"0".equals(status)) {
			item.put("electronicplan", base + "contract/" + investment.get("id") + ".html");
		}
		return item;
	}

	private static String value(Map<String, String> map, String key) {
		String value = map.get(key);
		return value == null ? "" : value;
	}


	/** The investment with this id in any account (the value), with its account (the key), or null. */
	private static Map.Entry<Store.Account, Map<String, String>> find(Store store, String id) {
		for (Store.Account account : store.accounts.values()) {
			for (Map<String, String> investment : account.investments) {
				if (investment.get("id").equals(id)) {
					return new AbstractMap.SimpleEntry<Store.Account, Map<String, String>>(account, investment);
				}
			}
		}
		return null;
	}

	private static Map.Entry<Store.Account, Map<String, String>> signOutable(ServiceStandIn.Request request) {
		Map.Entry<Store.Account, Map<String, String>> found = find(request.store, request.get("investrecordid"));
		if (found == null) {
			return null;
		}
		Map<String, String> investment = found.getValue();
		return "3".equals(depositsType(investment)) && "1".equals(investment.get("status"))
				&& !"1".equals(investment.get("signout")) ? found : null;
	}

	private static Answer signOutDetail(ServiceStandIn.Request request) {
		Map.Entry<Store.Account, Map<String, String>> found = signOutable(request);
		if (found == null) {
			return Answer.refuse("该投资不能提前退出");
		}
		Map<String, String> investment = found.getValue();
		BigDecimal amount = new BigDecimal(investment.get("amount"));
		return Answer.ok().put("terminvestmenttitle", value(investment, "title"))
				.put("amountmoney", Store.money(amount)).put("signoutcost", Store.money(fee(amount)))
				.put("signoutcostintroduction", request.store.data("invest").optJSONObject("termpublic").optString("signoutcost"));
	}

	static BigDecimal fee(BigDecimal amount) {
		return amount.multiply(SIGNOUT_RATE).setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/** Settles an early sign-out at once: the amount less the fee goes back to the balance. */
	private static Answer signOut(ServiceStandIn.Request request) {
		Map.Entry<Store.Account, Map<String, String>> found = signOutable(request);
		if (found == null) {
			return Answer.refuse("该投资不能提前退出");
		}
		Map<String, String> investment = found.getValue();
		Store.Account account = found.getKey();
		BigDecimal amount = new BigDecimal(investment.get("amount"));
		BigDecimal back = amount.subtract(fee(amount));
		investment.put("signout", "1");
		account.balance = account.balance.add(back);
		account.movements.add(BankMessages.movement("0", "提前退出", value(investment, "title"), back));
		return Answer.ok();
	}

	/** Revokes an investment whose subscription is still open: its amount goes back. */
	private static Answer cancel(ServiceStandIn.Request request) {
		Store.Account account = request.account();
		if (account == null) {
			return Answer.loginNeeded();
		}
		for (Map<String, String> investment : account.investments) {
			if (investment.get("id").equals(request.get("investrecordid"))) {
				if (!"0".equals(investment.get("status"))) {
					return Answer.refuse("该投资已满标，不可撤销");
				}
				BigDecimal amount = new BigDecimal(investment.get("amount"));
				investment.put("status", "revoked");
				account.balance = account.balance.add(amount);
				account.movements.add(BankMessages.movement("0", "撤销投资", value(investment, "title"), amount));
				return Answer.ok();
			}
		}
		return Answer.refuse("投资记录不存在");
	}


	/** Whether the investment counts in the financial assets: investing or gathering, not signed out. */
	private static boolean held(Map<String, String> investment) {
		String status = investment.get("status");
		return ("0".equals(status) || "1".equals(status)) && !"1".equals(investment.get("signout"));
	}

	/**
	 * The net assets that the account tab and the assets screen show: the balance and the financial
	 * assets (what is held), which the assets screen shows as its two parts.
	 */
	static BigDecimal netAssets(Store.Account account) {
		BigDecimal net = account.balance;
		for (Map<String, String> investment : account.investments) {
			if (held(investment)) {
				net = net.add(new BigDecimal(investment.get("amount")));
			}
		}
		return net;
	}

	/** Totals of the account: the balance and what is invested in each kind, not yet finished. */
	private static Answer assets(ServiceStandIn.Request request) {
		Store.Account account = request.account();
		if (account == null) {
			return Answer.loginNeeded();
		}
		Map<String, BigDecimal> invested = new LinkedHashMap<String, BigDecimal>();
		invested.put("1", BigDecimal.ZERO);
		invested.put("2", BigDecimal.ZERO);
		invested.put("3", BigDecimal.ZERO);
		BigDecimal frozen = BigDecimal.ZERO;
		for (Map<String, String> investment : account.investments) {
			if (held(investment)) {
				BigDecimal amount = new BigDecimal(investment.get("amount"));
				String type = depositsType(investment);
				invested.put(type, invested.get(type).add(amount));
				if ("0".equals(investment.get("status"))) {
					frozen = frozen.add(amount);
				}
			}
		}
		BigDecimal financial = invested.get("1").add(invested.get("2")).add(invested.get("3"));
		return Answer.ok().put("netassets1", Store.money(netAssets(account)))
				.put("financialassets1", Store.money(financial))
				.put("accountbalance1", Store.money(account.balance))
				.put("crowdfundinginvest1", Store.money(invested.get("1")))
				.put("worldgoldinvest1", Store.money(invested.get("2")))
				.put("terminvest1", Store.money(invested.get("3")))
				.put("freezemoney1", Store.money(frozen))
				.put("usablemoney1", Store.money(account.balance));
	}

	/** The account's movements, newest first. */
	private static Answer incomeAndExpenses(ServiceStandIn.Request request) {
		Store.Account account = request.account();
		if (account == null) {
			return Answer.loginNeeded();
		}
		List<Map<String, String>> all = new ArrayList<Map<String, String>>();
		for (Map<String, String> movement : account.movements) {
			all.add(0, movement);
		}
		Answer answer = Answer.ok().put("count", all.size());
		for (Map<String, String> movement : Store.page(all, request.get("page"), request.get("pageSize"))) {
			answer.item("incomeandexpensesinfo", movement);
		}
		return answer;
	}
}
