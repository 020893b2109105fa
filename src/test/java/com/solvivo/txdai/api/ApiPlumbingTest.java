/*
 * Checks the request path in two ways. A blocking ApiService.fetchObject call is checked against
 * its parsed answer and the service's record of the decoded parameters. A RequestHelper call for
 * an unknown message is awaited through the main looper.
 */
package com.solvivo.txdai.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.solvivo.txdai.AppTestCase;
import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.VersionInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** A request goes out encrypted and signed through ApiService and ApiClient and comes back parsed. */
public class ApiPlumbingTest extends AppTestCase {
	@Test
	public void requestIsDecryptedByTheServiceAndItsAnswerParsed() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("messagename", "TxdaiUpGrade");
		params.put("version", "1.0");
		VersionInfo info = ApiService.fetchObject(params, VersionInfo.class);

		assertEquals("100", info.result);
		assertFalse(info.newversion.isEmpty());
		// service.last holds the parameters the service read for that message, so a matching
		// version shows it decrypted the request.
		assertEquals("1.0", service.last("TxdaiUpGrade").get("version"));
	}

	@Test
	public void refusedAnswerReachesTheCallersErrorPath() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// A one-slot array lets the anonymous callback hand its result back to the test.
		final BaseResult[] answer = new BaseResult[1];
		Map<String, String> params = new HashMap<String, String>();
		params.put("messagename", "NoSuchMessage");
		new RequestHelper(activity).requestObject(params, BaseResult.class, new RequestHelper.Callback<BaseResult>() {
			public void onSuccess(BaseResult result) {
				answer[0] = result;
			}

			public void onFailure() {
			}

			public void onCancel() {
			}

			public void onFinish() {
			}
		}, true, false);
		waitFor(() -> answer[0] != null);

		// The refusal still arrives through onSuccess, carrying result 102, and a toast shows the
		// service's text.
		assertEquals("102", answer[0].result);
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
		assertEquals("未知接口NoSuchMessage", toast.getText().toString());
	}
}
