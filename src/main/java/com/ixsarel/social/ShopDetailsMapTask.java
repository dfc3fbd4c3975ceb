/*
 * Shows the shop's location on the map. It sets up the map controller, puts one marker at the
 * given coordinates, centres on it, registers ShopDetailsMapListener, and refreshes the map. The
 * controller and listener are stored on the activity so that other code can use them.
 */
package com.ixsarel.social;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 绑定店铺位置信息
 * @ClassName: ShopDetailsMapTask.java
 * 
 */
class ShopDetailsMapTask implements Runnable {

	final ShopDetailsActivity activity;
	private final double latitude;
	private final double longitude;

	ShopDetailsMapTask(ShopDetailsActivity activity, double latitude, double longitude) {
		this.activity = activity;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public void run() {
		// The controller has to be fetched first, since the zoom and centre calls below use it.
		this.activity.mapController = this.activity.mapView.getController();
		this.activity.mapController.enableClick(true);
		this.activity.mapController.setZoom(18.0f);

		// Degrees are scaled to millionths and cut to int. For example, 31.2304 becomes 31230400.
		GeoPoint point = new GeoPoint((int) (this.latitude * 1e6),
				(int) (this.longitude * 1e6));

		ItemizedOverlay<OverlayItem> overlay = new ItemizedOverlay<OverlayItem>(
				this.activity.getResources().getDrawable(R.drawable.icon_gcoding),
				this.activity.mapView);

		// With no restaurant loaded the marker has an empty title.
		String title = "";
		if (this.activity.restaurant != null) {
			title = this.activity.restaurant.name;
		}
		OverlayItem item = new OverlayItem(point, title, "");
		// 设置Marker图标
		item.setMarker(this.activity.getResources().getDrawable(
				R.drawable.icon_gcoding));

		// 添加Overlay
		overlay.addItem(item);
		// The overlay is only drawn after the refresh call at the end.
		this.activity.mapView.getOverlays().add(overlay);

		// 定位位置
		this.activity.mapController.setCenter(point);
		// 地图事件回调
		this.activity.mapListener = new ShopDetailsMapListener(this);
		this.activity.mapView
				.regMapViewListener(this.activity.mapManager, this.activity.mapListener);
		this.activity.mapView.refresh();
	}
}
