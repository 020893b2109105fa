package com.solvivo.txdai.loan;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvivo.txdai.AppTestCase;
import com.solvivo.txdai.R;
import com.solvivo.txdai.api.ApiService;
import com.solvivo.txdai.entity.loan.LoanApplyUser;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Base of the loan tests: an application sent to the stand-in, and the texts a screen shows. */
public abstract class LoanTestCase extends AppTestCase {

	/** Sends an application the way the apply screen's last step does and returns its stored record. */
	protected static Map<String, String> applied(String phone, String use, String amount, String city, String house)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "LoanApply");
		params.put("urltype", "iapp");
		params.put("LoanUse", use);
		params.put("LoanMoney", amount);
		params.put("City", city);
		params.put("LouPanName", house);
		params.put("ApplyName", "张三");
		params.put("UserPhone", phone);
		LoanApplyUser answer = ApiService.fetchObject(params, LoanApplyUser.class);
		for (Map<String, String> loan : service.store.loans) {
			if (loan.get("applyid").equals(answer.applyid)) {
				return loan;
			}
		}
		throw new AssertionError(answer.message);
	}

	/** The text of the app's last toast. */
	protected static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
	}

	/** The texts of the shown TextViews of the screen, in layout order. */
	protected static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
