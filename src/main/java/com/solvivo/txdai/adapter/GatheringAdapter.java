/*
 * Binds GatheringItem rows for the user's investment list, each showing title, city, status, date,
 * amount, term, rates and optional repayment-plan and agreement entries. getItemView stores the
 * row being bound in the package-visible item field, and both click listeners overwrite that same
 * field when tapped, so it holds whichever row was bound or clicked last. Every bind attaches
 * fresh listeners that keep the position and fetch the row again on click.
 */
package com.solvivo.txdai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.txdai.AppConstants;
import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.GatheringItem;
import com.solvivo.txdai.util.LogUtil;
import com.solvivo.txdai.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GatheringAdapter extends BaseListAdapter<GatheringItem> {

	private LayoutInflater layoutInflater;
	GatheringItem item;
	/**
	 * The same context handed to the base class; the click listeners use it as the source for
	 * their intents.
	 */
	Context activityContext;

	public GatheringAdapter(Context context, List<GatheringItem> items) {
		super(context, items);
		this.activityContext = context;
		layoutInflater = LayoutInflater.from(context);
	}

	public class GatheringHolder {
		TextView titleView, cityView, statusView, dateView, discountRateView,
				investedMoneyView, investmentHorizonView, annualizedIncomeNameView,
				annualizedIncomeView, agreementView;
		LinearLayout planLayout, agreementLayout;
		View planLine, topLine, bottomLine;
	}

	@Override
	protected View getItemView(View view, int position) {
		GatheringHolder holder;
		if (view == null) {
			view = layoutInflater.inflate(R.layout.gathering_item, null);
			holder = new GatheringHolder();
			holder.titleView = (TextView) view.findViewById(R.id.tv_title);
			holder.cityView = (TextView) view.findViewById(R.id.tv_city);
			holder.statusView = (TextView) view.findViewById(R.id.tv_status);
			holder.dateView = (TextView) view.findViewById(R.id.tv_date);
			holder.investedMoneyView = (TextView) view.findViewById(R.id.tv_investedmoney);
			holder.investmentHorizonView = (TextView) view.findViewById(R.id.tv_investmenthorizon);
			holder.annualizedIncomeNameView = (TextView) view.findViewById(R.id.tv_annualizedincome_name);
			holder.annualizedIncomeView = (TextView) view.findViewById(R.id.tv_annualizedincome);
			holder.agreementView = (TextView) view.findViewById(R.id.tv_agreement);
			holder.discountRateView = (TextView) view.findViewById(R.id.tv_tiexi);
			holder.agreementLayout = (LinearLayout) view.findViewById(R.id.ll_agreement);
			holder.planLayout = (LinearLayout) view.findViewById(R.id.ll_plan);
			holder.planLine = view.findViewById(R.id.view_line);
			holder.bottomLine = view.findViewById(R.id.treasure_line_bottom);
			holder.topLine = view.findViewById(R.id.treasure_line_top);
			view.setTag(holder);
		} else {
			holder = (GatheringHolder) view.getTag();
		}
		
		item = items.get(position);
		// Only the first row shows the top divider and only the last row hides the bottom divider;
		// both are reset on every bind because views are reused.
		if(position == 0){
			holder.topLine.setVisibility(View.VISIBLE);
		}else{
			holder.topLine.setVisibility(View.GONE);
		}
		if(position == items.size() -1){
			holder.bottomLine.setVisibility(View.GONE);
		}else{
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		
		
		// For a null row only the dividers and listeners are updated, so a reused view keeps the
		// previous row's texts.
		if(null != item){
			// 投资项目
			if(!TextUtils.isEmpty(item.title)){
				if(TextUtils.isEmpty(item.city)){
					holder.titleView.setText(item.title);
				} else {
					// With a city present, a title over 10 characters is cut to 9 characters plus
					// "..."; without a city it is shown whole.
					if(item.title.length() <= 10){
						holder.titleView.setText(item.title);
					}else{
						holder.titleView.setText(item.title.subSequence(0, 9) + "...");
					}
				}
				
				// Type "2" overrides that with 10 characters plus "..." whether or not a city is
				// set, so a 12-character title shows its first 10 characters.
				if ("2".equals(item.investtype) && item.title.length() > 10) {
					holder.titleView.setText(item.title.subSequence(0, 10) + "...");
				}
				LogUtil.logVerbose("url", "城市=====>" + item.city);
			}
			
			// 城市
			if(!TextUtils.isEmpty(item.city)){
				holder.cityView.setText(item.city);
			} else {
				holder.cityView.setText("");
			}
			
			// 状态
			if(!TextUtils.isEmpty(item.status))
				holder.statusView.setText(item.status);
			
			// 预期年化利率
			if(!TextUtils.isEmpty(item.investtype)){
				if("1".equals(item.investtype)){
					holder.annualizedIncomeNameView.setText("预期年化利率");
				} else {
					holder.annualizedIncomeNameView.setText("年化利率");
				}
			}

			// 日期
			if(!TextUtils.isEmpty(item.date)){
				Date date;
				try {
					// The server date is parsed with the DATE format from AppConstants and shown
					// again as yyyy-MM-dd; if parsing fails the raw string is displayed instead.
					date = AppConstants.DateFormats.DATE.parse(item.date);
					SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
					holder.dateView.setText(format2.format(date));
				} catch (ParseException e) {
					holder.dateView.setText(item.date);
					LogUtil.logVerbose("error", "服务器数据格式问题");
					e.printStackTrace();
				}
			}
			
			// 已投金额
			if(!TextUtils.isEmpty(item.investedmoney1)){
				holder.investedMoneyView.setText(item.investedmoney1 + "元");
			} else {
				holder.investedMoneyView.setText("");
			}
			
			// 投资期限
			if(!TextUtils.isEmpty(item.investmenthorizon)){
				holder.investmentHorizonView.setText(item.investmenthorizon);
			} else {
				holder.investmentHorizonView.setText("");
			}
			
			// 预期年化收益
			if(!TextUtils.isEmpty(item.annualizedincome)){
				holder.annualizedIncomeView.setText(StringUtils.formatPercent(
						item.annualizedincome, 2));
			} else {
				holder.annualizedIncomeView.setText("");
			}
			
			// 年化收益在原基础上多加的百分比
			if (!TextUtils.isEmpty(item.discountrate) && !"0%".equals(StringUtils.formatPercent(
					item.discountrate, 2))) {
				// Shown with a leading "+" only when the rate, formatted to 2 places, is not "0%";
				// otherwise the view is cleared.
				holder.discountRateView.setText("+" + StringUtils.formatPercent(
						item.discountrate, 2));
			} else {
				holder.discountRateView.setText("");
			}
			
			// 显示回款计划
			if(!TextUtils.isEmpty(item.gatherplan)){
				// A plan value of "0" shows the plan entry and its divider, any other non-empty
				// value hides both, and an empty value leaves them as the reused view had them.
				if("0".equals(item.gatherplan)){
					holder.planLayout.setVisibility(View.VISIBLE);
					holder.planLine.setVisibility(View.VISIBLE);
				} else {
					holder.planLayout.setVisibility(View.GONE);
					holder.planLine.setVisibility(View.GONE);
				}
			}
			
			// 协议字段都为空时不显示
			if(TextUtils.isEmpty(item.electronicplan) && TextUtils.isEmpty(item.debtassigndeal)){
				holder.agreementLayout.setVisibility(View.GONE);
			} else {
				holder.agreementLayout.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(item.debtassigndeal)){
					holder.agreementView.setText("债权转让协议");
				}
				// Set after the transfer label, so a row with both agreements reads "电子协议",
				// matching DebtContractClickListener, which also lets the electronic plan win.
				if(!TextUtils.isEmpty(item.electronicplan)){
					holder.agreementView.setText("电子协议");
				}
			}
		}
		
		
		
		holder.planLayout.setOnClickListener(new GatheringAdapterPlanClickListener(this, position));
		holder.agreementLayout.setOnClickListener(new DebtContractClickListener(this, position));
		return view;
	}

}
