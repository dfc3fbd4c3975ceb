/*
 * Closes the shop details screen when the bound view is clicked, by finishing the activity.
 */
package com.ixsarel.social;

import android.view.View;

/**
 * 结束店铺详情界面
 * @ClassName: ShopDetailsBackClickListener.java
 * 
 */
class ShopDetailsBackClickListener implements View.OnClickListener {

	final ShopDetailsActivity activity;

	ShopDetailsBackClickListener(ShopDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		this.activity.finish();

	}
}
