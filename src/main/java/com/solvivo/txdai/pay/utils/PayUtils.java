package com.solvivo.txdai.pay.utils;

import java.util.Arrays;
import java.util.List;

/**
 * 支付与银行卡的规则
 */
public class PayUtils {
	/** 提现需填写开户行所在地和支行的银行（编号） */
	private static final List<String> BRANCH_BANKS = Arrays.asList("403", "314");

	/** Whether a card of this bank needs its province, city and branch to be given. */
	public static boolean needMoreBankInfo(String bankId) {
		// This is an exact string match. A null or unlisted bank id gives false.
		return BRANCH_BANKS.contains(bankId);
	}
}
