/*
 * Shows the outcome of a recharge from its launching intent. The success flag picks the title,
 * icon and header text, an optional message is put before a fixed prompt, and a missing amount
 * shows as "0.0". It then requests MyAccount for the current user through ResultAccountCallback
 * and wires the invest button to InvestClickListener.
 */
package com.solvivo.txdai.activity.recharge;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.AccountInfo;
import com.solvivo.txdai.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值结果页
 * */
public class RechargeResultActivity extends RechargeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_recharge_page_result, 1);
		// initViews must run first, because loadIntentData writes into the views it looks up.
		initViews();
		loadIntentData();
	}

	/**
	 * 页面布局
	 * */
	private void initViews() {
		titleView = ((TextView) findViewById(R.id.tv_result_title));
		rechargeMoneyView = (TextView) findViewById(R.id.layout_recharge_money).findViewById(R.id.tv_content);
		availableMoneyView = (TextView) findViewById(R.id.layout_available_money).findViewById(R.id.tv_content);
		investButton = (Button) findViewById(R.id.btn_invest);
		resultIcon = (ImageView) findViewById(R.id.iv_isok);
		setChildText(R.id.layout_recharge_money, R.id.tv_title, R.string.recharge_money);
		setChildText(R.id.layout_available_money, R.id.tv_title, R.string.available_money);
		messageView = (TextView) findViewById(R.id.tv_result_message);
	}

	/**
	 * 加载数据
	 */
	private void loadIntentData() {
		// 获取标题信息
		boolean flag = getIntent().getBooleanExtra("result", false);
		// A missing "result" extra counts as failure, since the default is false.
		if (flag) {
			titleView.setText(R.string.recharge_success);
			resultIcon.setImageResource(R.drawable.recharge_ok);
			showMessage("充值成功");
		} else {
			titleView.setText(R.string.recharge_fail);
			resultIcon.setImageResource(R.drawable.recharge_false);
			showMessage("充值失败");
		}

		String message = getIntent().getStringExtra("message");
		if (!StringUtils.isEmpty(message)) {
			// For a message "X" the text reads "提示：X", then a line break, then the finish prompt.
			// Without a message only the prompt follows the prefix.
			messageView.setText("提示：" + message + "\n" + getString(R.string.finish_prompt));
		} else {
			messageView.setText("提示：" + getString(R.string.finish_prompt));
		}
		// 获取充值的资金信息
		String money = getIntent().getStringExtra("money");
		if (StringUtils.isEmpty(money)) {
			// A missing or empty amount displays as "0.0元".
			money = "0.0";
		}
		rechargeMoneyView.setText(money + "元");
		Map<String, String> params = new HashMap<String, String>();
		params.put("messagename", "MyAccount");
		params.put("userid", app.userId);
		// The flag true is passed to requestData, as the other recharge screens do for their first
		// request.
		requestData(params, AccountInfo.class, new ResultAccountCallback(this), true);

		investButton.setOnClickListener(new InvestClickListener(this));
	}

	/** 结果信息 */
	private TextView messageView;
	/** 结果图片 */
	private ImageView resultIcon;
	/** 标题 成功为   充值成功  失败为 充值失败*/
	private TextView titleView;
	/** 充值金额 */
	private TextView rechargeMoneyView;
	/** 可用金额 */
	TextView availableMoneyView;
	/** 投资按钮 */
	private Button investButton;

}
