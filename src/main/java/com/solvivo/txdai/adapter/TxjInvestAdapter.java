package com.solvivo.txdai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.entity.WorldGoldInfo;
import com.solvivo.txdai.manager.ServerTimeSyncer;
import com.solvivo.txdai.util.StringUtils;
import com.solvivo.txdai.view.TxdaiProgressBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

/**
 * 特享计列表
 */
public class TxjInvestAdapter extends BaseListAdapter<WorldGoldInfo> {
	private LayoutInflater inflater3;
	private WorldGoldInfo project;
	private DisplayImageOptions imageOptions;

	private boolean showDivider;
	private boolean showTip;
	private String tipText;
	/**
	 * Time (server clock, ms) of the currently scheduled refresh; 0 means none is scheduled.
	 */
	long nextRefreshTime = 0;
	private Handler handler;
	private Runnable refreshTask;

	/**
	 * Investment list adapter; also schedules a redraw for the moment the earliest upcoming
	 * project opens.
	 */
	public TxjInvestAdapter(Context context, List<WorldGoldInfo> items) {
		super(context, items);
		inflater3 = LayoutInflater.from(context);
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();

		handler = new Handler();
		refreshTask = new TxjInvestRefreshTask(this);
	}

	public class TxjInvestViewHolder {
		TextView tipsView;
		TextView titleView;
		TextView annualizedIncomeView;
		TextView prepayFeeView;
		TextView investHorizonView;
		TextView investHorizonModuleView;
		TextView totalCostView;
		TextView totalCostModuleView;
		TextView statusView;
		LinearLayout statusButton;
		TextView timeView;
		TextView investTextView;
		TxdaiProgressBar progressBar;
		TextView startInterestView;
		ImageView image1View;
		ImageView image2View;
		ImageView image3View;
		ImageView dividerView;
	}

	@Override
	protected View getItemView(View convertView, int position) {
		TxjInvestViewHolder holder;
		if (convertView == null) {
			convertView = inflater3.inflate(R.layout.txjinincest_item, null);
			holder = new TxjInvestViewHolder();
			holder.tipsView = (TextView) convertView.findViewById(R.id.tv_invest_list_tips);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title_txj);
			holder.annualizedIncomeView = (TextView) convertView.findViewById(R.id.tv_annualizedincome_txj);
			holder.prepayFeeView = (TextView) convertView.findViewById(R.id.tv_tiexi);
			holder.investHorizonView = (TextView) convertView.findViewById(R.id.tv_investmenthorizon_txj);
			holder.investHorizonModuleView = (TextView) convertView.findViewById(R.id.tv_investmenthorizon_txj_module);
			holder.totalCostView = (TextView) convertView.findViewById(R.id.tv_totalprojectcost_txj);
			holder.totalCostModuleView = (TextView) convertView.findViewById(R.id.tv_totalprojectcost_txj_module);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_invest_status);
			holder.statusButton = (LinearLayout) convertView.findViewById(R.id.ll_invest_state_btn);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_invest_time);
			holder.investTextView = (TextView) convertView.findViewById(R.id.tv_invest_text);
			holder.progressBar = (TxdaiProgressBar) convertView.findViewById(R.id.txj_roundProgressBar);
			holder.startInterestView = (TextView) convertView.findViewById(R.id.tv_startinteresttime);
			holder.image1View = (ImageView) convertView.findViewById(R.id.iv_title01);
			holder.image2View = (ImageView) convertView.findViewById(R.id.iv_title02);
			holder.image3View = (ImageView) convertView.findViewById(R.id.iv_title03);
			holder.dividerView = (ImageView) convertView.findViewById(R.id.iv_divide_line);
			convertView.setTag(holder);
		} else {
			holder = (TxjInvestViewHolder) convertView.getTag();
		}
		
		// Kept in a field but only used during this call.
		project = items.get(position);
		
		// The tip appears only on the first row, when enabled.
		if (position == 0 && showTip) {
			holder.tipsView.setVisibility(View.VISIBLE);
			holder.tipsView.setText(tipText);
		} else {
			holder.tipsView.setVisibility(View.GONE);
		}
		
		holder.titleView.setText(project.title);
		holder.annualizedIncomeView.setText(StringUtils.formatDecimal(project.annualizedincome, 2));
		// A zero or missing rate shows just "%"; otherwise the rate is appended with one decimal,
		// e.g. "%+0.5%".
		if (StringUtils.isNullOrEmpty(project.discountrate) || "0%".equals(StringUtils.formatPercent(project.discountrate, 2)))
			holder.prepayFeeView.setText("%");
		else
			holder.prepayFeeView.setText("%+" + StringUtils.formatPercent(project.discountrate, 1));
		// 处理期限月份，去除多余的文字保留数字
		String month = project.investmenthorizon;
		// Strips trailing non-digits, e.g. "12个月" becomes "12". The item is changed in place, so
		// later binds see the trimmed value.
		if (month != null) {
			for (int i = month.length() - 1; i >= 0; i--) {
				char charnumber = month.charAt(i);
				if (charnumber <= '9' && charnumber >= '0') {
					break;
				} else {
					month = month.substring(0, i);
				}
			}
			project.investmenthorizon = month;
		}

		holder.investHorizonView.setText(project.investmenthorizon);
		holder.investHorizonModuleView.setText(project.investmenthorizonmodule);
		holder.totalCostView.setText(project.totalprojectcost1);
		holder.totalCostModuleView.setText(project.totalprojectcostmodule);

		holder.progressBar.setMax(100);
		if (TextUtils.isEmpty(project.plan) || "0".equals(project.plan)) {
			holder.progressBar.setProgress(0);
		} else {
			holder.progressBar.setProgress(StringUtils.toInt(project.plan));
		}
		// An unparsable status falls back to 0 and shows the row as open for investment.
		int projectstatus = 0;
		try {
			projectstatus = Integer.valueOf(project.projectstatus);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		switch (projectstatus) {
		case 0:// 投资
			holder.startInterestView.setVisibility(View.INVISIBLE);// 起息信息
			holder.progressBar.setVisibility(View.VISIBLE);// 进度条
			holder.statusButton.setVisibility(View.INVISIBLE);
			holder.statusView.setBackgroundResource(R.drawable.btn_invest_n);
			holder.statusView.setText("投 资");
			holder.statusView.setVisibility(View.VISIBLE);
			break;
		case 1:// 开标
			SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			// Start times are read as Shanghai local time regardless of the device zone.
			dateFmt.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
			long current = System.currentTimeMillis();
			long startinvestTime=0;
			// If parsing fails the start time stays 0, which is in the past, so the row shows as
			// open.
			try {
				startinvestTime = dateFmt.parse(project.starttime).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			long starttime = startinvestTime;

			// The server offset is added so the comparison uses server time, not the device clock.
			if (starttime > current+ServerTimeSyncer.serverTimeOffset) {
				holder.statusView.setVisibility(View.INVISIBLE);
				holder.startInterestView.setVisibility(View.VISIBLE);
				holder.progressBar.setVisibility(View.INVISIBLE);
				holder.statusButton.setBackgroundResource(R.drawable.btn_invest_start);
				holder.statusButton.setVisibility(View.VISIBLE);
				// Shows the last 8 characters, the "HH:mm:ss" part of the start time.
				holder.timeView.setText(project.starttime.substring(project.starttime.length() - 8,
						project.starttime.length()));
				holder.investTextView.setText("即将开始");
				// Only the earliest pending start is kept scheduled; a later one is picked up
				// after the refresh rebinds the rows.
				if (nextRefreshTime==0||starttime < nextRefreshTime) {
				    handler.removeCallbacks(refreshTask);
				    nextRefreshTime = starttime;
				    // Delay is the time left until start on the server clock.
				    handler.postDelayed(refreshTask, (starttime-current-ServerTimeSyncer.serverTimeOffset));
				}
			} else {
				holder.startInterestView.setVisibility(View.INVISIBLE);// 起息信息
				holder.progressBar.setVisibility(View.VISIBLE);// 进度条
				holder.statusButton.setVisibility(View.INVISIBLE);
				holder.statusView.setBackgroundResource(R.drawable.btn_invest_n);
				holder.statusView.setText("投 资");
				holder.statusView.setVisibility(View.VISIBLE);
			}
			break;
		case 2:

			holder.startInterestView.setVisibility(View.VISIBLE);// 起息信息
			if(!StringUtils.isNullOrEmpty(project.startinteresttime)){
			holder.startInterestView.setText(project.startinteresttime+"起息");
			}
			else
			    holder.startInterestView.setText("");

			holder.progressBar.setVisibility(View.INVISIBLE);// 进度条
			holder.statusButton.setVisibility(View.INVISIBLE);
			holder.statusView.setBackgroundResource(R.drawable.btn_invest_finish);
			holder.statusView.setText("已售罄");
			holder.statusView.setVisibility(View.VISIBLE);
			break;
		}
		// Up to three title images separated by ';'; with more than three, the views keep their
		// previous state. A null imgurl throws here.
		String[] srcTitleImage = items.get(position).imgurl.split(";");
		if (srcTitleImage.length == 1) {
			holder.image1View.setVisibility(View.VISIBLE);
			holder.image2View.setVisibility(View.GONE);
			holder.image3View.setVisibility(View.GONE);
			TxdaiApp.getInstance().imageLoader.displayImage(srcTitleImage[0], holder.image1View, imageOptions);
		} else if (srcTitleImage.length == 2) {
			holder.image1View.setVisibility(View.VISIBLE);
			holder.image2View.setVisibility(View.VISIBLE);
			holder.image3View.setVisibility(View.GONE);
			TxdaiApp.getInstance().imageLoader.displayImage(srcTitleImage[0], holder.image1View, imageOptions);
			TxdaiApp.getInstance().imageLoader.displayImage(srcTitleImage[1], holder.image2View, imageOptions);
		} else if (srcTitleImage.length == 3) {
			holder.image1View.setVisibility(View.VISIBLE);
			holder.image2View.setVisibility(View.VISIBLE);
			holder.image3View.setVisibility(View.VISIBLE);
			TxdaiApp.getInstance().imageLoader.displayImage(srcTitleImage[0], holder.image1View, imageOptions);
			TxdaiApp.getInstance().imageLoader.displayImage(srcTitleImage[1], holder.image2View, imageOptions);
			TxdaiApp.getInstance().imageLoader.displayImage(srcTitleImage[2], holder.image3View, imageOptions);
		}

		// The divider is only ever made visible, never hidden again on recycled rows.
		if (showDivider) {
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public boolean getShowDivider() {
		return showDivider;
	}

	public void setShowDivider(boolean showDivider) {
		this.showDivider = showDivider;
	}

	public boolean getShowTip() {
		return showTip;
	}

	public void setShowTip(boolean showTip) {
		this.showTip = showTip;
	}

	public String getTipText() {
		return tipText;
	}

	public void setTipText(String tipText) {
		this.tipText = tipText;
	}
	
	/**
	 * Call when the list goes away so the pending refresh does not fire on a detached adapter.
	 */
	public void cancelRefresh(){
		if (handler != null && refreshTask != null) {
			handler.removeCallbacks(refreshTask);
		}
	}
}
