/*
 * Starts loading one shop's details: it shows the loading dialog, then requests data for shopId
 * with ShopDetailsLoadCallback as the receiver.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.RestaurantGetDataParams;
import com.ixsarel.kannb.ui.DialogHelper;

/**
 * 加载店铺详情线程
 * 
 * @ClassName: ShopDetailsLoadTask.java
 */
class ShopDetailsLoadTask implements Runnable {
	final ShopDetailsActivity activity;
	private final int shopId;

	ShopDetailsLoadTask(ShopDetailsActivity activity, int shopId) {
		this.activity = activity;
		this.shopId = shopId;
	}

	@Override
	public void run() {
		// The dialog goes up before the request is sent.
		DialogHelper.showLoadingRes(this.activity, R.string.load_ing);
		ApiCalls.restaurantGetData(this.activity.context, (new RestaurantGetDataParams(shopId)).getParams(),
				new ShopDetailsLoadCallback(this));
	}
}
