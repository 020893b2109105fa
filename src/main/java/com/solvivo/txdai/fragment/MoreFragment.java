package com.solvivo.txdai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvivo.txdai.BaseFragment;
import com.solvivo.txdai.R;
import com.solvivo.txdai.api.NetworkUtil;
import com.solvivo.txdai.drop.DropManager;
import com.solvivo.txdai.drop.WaterDrop;
import com.solvivo.txdai.entity.SafetySettingInfo;
import com.solvivo.txdai.entity.Table_PushMessageList;

/**
 * “更多”选项卡：消息中心（带未读条数的水滴，拖走即全部标为已读）、推送设置、帮助中心、关于我们、检查更新
 */
public class MoreFragment extends BaseFragment {
	/** 最近三个月的未读消息 */
	private static final long UNREAD_PERIOD_MS = 60 * 60 * 24 * 1000L * 3 * 30;

	WaterDrop waterDrop;
	SafetySettingInfo safetyInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (cachedView == null) {
			cachedView = inflater.inflate(R.layout.more, null);
			((TextView) cachedView.findViewById(R.id.tv_header_middle)).setText("更多");
			cachedView.findViewById(R.id.ll_header_left).setVisibility(View.GONE);
			((TextView) cachedView.findViewById(R.id.tv_update_version)).setText("当前版本" + NetworkUtil.versionName);
			View.OnClickListener clickListener = new MoreFragmentClickListener(this);
			int[] rows = { R.id.rl_push_message, R.id.rl_push_setting, R.id.rl_help, R.id.rl_about_us, R.id.rl_update };
			for (int id : rows) {
				cachedView.findViewById(id).setOnClickListener(clickListener);
			}
			waterDrop = (WaterDrop) cachedView.findViewById(R.id.water_drop);
			waterDrop.setOnDragCompeteListener(new MoreFragmentDropListener(this));
			// Attached once, together with the cached view.
			DropManager.getInstance().attach(hostActivity);
		}
		return cachedView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set on resume and cleared on pause, so only the visible tab gets refresh results.
		app.resultListener = new MoreFragmentRefreshListener(this);
		refreshUnreadCount();
	}

	@Override
	public void onPause() {
		super.onPause();
		app.resultListener = null;
	}

	private String unreadCondition() {
		// Unread messages received in the last 90 days: 60*60*24*1000 ms × 90 = 7,776,000,000 ms
		// before now.
		return "where isread = 'N' and receivetime > '" + (System.currentTimeMillis() - UNREAD_PERIOD_MS) + "'";
	}

	/** 水滴显示未读消息条数 */
	final void refreshUnreadCount() {
		database.query(Table_PushMessageList.class, unreadCondition(), new MoreBadgeListener(this));
	}

	/** 水滴被拖走：未读消息全部标为已读 */
	final void refreshPushMessages() {
		// Uses the same 90-day condition as the count, so the update covers exactly the messages
		// the badge counted.
		database.query(new Table_PushMessageList(null, ""), new MoreBadgeUpdateListener(this), 1, "isread=?",
				new String[] { "N" }, unreadCondition());
	}
}
