/*
 * Collects and checks an investment amount for either a world-gold or a term-investment product,
 * then sends requests through BaseActivity.requestData. On start it reads the product type, id and
 * minimum amount from the intent and loads the account balance. Edits to the amount trigger
 * expected-income requests. Both pay buttons first validate the amount, then request the safety
 * settings. RechargeCheckCallback, ExpectedIncomeCallback, PayResultCallback and the listener
 * classes get this activity and call back into its package-visible members. For term investments,
 * amounts must be whole multiples of the minimum, enforced by isMultipleOf and roundToMultiple.
 */
package com.solvivo.txdai.activity.invest;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.AccountInfo;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.IncomePlan;
import com.solvivo.txdai.entity.SafetySettingInfo;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.KeyboardController;
import com.solvivo.txdai.util.LoadingTask;
import com.solvivo.txdai.util.StringUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 立即投资
 */
@SuppressWarnings("deprecation")
public class NowPayInvestmentActivity extends BaseActivity {

	private Dialog loadingDialog;// 正在加载中的dialog

	private String userId;
	private String investmentId;
	TextView availableMoneyView,revenueView;
	/**
	 * Comes from the "type" extra: 0 for world gold, 1 for term investment, or -1 if absent.
	 */
	int investType;
	/**
	 * Held as the formatted minimum, and stripped of 元 and commas in place on the first tap of the
	 * invest button.
	 */
	String baseInvestMoney;
	public static final int WORLD_GOLD_TYPE =0;//黄金类型
	public static final int TERM_INVESTMENT_TYPE = 1;//定投宝类型
	private Button payWgButton,nowPayButton,fullBalanceButton;
	EditText investMoneyInput;
	RelativeLayout parentLayout;
	/**
	 * Records which button started the safety-setting request: 0 for btn_pay_wg, 1 for
	 * btn_now_pay_wg.
	 */
	int payMode=0;//0快捷支付，1 立即投资

	/**
	 * 打开预期收入的AsyncTask
	 */
	private LoadingTask<Map<String, String>, Void, IncomePlan> incomePlanTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_nowpay_investment,
				3);
		showMessage("立即投资");
		// initViews must run first, because initData sets a hint on investMoneyInput, and
		// bindListeners needs every button to exist.
		initViews();
		initData();
		bindListeners();
	}

	/**
	 * 读取上一个页面传递来的数据
	 */
	private void initData() {
		Intent intent = getIntent();
		investType=intent.getIntExtra("type", -1);
		investmentId = intent.getStringExtra("id");
		// formatMoney keeps only the integer part without commas, so "1,000.50" becomes "1000". A
		// null or empty extra gives an empty hint prefix.
		baseInvestMoney=formatMoney(intent.getStringExtra("baseinvestmentmoney"));
		investMoneyInput.setHint(baseInvestMoney + "元起投");
		userId = app.userId;
		requestAccountInfo(false);
	}

	/**
	 * 初始化界面元素
	 */
	private void initViews() {
		payWgButton=(Button) findViewById(R.id.btn_pay_wg);
		nowPayButton=(Button) findViewById(R.id.btn_now_pay_wg);
		fullBalanceButton = (Button) findViewById(R.id.btn_full_balance_invest);
		investMoneyInput = (EditText)findViewById(R.id.et_investMoneyInput_wg);
		availableMoneyView=(TextView) findViewById(R.id.tv_availableMoney_wg);
		revenueView = (TextView) findViewById(R.id.tv_revenue);
		parentLayout = (RelativeLayout) findViewById(R.id.rl_parent);
		KeyboardController keyboard = new KeyboardController(context, this,
				parentLayout, investMoneyInput, "1");
		keyboard.bindTouchListener();
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		payWgButton.setOnClickListener(this);
		nowPayButton.setOnClickListener(this);
		fullBalanceButton.setOnClickListener(this);
		parentLayout.setOnClickListener(new NowPayFieldClickListener(NowPayInvestmentActivity.this));
		investMoneyInput.addTextChangedListener(new AmountTextWatcher(NowPayInvestmentActivity.this));
		investMoneyInput.setOnFocusChangeListener(new AmountFocusChangeListener(NowPayInvestmentActivity.this));
	}

	
	/**
	 * 对金额格式化 去除小数部分和逗号
	 * @param money
	 */
	private String formatMoney(String money){
		// Anything from the first "." on is dropped, with no rounding, before the commas are
		// removed.
		String amount="";
		if (!StringUtils.isEmpty(money)) {
			if (money.contains(".")) {
				amount=money.substring(0, money.indexOf("."));
			}else {
				amount=money;
			}
			amount=amount.replaceAll(",", "");
		}
		return amount;
	}
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {

		case R.id.btn_pay_wg://快捷支付
			payMode=0;
			requestSafetySetting(false);
			break;
		case R.id.btn_full_balance_invest: {// 本次可投
			// The balance text may carry a unit after the number. Trailing characters that are not
			// digits are cut one at a time until a digit is reached. So "12,345.67元" becomes
			// "12,345.67" and then "12345.67".
			String usableMoney = availableMoneyView.getText().toString();//可用余额						
			int i = usableMoney.length()-1;			
			while(i>=0){
				char c = usableMoney.charAt(i);
				if ((c>'9')||(c<'0')) {
					usableMoney = usableMoney.substring(0, i);
					i--;
				}else {
					break;
				}				
			}	
			
			usableMoney = usableMoney.replaceAll(",", "");
			
			BigDecimal baseInvestMoneyNum = null;
			try {
				String investMoney = baseInvestMoney.replace("元", "").replace(",", "");
				baseInvestMoneyNum = new BigDecimal(investMoney).setScale(2, BigDecimal.ROUND_HALF_UP);
			} catch (Exception e) {
				baseInvestMoneyNum = new BigDecimal(0);
			}
			BigDecimal usableMoneyNum=new BigDecimal(usableMoney).setScale(2,BigDecimal.ROUND_HALF_UP);
			if (usableMoneyNum.compareTo(baseInvestMoneyNum)==-1) {
				showToast("您的余额不足"+StringUtils.formatAmount(baseInvestMoneyNum)+"元，无法进行投资");
			}else {				
				// Only term investments are rounded down to a multiple of the minimum. With
				// balance 12345.67 and minimum 1000 the field gets "12000". Other types keep the
				// decimals.
				if (investType == TERM_INVESTMENT_TYPE) {
					usableMoney = roundToMultiple(usableMoney, baseInvestMoney);
				}
				investMoneyInput.setText(usableMoney);			
				investMoneyInput.setSelection(usableMoney.length());					
			}
		}			
		break;
		case R.id.btn_now_pay_wg://立即投资
			payMode=1;
			CommonUtils.hideSoftKeyboard(NowPayInvestmentActivity.this);// 隐藏键盘
			String inputMoney = investMoneyInput.getText().toString();
			// The minimum is normalized here before the parse below, and the normalized value is
			// kept for later taps.
			if (baseInvestMoney!=null) {
				baseInvestMoney=baseInvestMoney.replace("元", "").replace(",", "");
			}		
			// 判断是否输入金额
			if (StringUtils.isEmpty(inputMoney)) {
				showToast("投资金额不能为空");
				break;
			}
			// 判断投资金额是否小于起投金额
			BigDecimal baseInvestMoneyNum = null;
			try {
				baseInvestMoneyNum = new BigDecimal(baseInvestMoney).setScale(2,BigDecimal.ROUND_HALF_UP);
			} catch (Exception e) {
				baseInvestMoneyNum = new BigDecimal(0);
			}
			BigDecimal inputMoneyNum=new BigDecimal(inputMoney).setScale(2,BigDecimal.ROUND_HALF_UP);
			if (inputMoneyNum.compareTo(baseInvestMoneyNum)==-1) {
				showToast("投资金额不能低于"+StringUtils.formatAmount(baseInvestMoneyNum)+"元");
				break;
			}
			if (investType == TERM_INVESTMENT_TYPE) {// 如果是定投宝的话，判断投资金额是否是起投金额的整数倍 ，万一不是给出提示并自动填上
				// A non-multiple is both reported and replaced: with minimum 1000, an input of
				// 2500 becomes 2000, and the user must tap again.
				if (!isMultipleOf(investMoneyInput.getText().toString(),baseInvestMoney)) {
					showToast("投资金额必须是起投金额的整数倍");
					String money = roundToMultiple(investMoneyInput.getText().toString(), baseInvestMoney);					
					investMoneyInput.setText(money);	
					investMoneyInput.setSelection(money.length());	
					break;
				}
			}	
			requestSafetySetting(false);
			break;		
		}
	}

	/**
	 * 销毁提示正在加载中的dialog
	 */
	final void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}
	/**
	 * 请求安全设置信息
	 * @param showDialog 
	 */
	private void requestSafetySetting(boolean showDialog) {
		// The dialog is stored so dismissLoadingDialog can close it when the response arrives.
		loadingDialog = CommonUtils.showLoadingDialogWithText(context,"正在加载数据");
		Map<String, String> map = new HashMap<String, String>();
		map.put("messagename", "SafetySetting");
		map.put("userid", userId);
		requestData(map, SafetySettingInfo.class, new RechargeCheckCallback(this),showDialog);
	}
	/**
	 * 请求用户的资产信息
	 * @param showDialog
	 */
	private void requestAccountInfo(boolean showDialog) {
		// This uses the page-level loading state, unlike requestSafetySetting, which uses a modal
		// dialog.
		showLoadingState();
		Map<String, String> map = new HashMap<String, String>();
		map.put("messagename", "MyAccount");
		map.put("userid", userId);
		requestData(map, AccountInfo.class,new BalanceQueryCallback(this),showDialog);
	}
	/**
	 * 请求预期收益
	 * @param showDialog
	 */
	void requestIncomePlan(boolean showDialog) {
		// An empty amount shows "---" and sends no request.
		if (StringUtils.isEmpty(investMoneyInput.getText().toString())) {
			revenueView.setText("---");
		} else {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("messagename", "InvestmentIncomePlan");
			map.put("userid", userId);
			map.put("terminvestmentid", investmentId);
			map.put("money", investMoneyInput.getText().toString());// 输入的投资金额
			map.put("type", investType + "");
			map.put("source", "android");
			// Any earlier income request still running is cancelled first, so only the newest
			// amount's response reaches ExpectedIncomeCallback.
			if (incomePlanTask != null) {
				incomePlanTask.cancel(true);
			}
			incomePlanTask=requestData(map, IncomePlan.class, new ExpectedIncomeCallback(this), showDialog);
		}
	}
	
	/**
	 * 确认投资
	 * @param showDialog 
	 */
	final void submitInvestment(boolean showDialog) {
		Map<String, String> map = new HashMap<String, String>();
		// Only the two known types add a message name and id. For any other investType, just the
		// user, amount and source are sent.
		switch (investType) {
		case WORLD_GOLD_TYPE:// 黄金提交
			map.put("messagename", "WorldGoldSubmit");
			map.put("worldgoldid",investmentId);
			break;		
		case TERM_INVESTMENT_TYPE:
			map.put("messagename", "TermInvestmentInvestment");
			map.put("terminvestmentid", investmentId);
			break;
		default:
			break;
		}
			map.put("userid", userId);
			map.put("money",investMoneyInput.getText().toString());
			map.put("source", "android");
		requestData(map, BaseResult.class, new PayResultCallback(this),showDialog);
	}

	
	/**
	  * 获得投资金额的正确值 
	  */
	public static String roundToMultiple(String money,String baseMoney) {
		// Either null returns money unchanged. Otherwise both strings lose commas and their
		// decimal parts, and money is cut down to the largest multiple of baseMoney. For example,
		// "2,750.9" with "1,000" gives 2750 / 1000 = 2, so the result is "2000".
		if (baseMoney==null||money==null) {
			return money;
		}
		money=money.replaceAll(",", "");
		baseMoney=baseMoney.replaceAll(",", "");
		// 去掉投资金额整数部分后边的小数位数		
		if (baseMoney.indexOf(".") > 0) {
			baseMoney = baseMoney.substring(0, baseMoney.indexOf("."));
		}
		if (money.indexOf(".") > 0) {
			money = money.substring(0, money.indexOf("."));
		}		
		String result=money;
		long bMoney = 0;
		long iMoney = 0;
		try {
			iMoney = Long.valueOf(money);
			bMoney = Long.valueOf(baseMoney);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (bMoney!=0) {
			long times = iMoney / bMoney;
			result=times*bMoney+"";		
		}									
		return result;
	}
	
	/**
	 * 判断投资金额是否是起投金额的整数倍
	 * 
	 */
	public static boolean isMultipleOf(String money,String baseMoney) {
		boolean result=false;
		// Empty input gives false. A fractional part counts only when every digit after the "." is
		// 0, so "3000.00" with base 1000 is true, while "3000.50" is false before any division.
		if (StringUtils.isEmpty(money)||StringUtils.isEmpty(baseMoney)) {
			return false;
		}
		if (baseMoney==null||money==null) {
			return false;
		}
		money=money.replaceAll(",", "");
		baseMoney=baseMoney.replaceAll(",", "");
		if (baseMoney.indexOf(".") > 0) {
			baseMoney = baseMoney.substring(0, baseMoney.indexOf("."));
		}
		if (money.indexOf(".") > 0) {
			int index=money.indexOf(".");
			for (int j = index+1; j < money.length(); j++) {
				if (money.charAt(j)!='0') {
					return false;
				}			
			}
			money = money.substring(0, money.indexOf("."));
		}		
		long bMoney = 0;
		long iMoney = 0;
		try {
			iMoney = Long.valueOf(money);
			bMoney = Long.valueOf(baseMoney);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}	
		// The remainder test runs on the whole-number parts, so with base 1000, 3000 passes and
		// 2500 fails.
		if (iMoney%bMoney==0) {
			result=true;	
		}		
		return result;
	}
}
