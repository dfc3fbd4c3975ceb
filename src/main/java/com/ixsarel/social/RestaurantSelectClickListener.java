/*
 * Both paths use request code 3, which SearchShopActivity and ShopScoreActivity also use to
 * forward a saved score up the chain. A scored shop therefore reaches PublishActivity under that
 * same code.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

/**
 * The publish screen's shop row: searches a shop, or with one already chosen goes to its score
 * screen (flag 1, from where the shop can still be changed).
 */
class RestaurantSelectClickListener implements View.OnClickListener {

	final PublishActivity activity;

	RestaurantSelectClickListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		if (activity.restaurant == null) {
			intent = new Intent(activity, SearchShopActivity.class);
		} else {
			intent = new Intent(activity, ShopScoreActivity.class);
			// The shop travels as Gson JSON in the extra named data, which ShopScoreActivity
			// parses back into a Restaurant.
			intent.putExtra("data", new Gson().toJson(activity.restaurant));
			intent.putExtra("flag", 1);
		}
		activity.startActivityForResult(intent, 3);
	}
}
