/*
 * Leaves the shop rating screen without saving: it hides the keyboard, then finishes.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.util.AppUtils;

/**
 * 结束店铺评价界面
 * @ClassName: ShopScoreCloseClickListener.java
 * 
 */
class ShopScoreCloseClickListener implements View.OnClickListener {
	final ShopScoreActivity activity;

	ShopScoreCloseClickListener(ShopScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 隐藏输入键盘
		AppUtils.hideKeyboard(this.activity,
				this.activity.getWindow().getCurrentFocus());
		// No setResult is called here, so the caller gets the default cancelled result.
		this.activity.finish();
	}
}
