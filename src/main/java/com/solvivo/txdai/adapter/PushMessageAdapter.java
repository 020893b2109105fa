package com.solvivo.txdai.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solvivo.txdai.AppConstants;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.entity.PushInfo;
import com.solvivo.txdai.entity.Table_PushMessageList;
import com.solvivo.txdai.util.LogUtil;
import com.solvivo.txdai.view.RedCircleView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 推送消息适配器
 */
public class PushMessageAdapter extends BaseListAdapter<PushInfo> {
	Handler handler = null;

	/**
	 * Adapter for the push message list; each row shows title, date, and an unread badge filled in
	 * asynchronously from the local database.
	 */
	public PushMessageAdapter(Context context, List<PushInfo> items) {
		super(context, items);
	}

	@Override
	protected View getItemView(View convertView, final int position) {
		PushMessageViewHolder holder;
		// Rows are recycled; the holder stored as the tag avoids repeated findViewById calls on
		// reused views.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.push_message_list_item, null);
			holder = new PushMessageViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_message_title);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_message_date);
			holder.badgeView = (RedCircleView) convertView.findViewById(R.id.pushInfo_status);

			convertView.setTag(holder);
		} else {
			holder = (PushMessageViewHolder) convertView.getTag();
		}

		PushInfo info = items.get(position);
		// An empty title leaves whatever text the recycled row last showed.
		if (TextUtils.isEmpty(info.title)) {
		} else {
			holder.titleView.setText(info.title);
		}
		if (TextUtils.isEmpty(info.date)) {
		} else {
			try {
				// Reparses the server date and shows only the day part; if parsing fails, the raw
				// string is shown instead.
				Date pushinfoTime = AppConstants.DateFormats.DATE.parse(info.date);
				SimpleDateFormat Format = new SimpleDateFormat("yyyy-MM-dd");
				String pushInfoTimeText = Format.format(pushinfoTime);
				holder.dateView.setText(pushInfoTimeText);
			} catch (ParseException e) {
				holder.dateView.setText(info.date);
				LogUtil.logVerbose("error", "服务器数据格式问题");
				e.printStackTrace();
			}
		}

		// Tagging the badge with the row position lets the async callback tell whether this view
		// still belongs to the same row.
		holder.badgeView.setTag(position);
		// 转义单引号，避免拼接的查询条件被篡改
		String messageId = String.valueOf(info.pushinfoid).replace("'", "''");
		// The query runs asynchronously and may return after the view has been recycled for
		// another row.
		TxdaiApp.getInstance().getDatabase()
				.queryExistsAsync(Table_PushMessageList.class,
						"where messageid = '" + messageId + "' and isread = 'N'",
						holder.badgeView,
						new PushStatusCallback(this, position));
		return convertView;
	}

	static class PushMessageViewHolder {
		TextView titleView;
		TextView dateView;
		RedCircleView badgeView;
	}
}
