/*
 * Shows a loan product's page in a web view, with a bottom bar that gives the customer-service
 * phone number and a contact button. The title and address come from the "title" and "currentUrl"
 * extras, and a loading dialog is opened while the page loads and kept in loadingDialog.
 */
package com.solvivo.txdai.activity.loan;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.view.HCFDetailWebView;

public class LoanProductDetailActivity extends BaseActivity {

	private String url = "";
	private String title = "";
	HCFDetailWebView webView;
	Dialog loadingDialog;
	Button contactButton;
	private TextView nameView;
	private TextView telView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_loanproduct_webview, 1);
		title = getIntent().getStringExtra("title");
		showMessage(title);
		url = getIntent().getStringExtra("currentUrl");
		initViews();
	}

	private void initViews() {
		webView = (HCFDetailWebView) findViewById(R.id.wv_content);
		// The web view client is attached before loadUrl, so it sees the first page load.
		webView.setWebViewClient(new LoanProductWebViewClient(this));
		webView.loadUrl(url);
		webView.setWebChromeClient(new ProductDetailChromeClient(this));
		loadingDialog = CommonUtils.showLoadingDialogWithText(context, "正在加载数据");
		nameView = (TextView) findViewById(R.id.tv_name);
		nameView.setText("客服电话");
		telView = (TextView) findViewById(R.id.tv_tel);
		telView.setText(getString(R.string.about_us_tel));
		contactButton = (Button) findViewById(R.id.rb_interest);
		contactButton.setText("联系客服");
		contactButton.setOnClickListener(new ProductDetailClickListener(
				this));
	}

	@Override
	protected void onHeaderRightClick() {
		super.onHeaderRightClick();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the activity, and the key event is still passed on to the base class.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
