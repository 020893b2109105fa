/*
 * Binds overdue-repayment entries to plan rows. Each row shows a status label coloured by its
 * code, the repayment period, the total to pay, and a fine row that appears only when a non-zero
 * overdue amount is present. The status arrives as a code and a label separated by a comma, and
 * the STATUS constants name the codes the row compares against.
 */
package com.solvivo.txdai.adapter.loan;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.adapter.BaseListAdapter;
import com.solvivo.txdai.entity.loan.OverdueRepayment;
import com.solvivo.txdai.util.StringUtils;

import java.util.List;

public class RepaymentPlanAdapter extends BaseListAdapter<OverdueRepayment> {
	public static final String STATUS_NORMAL = "1";
	public static final String STATUS_OVERDUE = "3";
	public static final String STATUS_PENDING = "2";
	private LayoutInflater layoutInflater;

	public RepaymentPlanAdapter(Context context, List<OverdueRepayment> list) {
		super(context, list);
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	protected View getItemView(View arg0, int arg1) {
		RepaymentPlanViewHolder holder;
		if (arg0 == null) {

			arg0 = layoutInflater.inflate(
					R.layout.activity_my_repayment_plan_list_item, null);

			holder = new RepaymentPlanViewHolder();
			holder.stateView = (TextView) arg0.findViewById(R.id.tv_state);
			holder.dateView = (TextView) arg0.findViewById(R.id.tv_date);
			holder.overdueView = (TextView) arg0.findViewById(R.id.tv_money2);
			holder.principalView = (TextView) arg0.findViewById(R.id.tv_money1);
			holder.overdueLayout = (LinearLayout) arg0
					.findViewById(R.id.ll_money2);
			arg0.setTag(holder);
		} else {
			holder = (RepaymentPlanViewHolder) arg0.getTag();
		}

		OverdueRepayment orRepayment = items.get(arg1);

		if (!StringUtils.isEmpty(orRepayment.repaystatus)) {
			// The value needs a comma, because the label is read from the second part; for example
			// "1,Repaid" gives code "1" and label "Repaid".
			String[] sStatuses = orRepayment.repaystatus.split(",");
			// 根据状态码设置文字颜色
			if (STATUS_NORMAL.equals(sStatuses[0])) {
				// Code 1 is green and every other code is grey. For overdue status the plain label
				// is then replaced by one wrapped in a #df3030 font, whose colour wins over the
				// grey for that text.
				holder.stateView.setTextColor(0xff6AB351);
			} else {
				holder.stateView.setTextColor(0xff999999);
			}
			holder.stateView.setText(sStatuses[1]);
			if (STATUS_OVERDUE.equals(sStatuses[0])) {
				holder.stateView.setText(Html
						.fromHtml("<font color='#df3030'>" + sStatuses[1]
								+ "</font>"));
			}
		} else {
			holder.stateView.setText("-----");
		}
		holder.dateView.setText(orRepayment.repayperoid);
		if (!StringUtils.isEmpty(orRepayment.shouldpaytotal)) {
			holder.principalView.setText(orRepayment.shouldpaytotal);
		} else {
			// Cleared explicitly so a recycled row does not keep the previous entry's total.
			holder.principalView.setText("");
		}
		// 逾期金额为不为0的情况下设置逾期费用栏为显示，否则隐藏
		if (StringUtils.isEmpty(orRepayment.overduemoney)
				|| "0".equals(orRepayment.overduemoney)) {
			holder.overdueLayout.setVisibility(View.GONE);
			holder.overdueView.setText("");
		} else {
			holder.overdueLayout.setVisibility(View.VISIBLE);
			// For example, overduemoney "12.5" shows as "+" followed by a red "罚12.5".
			holder.overdueView.setText(Html
					.fromHtml("+<font color='#df3030' >罚"
							+ orRepayment.overduemoney + "</font>"));
		}

		return arg0;
	}

	public class RepaymentPlanViewHolder {
		TextView stateView;
		TextView dateView;
		TextView principalView;
		TextView overdueView;
		LinearLayout overdueLayout;
	}

}
