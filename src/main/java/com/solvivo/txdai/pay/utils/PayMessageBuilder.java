package com.solvivo.txdai.pay.utils;

import com.solvivo.txdai.entity.WindControlParams;
import com.solvivo.txdai.util.StringUtils;

import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * 支付插件的订单报文：各项按名称排序，连同签名密钥做MD5签名，以JSON交给插件
 */
public class PayMessageBuilder {

	/**
	 * The order for the payment plug-in. Empty items are left out of the signed text, which is
	 * "name=value&..." in name order followed by "key=" and the sign key.
	 */
	public static String build(String partnerId, String orderTitle, String signKey, String amount,
			String payToken, String money, WindControlParams rechargeInfo, String cardType,
			String deviceId) {
		// TreeMap keeps the names in sorted order, and the signed text depends on that order.
		Map<String, String> order = new TreeMap<String, String>();
		order.put("partner", partnerId);
		order.put("title", orderTitle);
		order.put("amount", amount);
		order.put("token", payToken);
		order.put("money", money);
		// Without recharge info, risk_item is null and so left out of the signed text.
		order.put("risk_item", rechargeInfo == null ? null : rechargeInfo.riskitem);
		order.put("card_type", cardType);
		order.put("device", deviceId);
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> item : order.entrySet()) {
			if (!StringUtils.isEmpty(item.getValue())) {
				text.append(item.getKey()).append('=').append(item.getValue()).append('&');
			}
		}
		// The text already ends in '&', e.g. "amount=10&partner=P&key=K". The sign is added after
		// the text is built, so it is never part of what is signed.
		order.put("sign", StringUtils.hash(text + "key=" + signKey));
		return new JSONObject(order).toString();
	}
}
