/*
 * Loads one restaurant by the id extra, which is 0 when absent. onCreate finds the views and posts
 * ShopDetailsLoadTask. The results come back through showDetails, which posts ShopDetailsBindTask
 * to the UI thread, and through showLocation, which hands the coordinates to ShopDetailsMapTask.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.ixsarel.kannb.data.entity.RestaurantDetals;
import com.ixsarel.kannb.ui.DialogHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * A restaurant's details (extra "id"): name, address, contact, average price, tags and its
 * place on the map.
 */
public class ShopDetailsActivity extends Activity {
	Context context = this;
	Handler handler = new Handler();
	RestaurantDetals restaurant;
	TextView titleView, addressView, phoneView, priceView, atmosphereView, featuredView;
	MapView mapView;
	MapController mapController;
	BMapManager mapManager;
	MKMapViewListener mapListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_details_main);
		findViewById(R.id.btn_back).setOnClickListener(new ShopDetailsBackClickListener(this));
		titleView = (TextView) findViewById(R.id.title);
		addressView = (TextView) findViewById(R.id.address);
		phoneView = (TextView) findViewById(R.id.phone);
		priceView = (TextView) findViewById(R.id.price);
		atmosphereView = (TextView) findViewById(R.id.atmosphere);
		featuredView = (TextView) findViewById(R.id.featured);
		mapView = (MapView) findViewById(R.id.bmapView);
		// Posted so that loading starts only after onCreate has returned and all the views above
		// are found.
		handler.post(new ShopDetailsLoadTask(this, getIntent().getIntExtra("id", 0)));
	}

	/** Called on the sync thread; the views are bound on the UI thread. */
	void showDetails(RestaurantDetals restaurant) {
		// The restaurant is handed to the bind task as is; this method never touches the views
		// itself.
		handler.post(new ShopDetailsBindTask(this, restaurant));
	}

	void showLocation(double latitude, double longitude) {
		// Unlike showDetails, this runs the map task at once on the calling thread instead of
		// posting it to the handler.
		new ShopDetailsMapTask(this, latitude, longitude).run();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics session calls, paired in onResume and onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The static DialogHelper.dismiss runs before super.onDestroy.
		DialogHelper.dismiss();
		super.onDestroy();
	}
}
