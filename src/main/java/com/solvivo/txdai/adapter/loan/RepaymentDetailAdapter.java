/*
 * Binds repayment records to list rows showing date, repayment type, a status label and the amount
 * due. The record's repaystatus holds a code and a label separated by a comma: the code picks the
 * text colours, and for overdue entries the amount is followed by the overdue money in red, built
 * from a small HTML string. Because every bind resets these texts and colours, a recycled row does
 * not keep the previous record's look for the handled codes.
 */
package com.solvivo.txdai.adapter.loan;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.adapter.BaseListAdapter;
import com.solvivo.txdai.entity.loan.RepayRecord;
import com.solvivo.txdai.util.StringUtils;

import java.util.List;

public class RepaymentDetailAdapter extends BaseListAdapter<RepayRecord> {

	private LayoutInflater layoutInflater;

	public RepaymentDetailAdapter(Context context, List<RepayRecord> list,
			String str) {
		super(context, list);
		layoutInflater=LayoutInflater.from(context);
	}

	@Override
	protected View getItemView(View arg0, int arg1) {

		RepaymentDetailViewHolder holder;
		if (arg0 == null) {

			arg0 = layoutInflater.inflate(
					R.layout.activity_my_repayment_parttwo_list_item, null);

			holder = new RepaymentDetailViewHolder();
			holder.stateView = (TextView) arg0.findViewById(R.id.tv_state);
			holder.dateView = (TextView) arg0.findViewById(R.id.tv_date);
			holder.titleView = (TextView) arg0.findViewById(R.id.tv_title);
			holder.moneyView = (TextView) arg0.findViewById(R.id.tv_money);
			arg0.setTag(holder);
		} else {
			holder = (RepaymentDetailViewHolder) arg0.getTag();
		}

		RepayRecord record = items.get(arg1);

		holder.dateView.setText(record.currentperioddate);
		holder.titleView.setText(record.repaytype);
		// repaystatus格式为"状态码,状态文字"
		if (!StringUtils.isEmpty(record.repaystatus)
				&& record.repaystatus.contains(",")) {
			// Only the first two parts are read; for example "3,Overdue" gives code "3" and label
			// "Overdue".
			String[] statusStrings = record.repaystatus.split(",");
			// Code "2" greys both the label and the amount, "3" shows a red label and the
			// two-colour amount, and "1" shows both in dark grey.
			if ("2".equals(statusStrings[0])) {
				holder.stateView.setTextColor(0xff666666);
				holder.stateView.setText(statusStrings[1]);
				holder.moneyView.setTextColor(0xff666666);
				holder.moneyView.setText("￥" + record.currentshouldpay);
			} else if ("3".equals(statusStrings[0])) {
				holder.stateView.setTextColor(0xffFF0000);
				holder.stateView.setText(statusStrings[1]);
				holder.moneyView.setTextColor(0xff333333);
				// For example, currentshouldpay "100" and overduemoney "5" render as "￥100+" in
				// #333333 followed by "5" in #FF0000.
				holder.moneyView
						.setText(buildColoredText(record.overduemoney,
								"￥" + record.currentshouldpay + "+", "#333333",
								"#FF0000"));
			} else if ("1".equals(statusStrings[0])) {
				holder.stateView.setTextColor(0xff333333);
				holder.stateView.setText(statusStrings[1]);
				holder.moneyView.setTextColor(0xff333333);
				holder.moneyView.setText("￥" + record.currentshouldpay);
			}

		}
		// An empty status sets the money and colours and clears the state text.
		if (StringUtils.isEmpty(record.repaystatus)) {
			holder.stateView.setTextColor(0xff333333);
			holder.stateView.setText("");
			holder.moneyView.setTextColor(0xff333333);
			holder.moneyView.setText("￥" + record.currentshouldpay);
		}

		return arg0;
	}

	/**
	 * Wraps money in color1 and overdueMoney in color2. The argument order is the reverse of the
	 * display order: overdueMoney comes first among the parameters but is shown second.
	 */
	private Spanned buildColoredText(String overdueMoney, String money,
			String color1, String color2) {
		String str = "<font color=" + color1 + ">" + money
				+ "</font><font color=" + color2 + ">" + overdueMoney
				+ "</font>";
		return Html.fromHtml(str);
	}

	public class RepaymentDetailViewHolder {
		TextView stateView;
		TextView dateView;
		TextView titleView;
		TextView moneyView;
	}

}
