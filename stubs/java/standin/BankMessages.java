package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the service stand-in: the messages of bank cards and withdrawal. The banks, the card
 * number prefixes that tell them apart and the withdrawal fee table come from
 * stubs/data/bank.json; the cards are kept on the account (Store.Account.cards).
 */
class BankMessages {
	/** The fields a card is listed with. */
	static final String[] CARD_FIELDS = { "bankcardid", "banklogourl", "bankname", "bankcardnumber",
			"bankcardtype" };
	/** The fields of the bank and branch a card is opened with. */
	static final String[] BRANCH_FIELDS = { "province", "provinceid", "city", "cityid", "country",
			"countryid", "openingbank" };

	static void register(final ServiceStandIn service) {
		service.on("BankCardList", r -> {
			Store.Account account = r.account();
			if (account == null) {
				return Answer.loginNeeded();
			}
			Answer answer = Answer.ok();
			for (Map<String, String> card : account.cards) {
				answer.item("bankcardinfo", pick(card, CARD_FIELDS));
			}
			return answer;
		});
		service.on("BankList", r -> {
			Answer answer = Answer.ok();
			JSONArray banks = r.store.data("bank").optJSONArray("banks");
			for (int i = 0; i < banks.length(); i++) {
				JSONObject bank = banks.optJSONObject(i);
				Map<String, String> item = new LinkedHashMap<String, String>();
				item.put("bank", bank.optString("bank"));
				item.put("bankid", bank.optString("bankid"));
				item.put("morebankcardinfo", bank.optString("morebankcardinfo"));
				answer.item("bankinfo", item);
			}
			return answer;
		});
		service.on("BankCardType", r -> {
			Store.Account account = r.account();
			if (account == null) {
				return Answer.loginNeeded();
			}
			String number = r.get("bankcardnumber");
			JSONObject bank = bankByNumber(r.store, number);
			if (!number.matches("\\d{16,19}")) {
				return Answer.refuse("银行卡号不正确");
			} else if (bank == null) {
				return Answer.refuse("暂不支持该银行的卡");
			}
			return Answer.ok().put("bankname", bank.optString("bank"))
					.put("bankcardtype", r.store.data("bank").optString("cardkind"))
					.put("bankid", bank.optString("bankid"))
					.put("morebankcardinfo", bank.optString("morebankcardinfo"));
		});
		service.on("BankPhoneNumberVertifycode", r -> {
			if (!r.get("phonenumber").matches(AccountMessages.MOBILE)) {
				return Answer.refuse("手机号码不正确");
			}
			r.store.sendCode(r.get("phonenumber"));
			return Answer.ok().put("token", r.store.newId());
		});
		service.on("AddBankCard", r -> saveCard(r, null));
		service.on("EditBankCardInfo", r -> {
			Store.Account account = r.account();
			Map<String, String> card = account == null ? null : cardById(account, r.get("bankcardid"));
			return card == null ? Answer.refuse("银行卡不存在") : saveCard(r, card);
		});
		service.on("ImproveBankCardInfo", r -> {
			Store.Account account = r.account();
			Map<String, String> card = account == null ? null : cardById(account, r.get("bankcardid"));
			if (card == null) {
				return Answer.refuse("银行卡不存在");
			}
			return Answer.ok().putAll(pick(card, BRANCH_FIELDS)).put("bank", card.get("bankname"))
					.putAll(pick(card, "bankid", "morebankcardinfo", "bankcardnumber"));
		});
		service.on("DeleteBankCard", r -> {
			Store.Account account = r.account();
			Map<String, String> card = account == null ? null : cardById(account, r.get("bankcardid"));
			if (card == null) {
				return Answer.refuse("银行卡不存在");
			} else if ("0".equals(card.get("bankcardtype"))) {
				return Answer.refuse("快捷支付卡不能删除");
			}
			account.cards.remove(card);
			return Answer.done("删除成功");
		});
		ServiceStandIn.Handler verify = r -> {
			Store.Account account = r.account();
			Map<String, String> card = account == null ? null : cardById(account, r.get("bankcardid"));
			if (card == null) {
				return Answer.refuse("银行卡不存在");
			} else if (!account.realName.equals(r.get("realname"))) {
				return Answer.refuse("持卡人姓名与实名认证信息不符");
			}
			return Answer.done("银行卡认证成功");
		};
		service.on("VertifyBankCardAuthenticationForAdd", verify);
		service.on("VertifyBankCardAuthenticationForUpdate", verify);
		service.on("GetDrawMoneyBankCardInfo", r -> {
			Store.Account account = r.account();
			if (account == null) {
				return Answer.loginNeeded();
			} else if (account.cards.isEmpty()) {
				return Answer.refuse("您还没有添加银行卡");
			}
			Map<String, String> card = cardByNumber(account, account.settings.get("drawcard"));
			return Answer.ok().putAll(pick(card == null ? account.cards.get(0) : card, CARD_FIELDS));
		});
		service.on("GetDrawMoneyRate", r -> {
			Store.Account account = r.account();
			if (account == null) {
				return Answer.loginNeeded();
			}
			JSONObject data = r.store.data("bank");
			JSONObject withdraw = data.optJSONObject("withdraw");
			boolean allowed = account.tradePassword.length() > 0;
			return Answer.ok().put("type", withdraw.optString("type"))
					.put("drawpercent", withdraw.optJSONArray("fees").optJSONObject(0).optString("fee"))
					.put("mindrawmoney", withdraw.optString("mindrawmoney"))
					.put("drawtotalfree", withdraw.optString("drawtotalfree"))
					.put("drawdescription", withdraw.optString("drawdescription"))
					.put("allowdrawmoney", allowed ? "1" : "0")
					.put("alertmessage", allowed ? "" : "请先设置交易密码")
					.put("minpaymoney", data.optJSONObject("recharge").optString("minpaymoney"));
		});
		service.on("DrawMoneyComputation", r -> {
			BigDecimal money = Store.amount(r.get("drawmoney"));
			if (money == null) {
				return Answer.refuse("提现金额格式不正确");
			}
			BigDecimal fee = fee(r.store, money);
			return Answer.ok().put("handlingcharge", Store.money(fee))
					.put("actualaccount", Store.money(money.subtract(fee).max(BigDecimal.ZERO)));
		});
		service.on("DrawMoney", r -> {
			Store.Account account = r.account();
			if (account == null) {
				return Answer.loginNeeded();
			}
			BigDecimal money = Store.amount(r.get("money"));
			Map<String, String> card = cardByNumber(account, r.get("bankcardnumber"));
			BigDecimal min = new BigDecimal(r.store.data("bank").optJSONObject("withdraw")
					.optString("mindrawmoney"));
			if (card == null) {
				return Answer.refuse("请选择要提现的银行卡");
			} else if (account.tradePassword.length() == 0
					|| !account.tradePassword.equals(r.get("traderspassword"))) {
				return Answer.refuse("交易密码错误");
			} else if (money == null || money.compareTo(min) < 0) {
				return Answer.refuse("最低提现金额为" + Store.money(min) + "元");
			} else if (money.compareTo(account.balance) > 0) {
				return Answer.refuse("可用余额不足");
			}
			BigDecimal fee = fee(r.store, money);
			account.balance = account.balance.subtract(money);
			account.settings.put("drawcard", card.get("bankcardnumber"));
			account.movements.add(movement("1", "提现", "提现到" + card.get("bankname"), money));
			return Answer.done("提现申请已提交，手续费" + Store.money(fee) + "元");
		});
	}

	/** AddBankCard (card null) and EditBankCardInfo: checks the code and the bank, then keeps the card. */
	private static Answer saveCard(ServiceStandIn.Request r, Map<String, String> card) {
		Store.Account account = r.account();
		if (account == null) {
			return Answer.loginNeeded();
		}
		String number = r.get("bankcardnumber");
		JSONObject bank = bankById(r.store, r.get("bankid"));
		Map<String, String> same = cardByNumber(account, number);
		if (bank == null || !number.matches("\\d{16,19}") || !hasPrefix(bank, number)) {
			return Answer.refuse("银行卡号与银行不符");
		} else if (same != null && same != card) {
			return Answer.refuse("该银行卡已添加");
		} else if ("0".equals(bank.optString("morebankcardinfo")) && r.get("openingbank").length() == 0) {
			return Answer.refuse("请填写支行信息");
		} else if (!r.store.checkCode(r.get("phonenumber"), r.get("vertifycode"))) {
			return Answer.refuse("验证码错误");
		}
		if (card == null) {
			card = new LinkedHashMap<String, String>();
			card.put("bankcardid", r.store.newId());
			card.put("bankcardtype", "1");
			account.cards.add(card);
		}
		card.put("bankid", bank.optString("bankid"));
		card.put("bankname", bank.optString("bank"));
		card.put("banklogourl", "");
		card.put("morebankcardinfo", bank.optString("morebankcardinfo"));
		card.put("bankcardnumber", number);
		card.put("phone", r.get("phonenumber"));
		for (String field : BRANCH_FIELDS) {
			card.put(field, r.get(field));
		}
		if ("0".equals(card.get("bankcardtype"))) {
			bind(account, card);
		}
		return Answer.done("保存成功").put("bankcardid", card.get("bankcardid"));
	}

	/** Makes the card the account's bound card, the one SafetySetting tells. */
	static void bind(Store.Account account, Map<String, String> card) {
		account.settings.put("bankcardnumber", card.get("bankcardnumber"));
		account.settings.put("bank", card.get("bankname"));
		account.settings.put("banklogourl", card.get("banklogourl"));
	}

	/** The bank whose card numbers start with one of its prefixes, or null. */
	static JSONObject bankByNumber(Store store, String number) {
		JSONArray banks = store.data("bank").optJSONArray("banks");
		for (int i = 0; i < banks.length(); i++) {
			JSONObject bank = banks.optJSONObject(i);
			if (hasPrefix(bank, number)) {
				return bank;
			}
		}
		return null;
	}

	private static boolean hasPrefix(JSONObject bank, String number) {
		JSONArray bins = bank.optJSONArray("bins");
		for (int i = 0; i < bins.length(); i++) {
			if (number.startsWith(bins.optString(i))) {
				return true;
			}
		}
		return false;
	}

	private static JSONObject bankById(Store store, String id) {
		JSONArray banks = store.data("bank").optJSONArray("banks");
		for (int i = 0; i < banks.length(); i++) {
			if (banks.optJSONObject(i).optString("bankid").equals(id)) {
				return banks.optJSONObject(i);
			}
		}
		return null;
	}

	static Map<String, String> cardById(Store.Account account, String id) {
		for (Map<String, String> card : account.cards) {
			if (card.get("bankcardid").equals(id)) {
				return card;
			}
		}
		return null;
	}

	static Map<String, String> cardByNumber(Store.Account account, String number) {
		for (Map<String, String> card : account.cards) {
			if (card.get("bankcardnumber").equals(number)) {
				return card;
			}
		}
		return null;
	}

	/** The fee of one withdrawal: the first row of the table whose upper bound is above it. */
	static BigDecimal fee(Store store, BigDecimal money) {
		JSONArray fees = store.data("bank").optJSONObject("withdraw").optJSONArray("fees");
		for (int i = 0; i < fees.length(); i++) {
			String below = fees.optJSONObject(i).optString("below");
			if (below.length() == 0 || money.compareTo(new BigDecimal(below)) < 0) {
				return new BigDecimal(fees.optJSONObject(i).optString("fee"));
			}
		}
		return BigDecimal.ZERO;
	}

	/** One line of the income-and-expenses list: type "0" income, "1" expense. */
	static Map<String, String> movement(String type, String typeMessage, String status, BigDecimal money) {
		Map<String, String> movement = new LinkedHashMap<String, String>();
		movement.put("type", type);
		movement.put("typemessage", typeMessage);
		movement.put("date1", Store.format("yyyy-MM-dd HH:mm:ss", new java.util.Date()));
		movement.put("status", status);
		movement.put("money", Store.money(money));
		return movement;
	}

	static Map<String, String> pick(Map<String, String> from, String... fields) {
		Map<String, String> picked = new LinkedHashMap<String, String>();
		for (String field : fields) {
			picked.put(field, from.get(field));
		}
		return picked;
	}
}
