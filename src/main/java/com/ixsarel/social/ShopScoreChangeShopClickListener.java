/*
 * Handles the shop row on the score screen: after hiding the keyboard, it either starts a new shop
 * search or just closes the screen.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

import com.ixsarel.kannb.util.AppUtils;

/**
 * 按照键执行回退操作
 * @ClassName: ShopScoreChangeShopClickListener.java
 * 
 */
class ShopScoreChangeShopClickListener implements View.OnClickListener {
	final ShopScoreActivity activity;

	ShopScoreChangeShopClickListener(ShopScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 隐藏输入键盘
		AppUtils.hideKeyboard(this.activity,
				this.activity.getWindow().getCurrentFocus());
		// When flag is 1, this opens SearchShopActivity with request code 3 instead of closing the
		// screen.
		if (this.activity.flag == 1) {
			Intent intent = new Intent(this.activity, SearchShopActivity.class);
			// The search's result returns to ShopScoreActivity.onActivityResult under request code
			// 3.
			this.activity.startActivityForResult(intent, 3);
		}
		else
		{
			// Finishing without setResult sends the caller RESULT_CANCELED with no data.
			this.activity.finish();
		}
	}
}
