/*
 * Shows a dialog-style verification screen that slides in from the bottom and puts the intent's
 * phone, masked, into a prompt. LucencyClickListener drives the SMS and confirm requests through
 * the methods here, which match those of RecharAuthenInfoActivity but use their own callbacks. As
 * on that screen, orderId comes from the "tradeno" extra while tradeNo is a separate field sent as
 * it stands.
 */
package com.solvivo.txdai.activity.recharge;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.PlaceOrderResult;
import com.solvivo.txdai.util.KeyboardController;
import com.solvivo.txdai.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class RecharLucencyDialogActivity extends RechargeActivity {
	
	private TextView titleView;
	/**
	 * Left package-visible for LucencyClickListener and the callback classes in this package.
	 */
	TextView messageView;
	private Button leftButton,rightButton;
	Button verifyButton;
	EditText verifyEdit;
	String tradeNo;
	private KeyboardController verifyHelper;
	private String phone,orderId, money;
	/**
	 * Starts empty, so the prompt still renders when no phone was passed.
	 */
	String maskedPhone="";
	boolean usePlaceOrder = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.dlg_authen, 0);
		initViews();
		loadIntentData();
	}
	
	private void initViews(){
		titleView = (TextView)findViewById(R.id.title);
		messageView = (TextView)findViewById(R.id.message);
		leftButton = (Button)findViewById(R.id.left_button);
		rightButton = (Button)findViewById(R.id.right_button);
		verifyEdit = (EditText)findViewById(R.id.dlg_authen_edit_verify);
		verifyButton = (Button)findViewById(R.id.dlg_authen_gain_text_verify);
		RelativeLayout parentLayout = (RelativeLayout)findViewById(R.id.dlg_realay_parent);
		LinearLayout animationLayout = (LinearLayout)findViewById(R.id.dlg_animation_raly);
		
		verifyHelper = new KeyboardController(context, RecharLucencyDialogActivity.this, parentLayout, verifyEdit, "1");
		// Only the code field gets a custom keyboard, and no listener is set on it, unlike the
		// authentication screen.
		verifyHelper.bindTouchListener();
		
		verifyButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		leftButton.setOnClickListener(clickListener);
		
		Animation dropDownAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
		// The push-bottom-in animation runs once on the content container as soon as the views are
		// built.
		animationLayout.startAnimation(dropDownAnim);
	}
	
	private void loadIntentData() {
		phone = getIntent().getStringExtra("phone");
		orderId = getIntent().getStringExtra("tradeno");
		money = getIntent().getStringExtra("money");
		if (!StringUtils.isEmpty(phone)) {
			// The first three and last four characters are kept with nine asterisks between them,
			// so "12345678901" becomes "123*********8901".
			maskedPhone = phone.substring(0, 3) +"*********"+ phone.substring(phone.length()-4);
		}
		// The string resource is joined with the masked number and passed through fromHtml, so
		// markup in the resource is rendered.
		messageView.setText(Html.fromHtml(getString(R.string.dlg_authen)+maskedPhone));
	}
	
	@Override
	protected void onPause() {
		// The code keyboard is hidden before the superclass pause handling runs.
		verifyHelper.hide();
		super.onPause();
	}
	
	/**
	 * Created at construction, so initViews attaches an existing listener to all three buttons.
	 */
	private View.OnClickListener clickListener = new LucencyClickListener(this);
	
	/**
	 * 代扣
	 */
	private void withholdPay(boolean flag) {
		Map<String, String> params = new HashMap<String, String>();
		// Sends only the order ID, with a waiting message, and handles the reply in
		// WithholdingCallback.
		params.put("messagename", "Withholding");
		params.put("orderid", orderId);
		requestData(params, BaseResult.class, new WithholdingCallback(this), flag, "支付验证中，请稍后");
	}
	
	/**
	 * 一键认证下单并发送短信
	 */
	void sendPlaceOrderMsg(boolean flag) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("messagename", "PlaceOrderAndSendMsg");
		params.put("phone", phone);
		params.put("orderid", orderId);
		requestData(params, PlaceOrderResult.class, new LucencyPlaceOrderCallback(this), flag);
	}
	
	/**
	 * 发送短信验证码(单独)
	 */
	void sendSingleMsg(boolean flag) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("messagename", "SingleSendMsg");
		params.put("tradeno", tradeNo);
		params.put("orderid", orderId);
		requestData(params, BaseResult.class, new LucencySingleSendCallback(this), flag);
	}
	
	/**
	 * 银行卡支付验证接口
	 */
	final void confirmPay(boolean flag) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("messagename", "ConfirmPay");
		params.put("orderid", orderId);
		params.put("tradeno", tradeNo);
		params.put("verfiycode", verifyEdit.getText().toString());
		requestData(params, BaseResult.class, new LucencyConfirmPayCallback(this), flag, "支付验证中，请稍后");
	}
	
}
