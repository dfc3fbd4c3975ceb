/*
 * Passes star 4 and the checked state of the 4-star control to the activity's setStars when the
 * control is clicked.
 */
package com.ixsarel.social;

import android.view.View;

/**
 * 设置投票选项--4星
 * @ClassName: ShopScoreOption4ClickListener.java
 * 
 */
class ShopScoreOption4ClickListener implements View.OnClickListener {
	final ShopScoreActivity activity;

	ShopScoreOption4ClickListener(ShopScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean checked = this.activity.star4.isChecked();
		this.activity.setStars(4, checked);
	}
}
