/*
 * Routes taps on the crowdfunding detail screen to the next page through activity.startPage and
 * stores a value per destination in activity.pendingFlag. The contact row acts on its Integer tag.
 * Tags 2 and 3 send a logged-out user to login and otherwise start the loading and authentication
 * step, whose outcome CrowdfundingAuthCallback handles. Tag 1 opens detailInfo.lowauctionurl in
 * the web view.
 */
package com.solvivo.txdai.activity.invest;

import android.content.Intent;
import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.login.CommomLoginActivity;
import com.solvivo.txdai.api.ApiClient;
import com.solvivo.txdai.util.StringUtils;

class CrowdfundingClickListener implements View.OnClickListener{

	CrowdfundingClickListener(HouseCrowdfundingDetailActivity activity) {
		this.activity = activity;
	}

	final HouseCrowdfundingDetailActivity activity;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_contactinfo:
			Integer tag = (Integer) v.getTag();
			// An unset tag maps to -1, which matches no case, so the tap is ignored.
			switch (tag == null ? -1 : tag) {
			case 2:
				// A null or empty userId opens login with pendingFlag 2 instead of authenticating.
				if (StringUtils.isNullOrEmpty(activity.app.userId)) {
					activity.startPage(new Intent(activity, CommomLoginActivity.class));
					activity.pendingFlag = 2;
				} else {
					activity.showLoadingAndAuth();
				}
				break;
			case 3:
				if (StringUtils.isNullOrEmpty(activity.app.userId)) {
					activity.startPage(new Intent(activity, CommomLoginActivity.class));
					activity.pendingFlag = 2;
				} else {
					activity.showLoadingAndAuth();
				}
				break;
			case 1:
				// Tag 1 loads detailInfo.lowauctionurl into HCFDetailWebviewActivity and sets
				// pendingFlag to 5.
				Intent intent = new Intent(activity, HCFDetailWebviewActivity.class);
				if ("2".equals(this.activity.detailInfo.versionflag)) {
					intent.putExtra("title", "");
				} else {
					intent.putExtra("title", "");
				}
				intent.putExtra("currentUrl", activity.detailInfo.lowauctionurl);
				activity.startPage(intent);
				activity.pendingFlag = 5;
				break;
			}				
			break;
		case R.id.tv_more:
			// Opens the record list for this project, passing zc_wg as 2, and sets pendingFlag to
			// 4.
			Intent recordIntent = new Intent(activity,InvestmentRecordListActivity.class); 
			recordIntent.putExtra("id", activity.crowdfundingId);
			recordIntent.putExtra("zc_wg", 2);
			activity.startPage(recordIntent);
			activity.pendingFlag = 4;
			break;
		case R.id.houcro_rl_instruction:
			String url;
			Intent projectDetail = new Intent(activity,HCFDetailWebviewActivity.class);
			projectDetail.putExtra("title", "");
			// A versionflag of "1" picks the rules URL, and any other value, including null, picks
			// the version-two URL.
			if ("1".equals(activity.detailInfo.versionflag)) {
				url = ApiClient.activitiesRulesUrl;
			} else {
				url = ApiClient.activitiesRulesVersionTwoUrl;
			}
			projectDetail.putExtra("currentUrl",url);
			activity.startPage(projectDetail);
			activity.pendingFlag = 7;
			break;
		case R.id.tv_housedetail:
			Intent houseDetailPage = new Intent(activity, HCFDetailWebviewActivity.class);
			houseDetailPage.putExtra("title", "");
			houseDetailPage.putExtra("currentUrl", activity.detailInfo.projurl);
			activity.startPage(houseDetailPage);
			activity.pendingFlag = 7;
			break;
		}
	}

}
