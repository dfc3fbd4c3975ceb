/*
 * Passes star 1 and the checked state of the 1-star control to the activity's setStars when the
 * control is clicked.
 */
package com.ixsarel.social;

import android.view.View;

/**
 * 设置投票选项--1星
 * 
 * @ClassName: ShopScoreOption1ClickListener.java
 */
class ShopScoreOption1ClickListener implements View.OnClickListener {
	final ShopScoreActivity activity;

	ShopScoreOption1ClickListener(ShopScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean checked = this.activity.star1.isChecked();
		this.activity.setStars(1, checked);
	}
}
