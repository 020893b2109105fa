/*
 * Renders GatheringItem rows showing title, city, status, date, amount, term, rate and discount,
 * and wires two click areas per row. getItemView writes the bound item into the package-visible
 * currentItem field. FinishedPlanClickListener and FinishedContractClickListener overwrite that
 * field with their own row before reading it, and they use context7 to build Intents. Several
 * fields are written only when the item has a value, so a recycled row keeps its earlier text for
 * them; city and discount are always overwritten.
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

public class InvestFinishedAdapter extends BaseListAdapter<GatheringItem>{
	private LayoutInflater inflater17;
	/**
	 * Shared with both click listeners; its value is set by whichever ran last, getItemView or a
	 * click.
	 */
	GatheringItem currentItem;
	/**
	 * The same Context passed to the constructor, used by the listeners as the Intent's package
	 * context.
	 */
	Context context7;
	public InvestFinishedAdapter(Context context,List<GatheringItem> items) {
		super(context, items);
		this.context7 = context;
		inflater17 = LayoutInflater.from(context);
	}
	public class FinishedViewHolder {
		TextView titleView;//标题
		TextView cityView;//城市
		TextView investedMoneyView;//投资金额
		TextView investmentHorizonView;//投资期限
		TextView annualizedIncomeNameView;
		TextView annualizedIncomeView;
		TextView tiexiView;
		LinearLayout planLayout;//查看收款计划
		LinearLayout  agreementLayout;//查看协议布局
		TextView agreementView;
		View lineView;//查看收款计划布局上面横线
		
		View treasureLineBottom;
		View treasureLineTop;
		TextView statusView;
		TextView dateView;
	}
	

	@Override
	protected View getItemView(View convertView, int position) {
		FinishedViewHolder finishedViewHolder = null;
		if (convertView == null) {
			convertView = inflater17.inflate(R.layout.investfinish_item,
					null);
			finishedViewHolder = new FinishedViewHolder();
			finishedViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			finishedViewHolder.cityView = (TextView) convertView.findViewById(R.id.tv_city);
			finishedViewHolder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
			finishedViewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			
			finishedViewHolder.investedMoneyView= (TextView) convertView.findViewById(R.id.tv_investedmoney);
			finishedViewHolder.investmentHorizonView= (TextView) convertView.findViewById(R.id.tv_investmenthorizon);
			finishedViewHolder.annualizedIncomeNameView= (TextView) convertView.findViewById(R.id.tv_annualizedincome_name);
			finishedViewHolder.annualizedIncomeView= (TextView) convertView.findViewById(R.id.tv_annualizedincome);
			finishedViewHolder.tiexiView= (TextView) convertView.findViewById(R.id.tv_tiexi);
			
			finishedViewHolder.planLayout = (LinearLayout) convertView.findViewById(R.id.ll_plan);
			finishedViewHolder.agreementLayout = (LinearLayout) convertView.findViewById(R.id.ll_agreement);
			finishedViewHolder.agreementView = (TextView) convertView.findViewById(R.id.tv_agreement);
			finishedViewHolder.lineView = convertView.findViewById(R.id.view_line);
			finishedViewHolder.treasureLineBottom = convertView.findViewById(R.id.treasure_line_bottom);
			finishedViewHolder.treasureLineTop = convertView.findViewById(R.id.treasure_line_top);
			convertView.setTag(finishedViewHolder);
		} else {
			finishedViewHolder = (FinishedViewHolder) convertView.getTag();
		}
		currentItem = items.get(position); 
		
		// The top line shows only on the first row and the bottom line hides only on the last.
		// With 3 items, rows 0 and 1 keep a bottom line and row 2 does not.
		if(position == 0){
			finishedViewHolder.treasureLineTop.setVisibility(View.VISIBLE);
		}else{
			finishedViewHolder.treasureLineTop.setVisibility(View.GONE);
		}
		if(position == items.size()-1){
			finishedViewHolder.treasureLineBottom.setVisibility(View.GONE);
		}else{
			finishedViewHolder.treasureLineBottom.setVisibility(View.VISIBLE);
		}
		
		if(currentItem != null){
			if(!TextUtils.isEmpty(currentItem.title)){
				if(TextUtils.isEmpty(currentItem.city)){
					finishedViewHolder.titleView.setText(currentItem.title);
				}else{
					// When a city is set, a 12-character title shows its first 9 characters plus
					// "...", and a title of 10 characters or fewer shows whole.
					if(currentItem.title.length() <= 10){
						finishedViewHolder.titleView.setText(currentItem.title);
					}else{
						finishedViewHolder.titleView.setText(currentItem.title.subSequence(0, 9)+"...");
					}
				}
				// Type "2" overrides the step above: a 12-character title becomes its first 10
				// characters plus "...", with or without a city.
				if("2".equals(currentItem.investtype)){
					if(currentItem.title.length() > 10){
						finishedViewHolder.titleView.setText(currentItem.title.subSequence(0, 10) + "...");
					}
				}
			}
			if(!TextUtils.isEmpty(currentItem.city)){
				finishedViewHolder.cityView.setText(currentItem.city);
			}else{
				finishedViewHolder.cityView.setText("");
			}
			// Type "1" gets the expected-rate label and any other non-empty type gets the plain
			// rate label. An empty type leaves the label as it was.
			if(!TextUtils.isEmpty(currentItem.investtype)){
				if("1".equals(currentItem.investtype)){
					finishedViewHolder.annualizedIncomeNameView.setText("预期年化利率");
				}else{
					finishedViewHolder.annualizedIncomeNameView.setText("年化利率");
				}
			}
			if(!TextUtils.isEmpty(currentItem.status)){
				finishedViewHolder.statusView.setText(currentItem.status);
			}
			if(!TextUtils.isEmpty(currentItem.date)){
				try {
					// The date is parsed with the shared DATE format and shown as yyyy-MM-dd. On a
					// ParseException, the raw string is shown instead and the problem is logged.
					Date date = AppConstants.DateFormats.DATE.parse(currentItem.date);
					finishedViewHolder.dateView.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
				} catch (ParseException e) {
					finishedViewHolder.dateView.setText(currentItem.date);
					LogUtil.logVerbose("error","服务器数据格式问题");
					e.printStackTrace();
				}
			}
			if(!TextUtils.isEmpty(currentItem.investedmoney1)){
				finishedViewHolder.investedMoneyView.setText(currentItem.investedmoney1+"元");
			}
			if(!TextUtils.isEmpty(currentItem.investmenthorizon)){
				finishedViewHolder.investmentHorizonView.setText(currentItem.investmenthorizon);
			}
			if(!TextUtils.isEmpty(currentItem.annualizedincome)){
				finishedViewHolder.annualizedIncomeView.setText(StringUtils.formatPercent(currentItem.annualizedincome, 2));
			}
			// The discount is shown with a leading "+" unless the two-place percent text is
			// exactly "0%", in which case the view is cleared.
			if(!TextUtils.isEmpty(currentItem.discountrate) && !"0%".equals(StringUtils.formatPercent(currentItem.discountrate, 2))){
				finishedViewHolder.tiexiView.setText("+"+StringUtils.formatPercent(currentItem.discountrate, 2));
			}else{
				finishedViewHolder.tiexiView.setText("");
			}
			

			// gatherplan "0" shows the plan link and its separator line, any other non-empty value
			// hides both, and an empty value leaves them unchanged.
			if(!TextUtils.isEmpty(currentItem.gatherplan)){
				if("0".equals(currentItem.gatherplan)){
					finishedViewHolder.planLayout.setVisibility(View.VISIBLE);
					finishedViewHolder.lineView.setVisibility(View.VISIBLE);
				}else{
					finishedViewHolder.planLayout.setVisibility(View.GONE);
					finishedViewHolder.lineView.setVisibility(View.GONE);
				}
			}

			// The area hides only when both URLs are empty. When both are present, the label set
			// last (the electronic one) wins, which matches the order in
			// FinishedContractClickListener.
			if(TextUtils.isEmpty(currentItem.electronicplan) && TextUtils.isEmpty(currentItem.debtassigndeal)){
				finishedViewHolder.agreementLayout.setVisibility(View.GONE);
			}else{
				finishedViewHolder.agreementLayout.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(currentItem.debtassigndeal)){
					finishedViewHolder.agreementView.setText("债权转让协议");
				}
				if(!TextUtils.isEmpty(currentItem.electronicplan)){
					finishedViewHolder.agreementView.setText("电子协议");
				}
			}
	
			}
		
		//查看收款计划
		finishedViewHolder.planLayout.setOnClickListener(new FinishedPlanClickListener(this,position));

		// New listeners are built on every bind, so a recycled row's click areas point at its
		// current position. The plan listener above is attached the same way.
		finishedViewHolder.agreementLayout.setOnClickListener(new FinishedContractClickListener(this,position));
		return convertView;
	}

}
