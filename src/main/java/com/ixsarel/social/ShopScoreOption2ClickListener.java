/*
 * Passes star 2 and the checked state of the 2-star control to the activity's setStars when the
 * control is clicked.
 */
package com.ixsarel.social;

import android.view.View;

/**
 * 设置投票选项--2星
 * @ClassName: ShopScoreOption2ClickListener.java
 * 
 */
class ShopScoreOption2ClickListener implements View.OnClickListener {
	final ShopScoreActivity activity;

	ShopScoreOption2ClickListener(ShopScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean checked = this.activity.star2.isChecked();
		this.activity.setStars(2, checked);
	}
}
