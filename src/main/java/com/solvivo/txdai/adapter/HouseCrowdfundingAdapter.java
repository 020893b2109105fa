/*
 * Binds CrowdfundingProject entries for the house crowdfunding list, each with a thumbnail, title,
 * location, total cost, annual income, a progress ring and an invest-or-view action. The progress
 * value plan is treated as a percentage and decides which action is shown.
 */
package com.solvivo.txdai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.entity.CrowdfundingProject;
import com.solvivo.txdai.util.StringUtils;
import com.solvivo.txdai.view.TxdaiProgressBar;

import java.util.List;

public class HouseCrowdfundingAdapter extends BaseListAdapter<CrowdfundingProject> {

	private LayoutInflater layoutInflater;
	/**
	 * Holds only the row bound most recently; each getItemView call overwrites it.
	 */
	private CrowdfundingProject item;

	public HouseCrowdfundingAdapter(Context context, List<CrowdfundingProject> items) {
		super(context, items);
		layoutInflater = LayoutInflater.from(context);
	}

	public class HouseCrowdfundingHolder {
		ImageView imageView;
		TextView titleView;
		TextView addressView;
		TextView totalCostView;
		TextView annualizedIncomeView;
		TextView investModeView;
		TxdaiProgressBar progressBar;
		ImageView investIconView;
	}

	@Override
	protected View getItemView(View view, int position) {
		HouseCrowdfundingHolder holder;
		if (view == null) {
			view = layoutInflater.inflate(R.layout.housecrowdfunding_item, null);
			holder = new HouseCrowdfundingHolder();
			holder.imageView = (ImageView) view.findViewById(R.id.iv_pic_house);
			holder.titleView = (TextView) view.findViewById(R.id.tv_title_hc);
			holder.addressView = (TextView) view.findViewById(R.id.tv_address_hc);
			holder.totalCostView = (TextView) view.findViewById(R.id.tv_totalprojectcost_hc);
			holder.annualizedIncomeView = (TextView) view.findViewById(R.id.tv_annualizedincome_hc);
			holder.investModeView = (TextView) view.findViewById(R.id.tv_investmode);
			holder.progressBar = (TxdaiProgressBar) view.findViewById(R.id.hc_roundProgressBar);
			holder.investIconView = (ImageView) view.findViewById(R.id.iv_investmode);		
			
			view.setTag(holder);
		} else {
			holder = (HouseCrowdfundingHolder) view.getTag();
		}

		item = items.get(position);
		holder.titleView.setText(item.title);
		// The location reads as city, a hyphen and the project name.
		holder.addressView.setText(item.city + "-" + item.projname);
		// Keeps only the integer part, e.g. "150000.00" gives "150000元". A cost without a "."
		// is shown whole.
		int dot = item.totalprojectcost.indexOf(".");
		holder.totalCostView.setText(item.totalprojectcost.subSequence(0,
				dot < 0 ? item.totalprojectcost.length() : dot) + "元");
		// The annual income goes through StringUtils.formatDecimal with 1 as its second argument.
		holder.annualizedIncomeView.setText(StringUtils.formatDecimal(item.annualizedincome, 1));
		holder.imageView.setTag(position);
		// The thumbnail URL is built by StringUtils.getThumbUrl with 200 and 150, then handed with
		// the app-wide display options to the shared image loader for this image view.
		TxdaiApp.getInstance().imageLoader.displayImage(StringUtils.getThumbUrl(item.picurl, 200, 150),
				holder.imageView, TxdaiApp.getInstance().displayOptions);
		// With a maximum of 100, plan is read as a percentage; an empty or "0" plan gives 0
		// progress.
		holder.progressBar.setMax(100);
		if(!TextUtils.isEmpty(item.plan) && !"0".equals(item.plan)){
			 holder.progressBar.setProgress(StringUtils.toInt(item.plan));
		} else {
			 holder.progressBar.setProgress(0);
		}

		// Exactly 100 switches the button to "查看" with the look icon; other values show "投资" with
		// the invest icon.
		if(StringUtils.toInt(item.plan) == 100){
			holder.investIconView.setBackgroundResource(R.drawable.btn_look_n);
			holder.investModeView.setText("查看");
		} else {
			holder.investIconView.setBackgroundResource(R.drawable.btn_invest_n);
			holder.investModeView.setText("投资");
		}
		return view;
	}

}
