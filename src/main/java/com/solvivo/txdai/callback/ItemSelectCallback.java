package com.solvivo.txdai.callback;

/**
 * 选项选择的回调接口
 */
public interface ItemSelectCallback {
		/**
		 * 选中某个选项
		 * @param which
		 */
		void onSelect(int which);
}
