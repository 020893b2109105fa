package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Part of the service stand-in: the messages of loans. The products, cities, estates and banners
 * come from stubs/data/loan.json; each application sent is kept in {@link Store#loans} and listed
 * with its progress ("stage", the number of the six steps done; 6 is lent) and, once lent, its
 * repayment plan: equal parts of the principal plus the monthly rate on the whole principal, one
 * part a month from the lending day. Amounts are sent in 万元 and planned in 元.
 */
class LoanMessages {
	static void register(final ServiceStandIn service) {
		final String base = service.baseUrl();
		service.on("advertisementInfo", request -> {
			Answer answer = Answer.ok();
			JSONArray banners = data(request).optJSONArray("banners");
			for (int i = 0; i < banners.length(); i++) {
				answer.item("advertisementdetail", Store.linked(banners.optJSONObject(i), base));
			}
			return answer;
		});
		service.on("ShareActivityDisplayed", request -> Answer.ok().putAll(
				Store.linked(data(request).optJSONObject("shareactivity"), base)));
		service.on("GetLoanUseDes", request -> {
			JSONObject use = data(request).optJSONObject("uses").optJSONObject(request.get("LoanUse"));
			if (use == null || !use.has("title")) {
				return Answer.refuse("贷款用途不存在");
			}
			return Answer.ok().put("title", use.optString("title")).put("loanusedes", use.optString("loanusedes"));
		});
		service.on("GetCityList", request -> {
			Answer answer = Answer.ok();
			JSONArray cities = data(request).optJSONArray("cities");
			for (int i = 0; i < cities.length(); i++) {
				JSONObject city = cities.optJSONObject(i);
				if (!request.get("LoanUse").isEmpty() && city.optString("uses").contains(request.get("LoanUse"))) {
					answer.open("city").put("name", city.optString("name")).put("pinyin", city.optString("pinyin")).close("city");
				}
			}
			return answer;
		});
		// The recommended new-house estates of a city, for small new-house loans.
		service.on("GetLouPanInfo", request -> {
			Answer answer = Answer.ok();
			for (JSONObject estate : estates(request, "xf", request.get("City"), "")) {
				if (estate.optBoolean("recommend")) {
					answer.open("loupaninfodetail").put("loupanname", estate.optString("name"))
							.put("loupanid", estate.optString("id")).close("loupaninfodetail");
				}
			}
			return answer;
		});
		// Estate search: new houses (xf) by strCity and strKeyword, second-hand (esf) by city and keyword.
		service.on("Loupan", request -> {
			Answer answer = Answer.ok();
			if ("xf".equals(request.get("loupanpurpose"))) {
				for (JSONObject estate : estates(request, "xf", request.get("strCity"), request.get("strKeyword"))) {
					answer.open("hit").put("title", estate.optString("name")).put("newcode", estate.optString("id")).close("hit");
				}
			} else {
				for (JSONObject estate : estates(request, "esf", request.get("city"), request.get("keyword"))) {
					answer.open("houseinfo").put("projname", estate.optString("name"))
							.put("projcode", estate.optString("id")).close("houseinfo");
				}
			}
			return answer;
		});
		service.on("LoanApply", request -> {
			JSONObject use = data(request).optJSONObject("uses").optJSONObject(request.get("LoanUse"));
			BigDecimal amount = Store.amount(request.get("LoanMoney"));
			BigDecimal limit = new BigDecimal("3".equals(request.get("LoanUse")) ? 999 : 9999);
			if (use == null) {
				return Answer.refuse("贷款用途不存在");
			} else if (amount == null || amount.compareTo(BigDecimal.ONE) < 0 || amount.compareTo(limit) > 0) {
				return Answer.refuse("申请金额有误");
			} else if (!offered(request, request.get("City"), request.get("LoanUse"))) {
				return Answer.refuse("该城市暂不提供此贷款");
			} else if (request.get("LouPanName").isEmpty()) {
				return Answer.refuse("请选择楼盘");
			} else if (request.get("ApplyName").isEmpty()) {
				return Answer.refuse("请输入借款人姓名");
			} else if (!request.get("UserPhone").matches(AccountMessages.MOBILE)) {
				return Answer.refuse("请输入正确的手机号");
			}
			Map<String, String> loan = new LinkedHashMap<String, String>();
			loan.put("applyid", "DK" + request.store.newId());
			loan.put("uid", request.get("Uid"));
			loan.put("userid", request.get("UserName"));
			loan.put("phone", request.get("UserPhone"));
			loan.put("use", request.get("LoanUse"));
			loan.put("amount", amount.stripTrailingZeros().toPlainString());
			loan.put("city", request.get("City"));
			loan.put("houseid", request.get("LouPanId"));
			loan.put("housename", request.get("LouPanName"));
			loan.put("applier", request.get("ApplyName"));
			loan.put("referrer", request.get("Referrer"));
			loan.put("channel", request.get("ChannelId"));
			loan.put("time", String.valueOf(System.currentTimeMillis()));
			loan.put("stage", "1");
			loan.put("read", "0");
			request.store.loans.add(loan);
			return Answer.ok().put("applyid", loan.get("applyid")).put("userid", request.get("UserName"));
		});
		// The loan tab: how many applications, whether one is unread, this month's dues of lent loans.
		service.on("MyLoanInfoDes", request -> {
			List<Map<String, String>> loans = loans(request, request.get("userphone"), request.get("uid"));
			Answer answer = Answer.ok().put("applycount", loans.size()).put("ishaveapply", loans.isEmpty() ? "0" : "1");
			String unread = "1";
			BigDecimal monthDue = BigDecimal.ZERO;
			for (Map<String, String> loan : loans) {
				unread = "0".equals(loan.get("read")) ? "0" : unread;
				for (Map<String, String> part : plan(request, loan)) {
					monthDue = monthDue.add(new BigDecimal(part.get("thismonth")));
				}
			}
			answer.put("isreadapp", unread).put("monthremain", monthDue.signum() == 0 ? "0" : Store.money(monthDue));
			for (Map<String, String> loan : loans) {
				answer.open("myloaninfodetail").put("applyid", loan.get("applyid")).put("applystatus", loan.get("stage"))
						.put("loanuse", use(request, loan).optString("name")).put("loanusenum", loan.get("use"))
						.close("myloaninfodetail");
			}
			return answer;
		});
		service.on("MyApplyList", request -> {
			List<Map<String, String>> loans = loans(request, request.get("UserPhone"), request.get("Uid"));
			Answer answer = Answer.ok().put("applycount", loans.size());
			Collections.reverse(loans);
			for (Map<String, String> loan : Store.page(loans, request.get("CurrentPage"), request.get("pagesize"))) {
				answer.open("myloaninfodetail").put("applyid", loan.get("applyid"))
						.put("applydate", time(loan, "yyyy-MM-dd")).put("loanuse", use(request, loan).optString("name"))
						.put("loanusenum", loan.get("use")).put("loanmoney", loan.get("amount"))
						.put("loanmonth", use(request, loan).optString("months")).put("isreadapp", loan.get("read"))
						.put("applystatus", status(request, loan)).put("applystatusnum", loan.get("stage"))
						.close("myloaninfodetail");
			}
			return answer;
		});
		// Opening an application's details marks it read.
		service.on("GetApplyDetailInfo", request -> {
			Map<String, String> loan = loan(request);
			if (loan == null) {
				return Answer.refuse("申请不存在");
			}
			loan.put("read", "1");
			JSONObject manager = data(request).optJSONObject("manager");
			Answer answer = Answer.ok().put("applyid", loan.get("applyid")).put("applystatus", status(request, loan))
					.put("applydate", time(loan, "yyyy-MM-dd")).put("loanuse", use(request, loan).optString("name"))
					.put("loupancity", loan.get("city")).put("loupanname", loan.get("housename"))
					.put("loanmoney", loan.get("amount")).put("loanmonth", use(request, loan).optString("months"))
					.put("managername", manager.optString("name")).put("managerphone", manager.optString("phone"));
			JSONArray nodes = data(request).optJSONArray("nodes");
			for (int i = 0; i < nodes.length(); i++) {
				boolean done = i < Store.toInt(loan.get("stage"), 0);
				answer.open("applyprogress").put("checknode", nodes.optString(i)).put("checkstatus", done ? "1" : "0")
						.put("updatedate", done ? time(loan, "yyyy-MM-dd,HH:mm") : "").close("applyprogress");
			}
			return answer;
		});
		// The current plan of a lent loan (the repayment tab).
		service.on("GetMyRepayPlanInfo", request -> {
			Map<String, String> loan = loan(request);
			if (loan == null || !"6".equals(loan.get("stage"))) {
				return Answer.refuse("该借款尚未放款");
			}
			List<Map<String, String>> plan = plan(request, loan);
			BigDecimal total = BigDecimal.ZERO;
			int current = 1;
			for (Map<String, String> part : plan) {
				total = total.add(new BigDecimal(part.get("amount")));
				current += "2".equals(part.get("code")) ? 0 : 1;
			}
			JSONObject use = use(request, loan);
			Answer answer = Answer.ok().put("applyid", loan.get("applyid")).put("loanuse", use.optString("name"))
					.put("loandetail", use.optString("rules")).put("loanmoney", loan.get("amount"))
					.put("loanmonth", plan.size()).put("loandate", time(loan, "yyyy-MM-dd"))
					.put("repayperiod", "每月" + time(loan, "d") + "日还款").put("currentperiod", Math.min(current, plan.size()))
					.put("factpaytotal", "0.00").put("shouldpayleave", Store.money(total)).put("shouldpaytotal", Store.money(total));
			for (Map<String, String> part : plan) {
				answer.open("currentrepayplaninfo").put("currentperioddate", part.get("date"))
						.put("repaystatus", part.get("status")).put("repaytype", "第" + part.get("period") + "期")
						.put("currentshouldpay", part.get("amount")).put("overduedays", part.get("overduedays"))
						.put("overduemoney", part.get("overduemoney")).close("currentrepayplaninfo");
			}
			return answer;
		});
		// The whole plan of a lent loan, period by period.
		service.on("GetRepayPlanInfo", request -> {
			Map<String, String> loan = loan(request);
			if (loan == null || !"6".equals(loan.get("stage"))) {
				return Answer.refuse("该借款尚未放款");
			}
			List<Map<String, String>> plan = plan(request, loan);
			BigDecimal total = BigDecimal.ZERO;
			for (Map<String, String> part : plan) {
				total = total.add(new BigDecimal(part.get("amount")));
			}
			Answer answer = Answer.ok().put("applyid", loan.get("applyid")).put("paytotal", "0.00")
					.put("leavetotal", Store.money(total)).put("loanmonth", plan.size()).put("loanmoney", loan.get("amount"))
					.put("loanuse", use(request, loan).optString("name")).put("loanusenum", loan.get("use"))
					.put("loupanid", loan.get("houseid")).put("loupanname", loan.get("housename"));
			for (Map<String, String> part : plan) {
				answer.open("repayplanout").put("repayperoid", part.get("date")).put("shouldpaytotal", part.get("amount"))
						.put("repaystatus", part.get("status")).put("overduedays", part.get("overduedays"))
						.put("overduemoney", part.get("overduemoney")).close("repayplanout");
			}
			return answer;
		});
		// Paying back early: the principal not yet due, with a penalty of 1% of it.
		service.on("GetAdvanceRepayInfo", request -> {
			Map<String, String> loan = loan(request);
			if (loan == null || !"6".equals(loan.get("stage"))) {
				return Answer.refuse("该借款尚未放款");
			}
			BigDecimal principal = BigDecimal.ZERO;
			List<Map<String, String>> plan = plan(request, loan);
			for (Map<String, String> part : plan) {
				principal = principal.add("2".equals(part.get("code")) ? new BigDecimal(part.get("principal")) : BigDecimal.ZERO);
			}
			JSONObject manager = data(request).optJSONObject("manager");
			return Answer.ok().put("applyid", loan.get("applyid")).put("loanuse", use(request, loan).optString("name"))
					.put("loanmoney", loan.get("amount")).put("loanmonth", plan.size())
					.put("overduemoney", Store.money(principal.movePointLeft(2)))
					.put("aheaddetail", "提前还款需结清剩余本金" + Store.money(principal) + "元")
					.put("managername", manager.optString("name")).put("managerphone", manager.optString("phone"));
		});
	}

	private static JSONObject data(ServiceStandIn.Request request) {
		return request.store.data("loan");
	}

	private static JSONObject use(ServiceStandIn.Request request, Map<String, String> loan) {
		return data(request).optJSONObject("uses").optJSONObject(loan.get("use"));
	}

	private static String status(ServiceStandIn.Request request, Map<String, String> loan) {
		return data(request).optJSONArray("statuses").optString(Store.toInt(loan.get("stage"), 0) - 1);
	}

	private static boolean offered(ServiceStandIn.Request request, String cityName, String use) {
		JSONArray cities = data(request).optJSONArray("cities");
		for (int i = 0; i < cities.length(); i++) {
			if (cities.optJSONObject(i).optString("name").equals(cityName)) {
				return cities.optJSONObject(i).optString("uses").contains(use);
			}
		}
		return false;
	}

	private static List<JSONObject> estates(ServiceStandIn.Request request, String purpose, String city, String keyword) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray estates = data(request).optJSONArray("estates");
		for (int i = 0; i < estates.length(); i++) {
			JSONObject estate = estates.optJSONObject(i);
			if (purpose.equals(estate.optString("purpose")) && estate.optString("city").equals(city)
					&& estate.optString("name").contains(keyword)) {
				found.add(estate);
			}
		}
		return found;
	}

	/** The applications sent with the phone, or without one, by the session token. */
	private static List<Map<String, String>> loans(ServiceStandIn.Request request, String phone, String uid) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> loan : request.store.loans) {
			if (phone.isEmpty() ? !uid.isEmpty() && uid.equals(loan.get("uid")) : phone.equals(loan.get("phone"))) {
				found.add(loan);
			}
		}
		return found;
	}

	/** The application named by ApplyId; one sent with another phone than UserPhone is not found. */
	private static Map<String, String> loan(ServiceStandIn.Request request) {
		for (Map<String, String> loan : request.store.loans) {
			if (loan.get("applyid").equals(request.get("ApplyId"))
					&& (request.get("UserPhone").isEmpty() || request.get("UserPhone").equals(loan.get("phone")))) {
				return loan;
			}
		}
		return null;
	}

	/**
	 * The repayment plan of a lent loan (empty before): one part a month from the lending day, each
	 * the principal divided by the months plus the monthly rate on the whole principal. A part
	 * past its day is overdue (code 3, 0.05% of the part a day), the others are due (code 2).
	 * "thismonth" is the part due in the current month.
	 */
	private static List<Map<String, String>> plan(ServiceStandIn.Request request, Map<String, String> loan) {
		List<Map<String, String>> plan = new ArrayList<Map<String, String>>();
		if (!"6".equals(loan.get("stage"))) {
			return plan;
		}
		JSONObject use = use(request, loan);
		int months = Store.toInt(use.optString("months"), 0);
		BigDecimal principal = new BigDecimal(loan.get("amount")).movePointRight(4);
		BigDecimal part = principal.divide(new BigDecimal(months), 2, RoundingMode.HALF_UP);
		BigDecimal interest = principal.multiply(new BigDecimal(use.optString("rate"))).movePointLeft(2)
				.setScale(2, RoundingMode.HALF_UP);
		Calendar now = calendar(System.currentTimeMillis());
		for (int i = 1; i <= months; i++) {
			Calendar day = calendar(Long.parseLong(loan.get("time")));
			day.add(Calendar.MONTH, i);
			BigDecimal amount = part.add(interest);
			long late = (now.getTimeInMillis() - day.getTimeInMillis()) / 86400000L;
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("period", String.valueOf(i));
			row.put("date", Store.format("yyyy-MM-dd", day.getTime()));
			row.put("principal", part.toPlainString());
			row.put("amount", Store.money(amount));
			row.put("code", late > 0 ? "3" : "2");
			row.put("status", late > 0 ? "3,逾期" : "2,待还");
			row.put("overduedays", String.valueOf(Math.max(0, late)));
			row.put("overduemoney", late > 0 ? Store.money(amount.multiply(new BigDecimal("0.0005")).multiply(new BigDecimal(late))) : "0");
			boolean thisMonth = day.get(Calendar.YEAR) == now.get(Calendar.YEAR) && day.get(Calendar.MONTH) == now.get(Calendar.MONTH);
			row.put("thismonth", thisMonth ? amount.toPlainString() : "0");
			plan.add(row);
		}
		return plan;
	}

	private static Calendar calendar(long time) {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
		calendar.setTimeInMillis(time);
		return calendar;
	}

	private static String time(Map<String, String> loan, String pattern) {
		return Store.format(pattern, new Date(Long.parseLong(loan.get("time"))));
	}
}
