/*
 * Renders GatheringItem rows showing title, city, date, amount, term, rate label, rate and
 * discount. It uses the same title-cutting, date and discount rules as InvestFinishedAdapter but
 * shows no status text and sets no click listeners. currentItem is private here and holds only the
 * last item bound.
 */
package com.solvivo.txdai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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

public class InvestingAdapter extends BaseListAdapter<GatheringItem>{
	private LayoutInflater inflater18;
	/**
	 * Used only inside getItemView; it holds the item most recently bound.
	 */
	private GatheringItem currentItem;
	public InvestingAdapter(Context context,List<GatheringItem> items) {
		super(context, items);
		inflater18 = LayoutInflater.from(context);
	}
	public class InvestingViewHolder {
		TextView titleView;//标题
		TextView cityView;//城市
		TextView statusView;
		TextView dateView;
		TextView investedMoneyView;//投资金额
		TextView investmentHorizonView;//投资期限
		TextView annualizedIncomeNameView;
		TextView annualizedIncomeView;
		TextView tiexiView;
		View topLine;
		View bottomLine;
	}
		/**
		 * 
		 * @param convertView 传入的布局
		 * @param pos 位置角标
		 * @return 处理后的布局
		 */
	@Override
	protected View getItemView(View convertView, int pos) {
		InvestingViewHolder avh = null;
		// findViewById runs once per inflated row, and reused rows return the same holder from the
		// tag.
		if (convertView == null) {
			convertView = inflater18.inflate(R.layout.investing_item, null);
			avh = new InvestingViewHolder();
			avh.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			avh.cityView = (TextView) convertView.findViewById(R.id.tv_city);
			avh.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			
			avh.investedMoneyView= (TextView) convertView.findViewById(R.id.tv_investedmoney);
			avh.investmentHorizonView= (TextView) convertView.findViewById(R.id.tv_investmenthorizon);
			avh.annualizedIncomeNameView= (TextView) convertView.findViewById(R.id.tv_annualizedincome_name);
			avh.annualizedIncomeView= (TextView) convertView.findViewById(R.id.tv_annualizedincome);
			avh.tiexiView= (TextView) convertView.findViewById(R.id.tv_tiexi);
			avh.bottomLine = convertView.findViewById(R.id.treasure_line_bottom);
			avh.topLine = convertView.findViewById(R.id.treasure_line_top);
			convertView.setTag(avh);
		} else {
			avh = (InvestingViewHolder) convertView.getTag();
		}
		// With a single item, row 0 shows the top line and hides the bottom line because it is
		// both the first and the last row.
		if (pos == 0) {
			avh.topLine.setVisibility(View.VISIBLE);
		} else {
			avh.topLine.setVisibility(View.GONE);
		}
		if (pos == items.size() - 1) {
			avh.bottomLine.setVisibility(View.GONE);
		} else {
			avh.bottomLine.setVisibility(View.VISIBLE);
		}
		currentItem = items.get(pos);
	
		if(currentItem != null){
			if(!TextUtils.isEmpty(currentItem.title)){
				if(TextUtils.isEmpty(currentItem.city)){
					avh.titleView.setText(currentItem.title);
				}else{
					// When a city is set, a title over 10 characters is cut to 9 characters plus
					// "...". For example, a 15-character title shows its first 9 characters
					// followed by "...".
					if(currentItem.title.length() <= 10){
						avh.titleView.setText(currentItem.title);
					}else{
						avh.titleView.setText(currentItem.title.subSequence(0, 9)+"...");
					}
				}
				// For investtype "2", a long title is cut to 10 characters plus "...", which
				// replaces the city-based cut above.
				if("2".equals(currentItem.investtype)){
					if(currentItem.title.length() > 10){
						avh.titleView.setText(currentItem.title.subSequence(0, 10) + "...");
					}
				}
			}
			
			if(!TextUtils.isEmpty(currentItem.city)){
				avh.cityView.setText(currentItem.city);
			}else{
				avh.cityView.setText("");
			}
			// An empty investtype leaves the label untouched, and "1" selects the expected-rate
			// wording.
			if(!TextUtils.isEmpty(currentItem.investtype)){
				if("1".equals(currentItem.investtype)){
					avh.annualizedIncomeNameView.setText("预期年化利率");
				}else{
					avh.annualizedIncomeNameView.setText("年化利率");
				}
			}
			if(!TextUtils.isEmpty(currentItem.date)){
				try {
					// Parsed with the shared DATE format and reprinted as yyyy-MM-dd. On failure,
					// the raw server string is shown and the problem is logged.
					Date date = AppConstants.DateFormats.DATE.parse(currentItem.date);
					avh.dateView.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
				} catch (ParseException e) {
					avh.dateView.setText(currentItem.date);
					LogUtil.logVerbose("error","服务器数据格式问题");
					e.printStackTrace();
				}
			}
			// The yuan suffix is appended to the server string as is.
			if(!TextUtils.isEmpty(currentItem.investedmoney1)){
				avh.investedMoneyView.setText(currentItem.investedmoney1+"元");
			}
			if(!TextUtils.isEmpty(currentItem.investmenthorizon)){
				avh.investmentHorizonView.setText(currentItem.investmenthorizon);
			}
			if(!TextUtils.isEmpty(currentItem.annualizedincome)){
				avh.annualizedIncomeView.setText(StringUtils.formatPercent(currentItem.annualizedincome, 2));
			}
			// The view is cleared, not skipped, when the value is empty or the two-place percent
			// is "0%", so a recycled row never keeps another item's discount.
			if(!TextUtils.isEmpty(currentItem.discountrate) && !"0%".equals(StringUtils.formatPercent(currentItem.discountrate, 2))){
				avh.tiexiView.setText("+"+StringUtils.formatPercent(currentItem.discountrate, 2));
			}else{
				avh.tiexiView.setText("");
			}
			

			}


		return convertView;
	}

}
