package standin;

import java.math.BigDecimal;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the service stand-in: the messages of registration, login and the account tab.
 * Accounts are kept in the {@link Store}; codes go out through Store.sendCode.
 */
class AccountMessages {
	static final String MOBILE = "^1\\d{10}$";

	static void register(ServiceStandIn service) {
		service.on("GetMobileInfo", request -> {
			String phone = request.get("phonenumber");
			if (!phone.matches(MOBILE)) {
				return Answer.refuse("请输入正确的手机号");
			}
			if (request.store.accountByPhone(phone) != null) {
				return Answer.refuse("该手机号已注册");
			}
			return Answer.ok();
		});
		service.on("Verficatecode", request -> {
			String phone = request.get("phonenumber");
			if (!phone.matches(MOBILE)) {
				return Answer.refuse("请输入正确的手机号");
			}
			request.store.sendCode(phone);
			return Answer.done("验证码已发送");
		});
		service.on("AccountRegist", request -> {
			String phone = request.get("phonenumber");
			if (request.store.accountByPhone(phone) != null) {
				return Answer.refuse("该手机号已注册");
			}
			if (!request.store.checkCode(phone, request.get("vertifycode"))) {
				return Answer.refuse("验证码错误");
			}
			return session(request.store.register(phone, ""));
		});
		service.on("Login", request -> {
			String name = request.get("account");
			Store.Account account = request.store.accountByPhone(name);
			if ("1".equals(request.get("logintype"))) {
				if (!request.store.checkCode(name, request.get("verficatecode"))) {
					return Answer.refuse("验证码错误");
				}
				return account == null ? Answer.refuse("该手机号未注册") : session(account);
			}
			if (account == null) {
				for (Store.Account each : request.store.accounts.values()) {
					if (!each.email.isEmpty() && each.email.equals(name)) {
						account = each;
					}
				}
			}
			if (account == null || account.password.isEmpty()
					|| !account.password.equals(request.get("password"))) {
				return Answer.refuse("用户名或密码错误");
			}
			return session(account);
		});
		service.on("MyAccount", request -> {
			Store.Account account = request.account();
			if (account == null) {
				return Answer.loginNeeded();
			}
			BigDecimal income = BigDecimal.ZERO;
			for (Map<String, String> investment : account.investments) {
				income = income.add(InvestMessages.income(investment));
			}
			return Answer.ok().put("username", account.phone)
					.put("usablemoney1", Store.money(account.balance))
					.put("netassets1", Store.money(RecordMessages.netAssets(account)))
					.put("totalmade1", Store.money(income)).put("safelevel", safeLevel(account));
		});
		service.on("SafetySetting", request -> {
			Store.Account account = request.account();
			if (account == null) {
				return Answer.loginNeeded();
			}
			return Answer.ok().put("phonebind", account.phone).put("isauthentication", account.idCard)
					.put("realname", account.realName).put("safelevel", safeLevel(account))
					.put("traderpasswordstatus", account.tradePassword.isEmpty() ? "0" : "1")
					.put("loginpasswordstatus", account.password.isEmpty() ? "0" : "1")
					.put("bankcardstatus", account.settings.containsKey("bankcardnumber") ? "1" : "0")
					.put("bankcardnumber", account.settings.get("bankcardnumber"))
					.put("bank", account.settings.get("bank"))
					.put("banklogourl", account.settings.get("banklogourl"));
		});
	}

	/** The answer of a login or registration: the account's id and a new session token. */
	private static Answer session(Store.Account account) {
		return Answer.ok().put("userid", account.id).put("soufunportid", UUID.randomUUID().toString());
	}

	/** 1 (low) to 3 (high): one step for each of login password, trade password and real name. */
	static String safeLevel(Store.Account account) {
		int level = (account.password.isEmpty() ? 0 : 1) + (account.tradePassword.isEmpty() ? 0 : 1)
				+ (account.idCard.isEmpty() ? 0 : 1);
		return String.valueOf(Math.max(1, level));
	}
}
