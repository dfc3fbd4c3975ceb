/*
 * Turns the shop-detail response into the activity's restaurant and hands it to showDetails. Only
 * a 200 reply with JSON status 0 gets that far; any other reply does nothing here.
 */
package com.ixsarel.social;

import com.google.gson.Gson;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.entity.RestaurantDetals;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 执行加载店铺详情回调
 * 
 * @ClassName: ShopDetailsLoadCallback.java
 * 
 */
class ShopDetailsLoadCallback implements ApiCalls.ResponseCallback {
	final ShopDetailsLoadTask loadTask;

	ShopDetailsLoadCallback(ShopDetailsLoadTask loadTask) {
		this.loadTask = loadTask;
	}

	@Override
	public void onResponse(int statusCode, Object response, String errorMsg) {
		if (statusCode == 200) {
			String responseString = (String) response;
			try {
				JSONObject http_rst = new JSONObject(responseString);
				if (http_rst.getInt("status") == 0) {
					// Gson maps the whole "data" object. The result is stored on the activity
					// before showDetails, so other listeners can read restaurant.
					this.loadTask.activity.restaurant = new Gson().fromJson(http_rst.getJSONObject("data").toString(),
							RestaurantDetals.class);
					// A JSONException skips this call and is only printed.
					loadTask.activity.showDetails(this.loadTask.activity.restaurant);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
