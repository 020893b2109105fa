package standin;

import com.solvivo.txdai.util.IdCardValidator;

import org.json.JSONArray;
import org.json.JSONObject;

import static standin.AccountMessages.MOBILE;
import static standin.Answer.done;

/**
 * Part of the service stand-in: the messages of security settings. Each setting is kept on the
 * user's account (passwords, phone, real name, e-mail; the security question and its answer in
 * the settings map) and old passwords, codes and answers are checked against what it holds. The
 * questions to choose from come from stubs/data/security.json.
 */
class SecurityMessages {
	static void register(ServiceStandIn service) {
		service.on("VerifyLoginPassword", request -> {
			Store.Account account = request.account();
			if (account == null) {
				return Answer.loginNeeded();
			}
			if (account.password.isEmpty() || !account.password.equals(request.get("password"))) {
				return Answer.refuse("登录密码错误");
			}
			return Answer.ok().put("userid", account.id);
		});
		service.on("LoginPasswordSetting", request -> {
			Store.Account account = request.account();
			if (account == null) {
				return Answer.loginNeeded();
			}
			if (!account.password.isEmpty()) {
				return Answer.refuse("登录密码已设置");
			}
			account.password = request.get("password");
			return done("登录密码设置成功");
		});
		service.on("ModifyLoginPassword", request -> {
			Store.Account account = request.account();
			if (account == null) {
				return Answer.loginNeeded();
			}
			if (!account.password.equals(request.get("oldpassword"))) {
				return Answer.refuse("原登录密码错误");
			}
			account.password = request.get("password");
			return done("登录密码修改成功");
		});
		service.on("GetVerifyCodeForRetrieveLoginPassword", request -> {
			String phone = request.get("phonenumber");
			if (request.store.accountByPhone(phone) == null) {
				return Answer.refuse("该手机号未注册");
			}
			request.store.sendCode(phone);
			return done("验证码已发送");
		});
		service.on("GetPasswordByPhone", request -> {
			String phone = request.get("phonenumber");
			Store.Account account = request.store.accountByPhone(phone);
			if (account == null) {
				return Answer.refuse("该手机号未注册");
			}
			if (!request.store.checkCode(phone, request.get("vertifycode"))) {
				return Answer.refuse("验证码错误");
			}
			account.password = request.get("password");
			return done("登录密码已重置");
		});
		service.on("Authentication", request -> {
			Store.Account account = request.account();
			if (account == null) {
				return Answer.loginNeeded();
			}
			String idCard = request.get("identitycardnumber").toUpperCase();
			if (!account.idCard.isEmpty()) {
				return Answer.refuse("您已完成实名认证");
			}
			if (!new IdCardValidator(idCard).isValid()) {
				return Answer.refuse("身份证号码不正确");
			}
			for (Store.Account other : request.store.accounts.values()) {
				if (other.idCard.equals(idCard)) {
					return Answer.refuse("该身份证号已被认证");
				}
			}
			account.realName = request.get("realname");
			account.idCard = idCard;
			return done("实名认证成功");
		});
		service.on("GetTxdVertifyCode", request -> {
			String phone = request.get("phonenumber");
			if (!phone.matches(MOBILE)) {
				return Answer.refuse("请输入正确的手机号");
			}
			request.store.sendCode(phone);
			return done("验证码已发送");
		});
		service.on("TradersPasswordSetting", request -> {
			Store.Account account = codeChecked(request);
			if (account == null) {
				return refusal(request);
			}
			if (!account.tradePassword.isEmpty()) {
				return Answer.refuse("交易密码已设置");
			}
			account.tradePassword = request.get("traderspassword");
			return done("交易密码设置成功");
		});
		service.on("ModifyTradersPassword", request -> {
			Store.Account account = codeChecked(request);
			if (account == null) {
				return refusal(request);
			}
			if (!account.tradePassword.equals(request.get("oldtraderspassword"))) {
				return Answer.refuse("原交易密码错误");
			}
			account.tradePassword = request.get("traderspassword");
			return done("交易密码修改成功");
		});
		service.on("GetBackTradersPasswordsByIDCardAndTel", request -> {
			Store.Account account = codeChecked(request);
			if (account == null) {
				return refusal(request);
			}
			if (account.idCard.isEmpty() || !account.idCard.equalsIgnoreCase(request.get("identitycardnumber"))) {
				return Answer.refuse("身份证号与实名认证信息不符");
			}
			account.tradePassword = request.get("traderspassword");
			return done("交易密码已重置");
		});
		service.on("SendMobileBindCode", request -> {
			String phone = request.get("phonenumber");
			if (request.account() == null) {
				return Answer.loginNeeded();
			}
			if (!phone.matches(MOBILE)) {
				return Answer.refuse("请输入正确的手机号");
			}
			if (request.store.accountByPhone(phone) != null) {
				return Answer.refuse("该手机号已被绑定");
			}
			request.store.sendCode(phone);
			return done("验证码已发送");
		});
		service.on("PhoneBind", request -> {
			Store.Account account = request.account();
			if (account == null) {
				return Answer.loginNeeded();
			}
			String phone = request.get("phonenumber");
			if (!request.store.checkCode(phone, request.get("verficatecode"))) {
				return Answer.refuse("验证码错误");
			}
			account.phone = phone;
			return done("手机绑定成功");
		});
		service.on("ModifyBingingPhone", request -> {
			Store.Account account = request.account();
			if (account == null) {
				return Answer.loginNeeded();
			}
			String phone = request.get("phonenumber");
			if (account.password.isEmpty() || !account.password.equals(request.get("password"))) {
				return Answer.refuse("登录密码错误");
			}
			if (!request.store.checkCode(phone, request.get("vertifycode"))) {
				return Answer.refuse("验证码错误");
			}
			account.phone = phone;
			return done("手机号修改成功");
		});
		service.on("SendEmailVerify", request -> {
			Store.Account account = request.account();
			if (account == null) {
				return Answer.loginNeeded();
			}
			// No mail can go out here: the address counts as verified at once.
			account.email = request.get("email");
			return done("验证邮件已发送至" + account.email);
		});
		service.on("ModifyBindingEmail", request -> {
			Store.Account account = codeChecked(request);
			if (account == null) {
				return refusal(request);
			}
			account.email = request.get("email");
			return done("邮箱修改成功");
		});
		service.on("GetAllSafetyQuestion", request -> {
			JSONArray questions = request.store.data("security").optJSONArray("questions");
			StringBuilder list = new StringBuilder();
			for (int i = 0; i < questions.length(); i++) {
				JSONObject question = questions.optJSONObject(i);
				list.append(i == 0 ? "" : ";").append(question.optString("text")).append('|')
						.append(question.optString("id"));
			}
			return Answer.ok().put("questions", list);
		});
		service.on("SafetyQuestionSetting", request -> {
			Store.Account account = request.account();
			if (account == null) {
				return Answer.loginNeeded();
			}
			account.settings.put("question", request.get("question"));
			account.settings.put("answer", request.get("answer"));
			return done("安全问题设置成功");
		});
		service.on("ModifySafetyQuestion", request -> {
			Store.Account account = request.account();
			if (account == null) {
				return Answer.loginNeeded();
			}
			if (!request.get("oldanswer").equals(account.settings.get("answer"))) {
				return Answer.refuse("原答案错误");
			}
			account.settings.put("question", request.get("question"));
			account.settings.put("answer", request.get("answer"));
			return done("安全问题修改成功");
		});
		service.on("GetBackAnswerByIDCard", request -> {
			Store.Account account = codeChecked(request);
			if (account == null) {
				return refusal(request);
			}
			if (account.idCard.isEmpty() || !account.idCard.equalsIgnoreCase(request.get("identitycardnumber"))) {
				return Answer.refuse("身份证号与实名认证信息不符");
			}
			return done("验证成功，请重新设置安全问题");
		});
	}

	/**
	 * The request's account when it is logged in and the code it carries (vertifycode) is the one
	 * sent to the account's own phone; null otherwise (see {@link #refusal}).
	 */
	private static Store.Account codeChecked(ServiceStandIn.Request request) {
		Store.Account account = request.account();
		if (account == null || !request.store.checkCode(account.phone, request.get("vertifycode"))) {
			return null;
		}
		return account;
	}

	private static Answer refusal(ServiceStandIn.Request request) {
		return request.account() == null ? Answer.loginNeeded() : Answer.refuse("验证码错误");
	}
}
