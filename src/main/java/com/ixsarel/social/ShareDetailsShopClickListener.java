/*
 * Opens the shop details screen for the restaurant attached to this share, passing the restaurant
 * id as "id".
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

/**
 * 跳转到店铺详情
 * @ClassName: ShareDetailsShopClickListener.java
 * 
 */

class ShareDetailsShopClickListener implements View.OnClickListener {
	final ShareDetailsActivity activity;

	ShareDetailsShopClickListener(ShareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored while the activity has no restaurant.
		if (this.activity.restaurant != null) {
			Intent intent = new Intent(this.activity.context,
					ShopDetailsActivity.class);
			intent.putExtra("id", this.activity.restaurant.getId());
			this.activity.startActivity(intent);
		}
	}
}
