/*
 * Binds loan application items to application_list_item rows, reusing views through a holder kept
 * in each row's tag. Each row shows the id, date and loan use, and shows the amount and term, or
 * "--" with the unit hidden. Unread items get a red dot. The status icon colour comes from
 * applystatusnum, and loanusenum swaps green and blue for statuses 3 and 4. Status text goes to a
 * short or long label depending on its length.
 */
package com.solvivo.txdai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.ApplicationItem;
import com.solvivo.txdai.util.StringUtils;
import com.solvivo.txdai.view.FocusedTextView;

import java.util.HashMap;
import java.util.List;

public class ApplicationListAdapter extends BaseListAdapter<ApplicationItem> {

	/**
	 * Separate inflater built from the constructor's context and used only when a new row is
	 * created.
	 */
	private LayoutInflater inflater2;
	/**
	 * Holds the item of the most recently bound row; every call to getItemView overwrites it.
	 */
	private ApplicationItem currentApplication;

	public ApplicationListAdapter(Context context, List<ApplicationItem> list) {
		super(context, list);
		inflater2 = LayoutInflater.from(context);
		loanUseNames.put("1", "新房首付贷");
		loanUseNames.put("2", "二手房首付贷");
		loanUseNames.put("3", "按揭贷");
		loanUseNames.put("4", "经营贷");
		loanUseNames.put("5", "赎楼贷");
		loanUseNames.put("6", "尾款垫资");
		loanUseNames.put("7", "新房首付贷抵押版");
	}
	HashMap<String, String> loanUseNames  = new HashMap<String, String>();
	@Override
	protected View getItemView(View convertView, int position) {
		ApplicationViewHolder holder = null;
		// A new row is inflated and its child views are looked up once; recycled rows reuse the
		// holder stored in the tag instead of calling findViewById again.
		if (convertView == null) {
			convertView = inflater2.inflate(R.layout.application_list_item, null);
			holder = new ApplicationViewHolder();
			holder.applyId = (FocusedTextView) convertView.findViewById(R.id.apply_id_tv);
			holder.applyDate = (TextView) convertView.findViewById(R.id.apply_date_tv);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.apply_status_iv);
			holder.statusText = (TextView) convertView.findViewById(R.id.apply_status_cv01);
			holder.statusTextLong = (TextView) convertView.findViewById(R.id.apply_status_cv02);
			holder.redDot = (ImageView) convertView.findViewById(R.id.red_points_iv);
			holder.loanUse = (TextView) convertView.findViewById(R.id.loan_use_tv);
			holder.loanMoney = (TextView) convertView.findViewById(R.id.loan_money_tv);
			holder.loanMonth = (TextView) convertView.findViewById(R.id.loan_month_tv);
			holder.moneyUnit = (TextView) convertView.findViewById(R.id.money_unit_tv);
			holder.monthUnit = (TextView) convertView.findViewById(R.id.month_unit_tv);
			convertView.setTag(holder);
		} else {
			holder = (ApplicationViewHolder) convertView.getTag();
		}
		// For a null item the row is returned untouched, so a recycled view keeps the previous
		// item's content.
		currentApplication = (ApplicationItem) items.get(position);
		if (currentApplication != null) {
			holder.applyId.setText(currentApplication.applyid);
			holder.applyDate.setText(currentApplication.applydate);
			holder.loanUse.setText(currentApplication.loanuse);
			// The first-character test treats any value starting with '0' as absent: "0" and "0.5"
			// both show "--" with the unit hidden, while "12" shows "12" with its unit.
			if (!StringUtils.isEmpty(currentApplication.loanmoney)
					&& !"0".equals(currentApplication.loanmoney.charAt(0) + "")) {
				holder.loanMoney.setText(currentApplication.loanmoney);
				holder.moneyUnit.setVisibility(View.VISIBLE);
			} else {
				holder.loanMoney.setText("--");
				holder.moneyUnit.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(currentApplication.loanmonth)
					&& !"0".equals(currentApplication.loanmonth.charAt(0) + "")) {
				holder.loanMonth.setText(currentApplication.loanmonth);
				holder.monthUnit.setVisibility(View.VISIBLE);
			} else {
				holder.loanMonth.setText("--");
				holder.monthUnit.setVisibility(View.GONE);
			}
			// Only the exact string "0" shows the dot; null or any other value hides it.
			if ("0".equals(currentApplication.isreadapp)) {
				holder.redDot.setVisibility(View.VISIBLE);
			} else {
				holder.redDot.setVisibility(View.GONE);
			}
			
			holder.loanUse.setText(currentApplication.loanuse);
			
			// For example, status "3" with loanusenum "1" gives green and any other loanusenum
			// gives blue, while status "4" reverses this. Codes outside "1" to "8" set no icon, so
			// a recycled row keeps its old icon.
			if ("1".equals(currentApplication.applystatusnum)) {
				holder.statusIcon.setBackgroundResource(R.drawable.pale);
			} else if ("2".equals(currentApplication.applystatusnum)) {
				holder.statusIcon.setBackgroundResource(R.drawable.yellow);
			} else if("3".equals(currentApplication.applystatusnum)){
				if ("1".equals(currentApplication.loanusenum)) {
					holder.statusIcon.setBackgroundResource(R.drawable.green);
				}
				else
				{
					holder.statusIcon.setBackgroundResource(R.drawable.blue);
				}
			}else if("4".equals(currentApplication.applystatusnum))
			{
				if ("1".equals(currentApplication.loanusenum)) {
					holder.statusIcon.setBackgroundResource(R.drawable.blue);
				}
				else
				{
					holder.statusIcon.setBackgroundResource(R.drawable.green);
				}
			} else if ("5".equals(currentApplication.applystatusnum)) {
				holder.statusIcon.setBackgroundResource(R.drawable.indigo);
			} else if ("6".equals(currentApplication.applystatusnum)) {
				holder.statusIcon.setBackgroundResource(R.drawable.red);
			} else if ("7".equals(currentApplication.applystatusnum)) {
				holder.statusIcon.setBackgroundResource(R.drawable.gray);
			} else if ("8".equals(currentApplication.applystatusnum)) {
				holder.statusIcon.setBackgroundResource(R.drawable.purple);
			}
			// This unbraced if governs the whole if/else below. A status longer than three
			// characters goes to the long label and three or fewer go to the short one. An empty
			// status changes neither label, so a recycled row keeps its old text.
			if (!StringUtils.isEmpty(currentApplication.applystatus))
				if (currentApplication.applystatus.length() > 3)
				{
					holder.statusText.setVisibility(View.GONE);
					holder.statusTextLong.setVisibility(View.VISIBLE);
					holder.statusTextLong.setText(currentApplication.applystatus);
					
				}
				else
				{
					holder.statusText.setVisibility(View.VISIBLE);
					holder.statusTextLong.setVisibility(View.GONE);
					holder.statusText.setText(currentApplication.applystatus);
				}
			
		}
		return convertView;
	}

	/**
	 * Caches one row's child views and is stored as that row's tag.
	 */
	public class ApplicationViewHolder
	{
		ImageView statusIcon;
		ImageView redDot;
		TextView applyDate;
		TextView statusText;
		TextView statusTextLong;
		TextView loanUse;
		TextView loanMoney;
		TextView loanMonth;
		TextView monthUnit;
		TextView moneyUnit;		
		FocusedTextView applyId;
		
	}
}
