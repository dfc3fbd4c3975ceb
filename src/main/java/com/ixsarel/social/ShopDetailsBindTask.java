/*
 * Fills the shop details screen from one RestaurantDetals. It sets the name, address, contact and
 * average price, joins the ambiance and feature tag names into their text views, and then either
 * hides the map or asks the activity to show the shop's location.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.data.entity.RestaurantDetals;
import com.ixsarel.kannb.data.entity.TagsItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 绑定店铺基本信息
 * 
 * @ClassName: ShopDetailsBindTask.java
 * 
 */
class ShopDetailsBindTask implements Runnable {

	final ShopDetailsActivity activity;
	private final RestaurantDetals restaurant;

	ShopDetailsBindTask(ShopDetailsActivity activity, RestaurantDetals restaurant) {
		this.activity = activity;
		this.restaurant = restaurant;
	}

	@Override
	public void run() {

		// 设置基本信息
		this.activity.titleView.setText(this.restaurant.getName());
		this.activity.addressView.setText(this.restaurant.getAddress());
		// Each space in the contact becomes ";" plus a line break, so "111 222" shows as "111;"
		// over "222".
		this.activity.phoneView.setText(this.restaurant.getContact().replace(
				" ", ";\n"));
		// Appending "" turns the average price into its string form for the label.
		this.activity.priceView.setText(this.restaurant.getAvgprice() + "");

		// 氛围
		ArrayList<TagsItem> ambiance = this.restaurant.getTags().getAMBIANCE();
		// A null or empty tag list leaves the view's text as it was. getTags() itself must not be
		// null.
		if (ambiance != null && ambiance.size() > 0) {
			String arr = "";
			Iterator<TagsItem> iterator = ambiance.iterator();
			while (iterator.hasNext()) {
				TagsItem next = iterator.next();
				// Each name is followed by one space, so the tags "A" and "B" give "A B ", with a
				// trailing space.
				arr = arr + next.getName() + " ";
			}
			this.activity.atmosphereView.setText(arr);
		}

		// 特色
		ArrayList<TagsItem> feature = this.restaurant.getTags().getFEATURE();
		if (feature != null && feature.size() > 0) {
			String arr = "";
			Iterator<TagsItem> iterator = feature.iterator();
			while (iterator.hasNext()) {
				TagsItem next = iterator.next();
				arr = arr + next.getName() + " ";
			}
			this.activity.featuredView.setText(arr);
		}

		// 地图位置信息
		if (this.restaurant.latitude == 0 && this.restaurant.longitude == 0) {
			// The map is hidden only when latitude and longitude are both exactly 0; any other
			// pair shows it and places the marker.
			this.activity.mapView.setVisibility(View.GONE);
		} else {
			this.activity.mapView.setVisibility(View.VISIBLE);
			this.activity.showLocation(this.restaurant.latitude, this.restaurant.longitude);
		}
	}
}
