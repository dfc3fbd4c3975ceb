/*
 * Passes star 5 and the checked state of the 5-star control to the activity's setStars when the
 * control is clicked.
 */
package com.ixsarel.social;

import android.view.View;

/**
 * 设置投票选项--5星
 * @ClassName: ShopScoreOption5ClickListener.java
 * 
 */
class ShopScoreOption5ClickListener implements View.OnClickListener {
	final ShopScoreActivity activity;

	ShopScoreOption5ClickListener(ShopScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean checked = this.activity.star5.isChecked();
		this.activity.setStars(5, checked);
	}
}
