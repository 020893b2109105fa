package com.solvivo.txdai.callback;

import android.os.Bundle;

/**
 * 切换tab的回调接口
 */
public interface TabSwitchCallback {
		/**
		 * Indices match the tab order; MainActivity.switchTab only handles TAB_FIRST and
		 * TAB_SECOND.
		 */
		public static final int TAB_FIRST = 0;//对应的页面：首页
		public static final int TAB_SECOND = 1;//对应的页面：列表
		public static final int TAB_THIRD = 2;//对应的页面：金融贷款
		public static final int TAB_FOURTH = 3;//对应的页面：我的账户
	
		/**
		 * 根据页面的索引进行tab页面的切换
		 * @param bundle
		 * @param tabIndex
		 */
		void switchTab(Bundle bundle,int tabIndex);
}
