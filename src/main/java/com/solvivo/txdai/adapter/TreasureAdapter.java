/*
 * Renders investment rows in one of three layouts chosen by the constructor's type: 3, 2, or any
 * other value, including 1. The type decides the rate label, the button background, which links
 * show, which listeners the middle area gets, and how the deadline date is worded. currentItem and
 * context8 are package-visible, and every listener built here receives this adapter, plus the row
 * position for most of them. Rows keep their views in a TreasureViewHolder through the view tag.
 */
package com.solvivo.txdai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class TreasureAdapter extends BaseListAdapter<GatheringItem> {
	private LayoutInflater inflater19;
	/**
	 * Package-visible and overwritten on every bind, so it holds the last row bound, not
	 * necessarily the row a user touches.
	 */
	GatheringItem currentItem;
	/**
	 * The same Context given to the constructor, used to resolve text colors for the deadline
	 * view.
	 */
	Context context8;
	/**
	 * Fixed at construction. The values 3, 2 and anything else select the three branches in
	 * getItemView, and 1 also selects the start-date wording.
	 */
	private int type;

	public TreasureAdapter(Context context, List<GatheringItem> items, int type) {
		super(context, items);
		inflater19 = LayoutInflater.from(context);
		context8 = context;
		this.type = type;
	}

	public class TreasureViewHolder {
		TextView titleView;// 标题
		TextView annualizedIncomeView;// 年化收益
		TextView annualizedIncomeNameView;// 年化收益字样
		TextView annualizedDiscountView;// 年化贴息
		TextView investAmountView;// 投资金额
		TextView investAmountNameView;// 投资金额字样
		TextView investTimeView;// 投入时间投资起息时间
		TextView investTextView;// 投资剩余天数
		TextView earlyRepaymentView;// 提前还款
		RelativeLayout investRelativeLayout;// 剩余天数布局
		LinearLayout investAgreementLayout;// 收款计划布局
		LinearLayout investPaymentLayout;// 合同布局
		RelativeLayout titleLayout;// 标题布局
		LinearLayout middleLayout;// 中间布局
		LinearLayout stateButtonLayout;// 状态按钮布局
		View bottomLine;
		View topLine;
	}

	@Override
	protected View getItemView(View convertView, int position) {
		TreasureViewHolder treasureViewHolder = null;
		// Views are found once per inflated row and stored in the tag; reused rows take them back
		// through getTag.
		if (convertView == null) {
			convertView = inflater19.inflate(R.layout.investment_treasure_item, null);
			treasureViewHolder = new TreasureViewHolder();
			treasureViewHolder.titleView = (TextView) convertView.findViewById(R.id.treasure_tv_title);
			treasureViewHolder.annualizedIncomeView = (TextView) convertView.findViewById(R.id.treasure_tv_annualizedincome);
			treasureViewHolder.annualizedIncomeNameView = (TextView) convertView.findViewById(R.id.treasure_tv_annualizedincome_name);
			treasureViewHolder.annualizedDiscountView = (TextView) convertView.findViewById(R.id.treasure_tv_annualizediscount);
			treasureViewHolder.investAmountView = (TextView) convertView.findViewById(R.id.treasure_tv_investamount);
			treasureViewHolder.investAmountNameView = (TextView) convertView.findViewById(R.id.treasure_tv_investamount_name);
			treasureViewHolder.investTimeView = (TextView) convertView.findViewById(R.id.tv_invest_time);
			treasureViewHolder.investTextView = (TextView) convertView.findViewById(R.id.tv_invest_text);
			treasureViewHolder.earlyRepaymentView = (TextView) convertView.findViewById(R.id.treasure_tv_earlyrepayment);
			treasureViewHolder.investRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.treasure_relative_invest);
			treasureViewHolder.investAgreementLayout = (LinearLayout) convertView.findViewById(R.id.treasure_linear_investagreement);
			treasureViewHolder.investPaymentLayout = (LinearLayout) convertView.findViewById(R.id.treasure_linear_investpayment);
			treasureViewHolder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.treasure_relativelayout_title);
			treasureViewHolder.middleLayout = (LinearLayout) convertView.findViewById(R.id.treasure_linearlayout_middle);
			treasureViewHolder.stateButtonLayout = (LinearLayout) convertView.findViewById(R.id.ll_invest_state_btn);
			treasureViewHolder.bottomLine = convertView.findViewById(R.id.treasure_line_bottom);
			treasureViewHolder.topLine = convertView.findViewById(R.id.treasure_line_top);
			convertView.setTag(treasureViewHolder);
		} else {
			treasureViewHolder = (TreasureViewHolder) convertView.getTag();
		}

		// The top line shows only on the first row and the bottom line hides only on the last. For
		// 4 items, rows 0 to 2 keep a bottom line.
		if (position == 0) {
			treasureViewHolder.topLine.setVisibility(View.VISIBLE);
		} else {
			treasureViewHolder.topLine.setVisibility(View.GONE);
		}
		if (position == items.size() - 1) {
			treasureViewHolder.bottomLine.setVisibility(View.GONE);
		} else {
			treasureViewHolder.bottomLine.setVisibility(View.VISIBLE);
		}

		// Read after the line visibility is set, so the lines are updated even when the item is
		// null.
		currentItem = items.get(position);

		// A null item skips all text binding and listener setup below, so the row keeps what it
		// showed before.
		if (currentItem != null) {
			// Title and status are written only when present, so an empty value leaves a recycled
			// row's old text.
			if (!TextUtils.isEmpty(currentItem.title)) {
				treasureViewHolder.titleView.setText(currentItem.title);
			}
			if (!TextUtils.isEmpty(currentItem.status)) {
				treasureViewHolder.earlyRepaymentView.setText(currentItem.status);
			}

			// Labels the rate slot as income earned and gives the state button the gray drawable.
			if (type == 3) {// 已结束的
				treasureViewHolder.annualizedIncomeNameView.setText("已获收益");
				if(!TextUtils.isEmpty(currentItem.deadlineday)){
					// The term is shown as "共" followed by deadlineday, and an empty value clears
					// the view.
					treasureViewHolder.investTextView.setText("共"+currentItem.deadlineday);
				}else{
					treasureViewHolder.investTextView.setText("");
				}
				
				// Clearing the background with 0 and then setting the drawable makes each bind
				// start from no background, whatever the recycled row carried.
				treasureViewHolder.stateButtonLayout.setBackgroundResource(0);
				treasureViewHolder.stateButtonLayout
						.setBackgroundResource(R.drawable.btn_invest_start_gray);
				// signoutstatus "1" hides both the payment-plan and contract links. Otherwise the
				// contract link shows, and the plan link shows only for gatherplan "0".
				if ("1".equals(currentItem.signoutstatus)) {// 签出
					treasureViewHolder.investAgreementLayout.setVisibility(View.GONE);
					treasureViewHolder.investPaymentLayout.setVisibility(View.GONE);
				} else {
					if (!TextUtils.isEmpty(currentItem.gatherplan)) {
						if ("0".equals(currentItem.gatherplan)) {
							treasureViewHolder.investAgreementLayout.setVisibility(View.VISIBLE);
						} else {
							treasureViewHolder.investAgreementLayout.setVisibility(View.GONE);
						}
					} else {
						treasureViewHolder.investAgreementLayout.setVisibility(View.GONE);
					}
					treasureViewHolder.investPaymentLayout.setVisibility(View.VISIBLE);
				}
				// Finished rows show earned income in yuan in the rate slot instead of a
				// percentage.
				if (!TextUtils.isEmpty(currentItem.investmentincome)) {
					treasureViewHolder.annualizedIncomeView.setText(currentItem.investmentincome + "元");
				} else {
					treasureViewHolder.annualizedIncomeView.setText("");
				}
			} else if (type == 2) {
				// A long-press listener is only attached when investmentstates is "0"; otherwise any
				// earlier one on a recycled view is removed.
				treasureViewHolder.middleLayout.setOnClickListener(new FirstExitGuideClickListener(this));
				if ("0".equals(currentItem.investmentstates)) {
					treasureViewHolder.middleLayout.setOnLongClickListener(new EarlyExitLongClickListener(this,position));
				} else {
					treasureViewHolder.middleLayout.setOnLongClickListener(null);
				}

				// An empty investmentstates clears the day text. "0" shows remaining days only if
				// deadlineday is set, "1" and "2" show fixed words, and any other value leaves the
				// old text.
				treasureViewHolder.annualizedIncomeNameView.setText("年化利率");
				if (!TextUtils.isEmpty(currentItem.investmentstates)) {
					if ("0".equals(currentItem.investmentstates)) {// 投资中
						if (!TextUtils.isEmpty(currentItem.deadlineday)) {
							treasureViewHolder.investTextView.setText("剩余天数"+ currentItem.deadlineday);
						}
					} else if ("1".equals(currentItem.investmentstates)) {// 退出中
						treasureViewHolder.investTextView.setText("退出中");
					} else if ("2".equals(currentItem.investmentstates)) {// 已退出
						treasureViewHolder.investTextView.setText("已退出");
					}
				} else {
					treasureViewHolder.investTextView.setText("");
				}
				treasureViewHolder.stateButtonLayout.setBackgroundResource(0);
				treasureViewHolder.stateButtonLayout
				.setBackgroundResource(R.drawable.btn_invest_start);
				// In this layout the early-repayment status view is hidden and the discount view
				// is shown.
				treasureViewHolder.earlyRepaymentView.setVisibility(View.GONE);// 隐藏
				treasureViewHolder.annualizedDiscountView.setVisibility(View.VISIBLE);// 年化贴息
				if (!TextUtils.isEmpty(currentItem.annualizedincome)) {
					treasureViewHolder.annualizedIncomeView.setText(StringUtils.formatPercent(currentItem.annualizedincome, 2));
				} else {
					treasureViewHolder.annualizedIncomeView.setText("");
				}

				if (!TextUtils.isEmpty(currentItem.gatherplan)) {// 收款计划状态
																// 0有
																// 1没有
					if ("0".equals(currentItem.gatherplan)) {
						treasureViewHolder.investAgreementLayout.setVisibility(View.VISIBLE);
					} else {
						treasureViewHolder.investAgreementLayout.setVisibility(View.GONE);
					}
				} else {
					treasureViewHolder.investAgreementLayout.setVisibility(View.GONE);
				}
				// The discount shows with "+" unless it is empty or formats as "0%". If
				// formatPercent returns "1.5%", the view shows "+1.5%".
				if (!TextUtils.isEmpty(currentItem.discountrate) && !"0%".equals(StringUtils.formatPercent(currentItem.discountrate, 2))) {
					treasureViewHolder.annualizedDiscountView.setText("+"+ StringUtils.formatPercent(currentItem.discountrate, 2));
				} else {
					treasureViewHolder.annualizedDiscountView.setText("");
				}

			} else {
				// Every type other than 2 or 3 ends up here, including 1. Both middle-area
				// listeners are set unconditionally, so every row in this list gets the long-press
				// handler.
				treasureViewHolder.middleLayout.setOnClickListener(new FirstRevocationGuideClickListener(this));
				treasureViewHolder.middleLayout.setOnLongClickListener(new RevokeLongClickListener(this,position));
				treasureViewHolder.annualizedIncomeNameView.setText("年化利率");
				if (!TextUtils.isEmpty(currentItem.deadlineday)) {
					treasureViewHolder.investTextView.setText("剩余天数"+ currentItem.deadlineday);
				} else{
					treasureViewHolder.investTextView.setText("");
				}
				treasureViewHolder.stateButtonLayout.setBackgroundResource(0);
				treasureViewHolder.stateButtonLayout
				.setBackgroundResource(R.drawable.btn_invest_start);
				treasureViewHolder.investRelativeLayout.setVisibility(View.GONE);
				treasureViewHolder.annualizedDiscountView.setVisibility(View.VISIBLE);// 年化贴息
				if (!TextUtils.isEmpty(currentItem.annualizedincome)) {
					treasureViewHolder.annualizedIncomeView.setText(StringUtils.formatPercent(currentItem.annualizedincome, 2));
				} else {
					treasureViewHolder.annualizedIncomeView.setText("");
				}

				if (!TextUtils.isEmpty(currentItem.discountrate) && !"0%".equals(StringUtils.formatPercent(currentItem.discountrate, 2))) {
					treasureViewHolder.annualizedDiscountView.setText("+"+ StringUtils.formatPercent(currentItem.discountrate, 2));
				} else {
					treasureViewHolder.annualizedDiscountView.setText("");
				}
			}
			// The amount is shared by all types, and it is cleared when empty so that no stale
			// value survives recycling.
			if (!TextUtils.isEmpty(currentItem.investedmoney1)) {
				treasureViewHolder.investAmountView.setText(currentItem.investedmoney1 + "元");
			} else {
				treasureViewHolder.investAmountView.setText("");
			}
			// Type 1 shows "预计<date>起息" and keeps the view's current color. Type 3 shows
			// "<date>到期" in gray, and any other type shows "<date>到期" in invest_list_btn_start.
			if (!TextUtils.isEmpty(currentItem.deadlinetime)) {
				try {
					Date date = AppConstants.DateFormats.DATE.parse(currentItem.deadlinetime);
					if (type == 1) {
						treasureViewHolder.investTimeView
								.setText("预计"
										+ new SimpleDateFormat("yyyy-MM-dd")
												.format(date) + "起息");
					} else if (type == 3) {// 已结束的
						treasureViewHolder.investTimeView
								.setTextColor(context8.getResources().getColor(
										R.color.graycolor));
						treasureViewHolder.investTimeView
								.setText(new SimpleDateFormat("yyyy-MM-dd")
										.format(date) + "到期");
					} else {
						treasureViewHolder.investTimeView
								.setTextColor(context8.getResources().getColor(
										R.color.invest_list_btn_start));
						treasureViewHolder.investTimeView
								.setText(new SimpleDateFormat("yyyy-MM-dd")
										.format(date) + "到期");
					}
				} catch (ParseException e) {
					// On a ParseException, the raw string is shown so that the server date stays
					// visible, and the failure is logged.
					treasureViewHolder.investTimeView
							.setText(currentItem.deadlinetime);
					LogUtil.logVerbose("error", "服务器数据格式问题");
					e.printStackTrace();
				}
			}
			// 跳转投资详情
			treasureViewHolder.titleLayout
					.setOnClickListener(new InvestmentDetailClickListener(this,
							position));
			// 收款计划
			treasureViewHolder.investAgreementLayout.setOnClickListener(new GatheringPlanClickListener(this, position));
			// 投资合同
			treasureViewHolder.investPaymentLayout.setOnClickListener(new ContractClickListener(this, position));
		}
		return convertView;
	}

}
