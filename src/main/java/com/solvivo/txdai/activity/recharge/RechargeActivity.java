/*
 * Base class for recharge screens, adding row-label helpers, keyboard hiding and a check of server
 * result codes. Rows are included layouts that share child IDs, so the helpers first find the row,
 * then the child inside it.
 */
package com.solvivo.txdai.activity.recharge;

import android.os.Bundle;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.LogUtil;

/**
 * 充值模块基类
 * */
public abstract class RechargeActivity extends BaseActivity {

	/** 请求成功的code */
	private final String successCode = "100";
	/** 请求失败的code */
	private final String failCode = "102";

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	/**
	 * 给布局赋值
	 * 
	 * @param itemLayout
	 *            view
	 * @param leftTextViewId
	 *            leftTextView
	 * @param leftTextviewRes
	 *            内容
	 */
	protected void setChildText(int itemLayout, int leftTextViewId, int leftTextviewRes) {
		((TextView) findViewById(itemLayout).findViewById(leftTextViewId)).setText(leftTextviewRes);
	}

	/**
	 * 设置是否隐藏
	 * 
	 * @param itemLayout
	 *            view
	 * @param resourceId
	 *            资源值
	 * @param visibility
	 *            是否显示
	 */
	protected void setChildVisibility(int itemLayout, int resourceId, int visibility) {
		// Both IDs must exist in the current layout, because the lookups are chained without null
		// checks.
		findViewById(itemLayout).findViewById(resourceId).setVisibility(visibility);
	}

	/**
	 * 关闭键盘
	 */
	protected void hideSoftKeyboard() {
		CommonUtils.hideSoftKeyboard(this);
	}

	/**
	 * 根据返回的码判断
	 * */
	public boolean isSuccessful(BaseResult base) {
		// Returns true only for result "100". A null base shows a network-disconnected message,
		// and every other code, "102" included, logs the server message and shows it as a toast.
		boolean flag = false;
		if (base == null) {
			CommonUtils.showMessage("网络断开");
		} else {
			String str = base.result;
			// The call is made on base.result, so a non-null base must carry a non-null result.
			if (str.equals(successCode)) {
				flag = true;
			} else if (str.equals(failCode)) {
				LogUtil.logVerbose("result", base.message);
				showToast(base.message);
			} else {
				LogUtil.logVerbose("result", base.message);
				showToast(base.message);
			}
		}
		return flag;
	}

}
