package standin;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the service stand-in: the messages of recharge. RechargeAuthentication places an order
 * for one of the bank cards named in stubs/data/bank.json; paying it by card sends a code to the
 * card's bank phone (PlaceOrderAndSendMsg, SingleSendMsg) and ConfirmPay credits the balance on
 * the right code, after which the card is the quick-pay card, the account's bound card; Withholding pays an order of the
 * quick-pay card without a code. Orders are kept as long as the stand-in runs.
 */
class RechargeMessages {
	static void register(final ServiceStandIn service) {
		final Map<String, Map<String, String>> orders = new HashMap<String, Map<String, String>>();
		service.on("RechargeCardInfo", r -> {
			Store.Account account = r.account();
			if (account == null) {
				return Answer.loginNeeded();
			}
			Map<String, String> card = rechargeCard(account);
			Answer answer = Answer.ok();
			if (card != null) {
				answer.putAll(BankMessages.pick(card, "bankname", "banklogourl", "bankcardnumber"))
						.put("bankcardtype", r.store.data("bank").optString("cardkind"))
						.put("phone", card.get("payphone"));
			}
			return answer;
		});
		service.on("GetWindControlParameters", r -> {
			Store.Account account = r.account();
			if (account == null) {
				return Answer.loginNeeded();
			}
			JSONObject recharge = r.store.data("bank").optJSONObject("recharge");
			return Answer.ok().put("partnerid", recharge.optString("partnerid"))
					.put("ordertitle", recharge.optString("ordertitle"))
					.put("signkey", recharge.optString("signkey"))
					.put("riskitem", "{\"userid\":\"" + account.id + "\",\"phone\":\"" + account.phone + "\"}");
		});
		service.on("RechargeAuthentication", r -> {
			Store.Account account = r.account();
			if (account == null) {
				return Answer.loginNeeded();
			}
			BigDecimal money = Store.amount(r.get("money"));
			BigDecimal min = new BigDecimal(r.store.data("bank").optJSONObject("recharge").optString("minpaymoney"));
			String number = r.get("bankcardnumber");
			if (money == null || money.compareTo(min) < 0) {
				return Answer.refuse("最低充值金额为" + Store.money(min) + "元");
			} else if (!number.matches("\\d{16,19}") || BankMessages.bankByNumber(r.store, number) == null) {
				return Answer.refuse("暂不支持该银行卡");
			}
			Map<String, String> order = new HashMap<String, String>();
			order.put("orderid", r.store.newId());
			order.put("userid", account.id);
			order.put("money", Store.money(money));
			order.put("bankcardnumber", number);
			orders.put(order.get("orderid"), order);
			return Answer.ok().put("tradeno", order.get("orderid")).put("token", r.store.newId())
					.put("bankcardtype", r.store.data("bank").optString("cardkind"));
		});
		service.on("PlaceOrderAndSendMsg", r -> {
			Map<String, String> order = orders.get(r.get("orderid"));
			Store.Account account = order == null ? null : r.store.accountById(order.get("userid"));
			Map<String, String> card = account == null ? null : BankMessages.cardByNumber(account,
					order.get("bankcardnumber"));
			if (card == null || order.containsKey("paid")) {
				return Answer.refuse("订单不存在");
			} else if (!r.get("phone").equals(card.get("phone"))) {
				return Answer.refuse("手机号与银行预留手机号不符");
			}
			order.put("phone", r.get("phone"));
			order.put("tradeno", r.store.newId());
			r.store.sendCode(order.get("phone"));
			return Answer.ok().put("tradeno", order.get("tradeno"));
		});
		service.on("SingleSendMsg", r -> {
			Map<String, String> order = orders.get(r.get("orderid"));
			if (order == null || !r.get("tradeno").equals(order.get("tradeno"))) {
				return Answer.refuse("订单不存在");
			}
			r.store.sendCode(order.get("phone"));
			return Answer.done("验证码已发送");
		});
		service.on("ConfirmPay", r -> {
			Map<String, String> order = orders.get(r.get("orderid"));
			if (order == null || order.containsKey("paid") || !r.get("tradeno").equals(order.get("tradeno"))) {
				return Answer.refuse("订单不存在");
			} else if (!r.store.checkCode(order.get("phone"), r.get("verfiycode"))) {
				return Answer.refuse("验证码错误");
			}
			return credit(r.store, order);
		});
		service.on("Withholding", r -> {
			Map<String, String> order = orders.get(r.get("orderid"));
			Store.Account account = order == null ? null : r.store.accountById(order.get("userid"));
			Map<String, String> card = account == null ? null : BankMessages.cardByNumber(account,
					order.get("bankcardnumber"));
			if (card == null || order.containsKey("paid")) {
				return Answer.refuse("订单不存在");
			} else if (!"0".equals(card.get("bankcardtype"))) {
				return Answer.refuse("该银行卡未开通快捷支付");
			}
			order.put("phone", card.get("payphone"));
			return credit(r.store, order);
		});
	}

	/** The card a recharge uses: the quick-pay card, else the first card, else null. */
	static Map<String, String> rechargeCard(Store.Account account) {
		for (Map<String, String> card : account.cards) {
			if ("0".equals(card.get("bankcardtype"))) {
				return card;
			}
		}
		return account.cards.isEmpty() ? null : account.cards.get(0);
	}

	/** Pays the order into the balance; its card becomes the quick-pay card of that phone. */
	private static Answer credit(Store store, Map<String, String> order) {
		Store.Account account = store.accountById(order.get("userid"));
		BigDecimal money = new BigDecimal(order.get("money"));
		account.balance = account.balance.add(money);
		account.movements.add(BankMessages.movement("0", "充值", "充值成功", money));
		order.put("paid", "1");
		Map<String, String> card = BankMessages.cardByNumber(account, order.get("bankcardnumber"));
		for (Map<String, String> other : account.cards) {
			other.put("bankcardtype", other == card ? "0" : "1");
		}
		card.put("payphone", order.get("phone"));
		BankMessages.bind(account, card);
		return Answer.done("充值成功");
	}
}
