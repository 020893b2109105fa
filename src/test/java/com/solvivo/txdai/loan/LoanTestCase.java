package com.solvivo.txdai.loan;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.solvivo.txdai.AppTestCase;
import com.solvivo.txdai.api.ApiService;
import com.solvivo.txdai.entity.loan.LoanApplyUser;

import java.util.HashMap;
import java.util.Map;

/** Base of the loan tests: an application sent to the stand-in. */
public abstract class LoanTestCase extends AppTestCase {

	/** The colour that a slide dot shows in its state. */
	protected static int dotColour(View dot) {
		// The dot's drawable follows its state. getCurrent picks the shape for the present state,
		// and that shape's colour is read.
		return ((GradientDrawable) ((ImageView) dot).getDrawable().getCurrent()).getColor().getDefaultColor();
	}

	/** Sends an application the way the apply screen's last step does and returns its stored record. */
	protected static Map<String, String> applied(String phone, String use, String amount, String city, String house)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		// The message name chooses the request, and the other keys are the apply form's fields.
		params.put("messagename", "LoanApply");
		params.put("urltype", "iapp");
		params.put("LoanUse", use);
		params.put("LoanMoney", amount);
		params.put("City", city);
		params.put("LouPanName", house);
		params.put("ApplyName", "张三");
		params.put("UserPhone", phone);
		// The answer is read here straight after the call, so the stored record must already
		// exist.
		LoanApplyUser answer = ApiService.fetchObject(params, LoanApplyUser.class);
		// The record in the store is returned itself. Tests change its stage or read flag, and
		// later requests then see that change.
		for (Map<String, String> loan : service.store.loans) {
			if (loan.get("applyid").equals(answer.applyid)) {
				return loan;
			}
		}
		// When no record carries the id, the test fails with the service's own message.
		throw new AssertionError(answer.message);
	}
}
