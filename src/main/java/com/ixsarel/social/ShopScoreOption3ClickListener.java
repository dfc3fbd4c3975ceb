/*
 * Passes star 3 and the checked state of the 3-star control to the activity's setStars when the
 * control is clicked.
 */
package com.ixsarel.social;

import android.view.View;

/**
 * 设置投票选项--3星
 * @ClassName: ShopScoreOption3ClickListener.java
 * 
 */
class ShopScoreOption3ClickListener implements View.OnClickListener {
	final ShopScoreActivity activity;

	ShopScoreOption3ClickListener(ShopScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean checked = this.activity.star3.isChecked();
		this.activity.setStars(3, checked);
	}
}
