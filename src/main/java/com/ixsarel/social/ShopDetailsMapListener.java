/*
 * Handles map events for the shop map. Tapping a point of interest moves the map there; the other
 * events are ignored.
 */
package com.ixsarel.social;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;

class ShopDetailsMapListener implements MKMapViewListener {

	final ShopDetailsMapTask task;

	ShopDetailsMapListener(ShopDetailsMapTask task) {
		this.task = task;
	}

	@Override
	public void onClickMapPoi(MapPoi mapPoiInfo) {
		// 方法功能：点击地图上的标注后回调,主要获得点击的POI信息
		// 入参：
		// mapPoiInfo - 地图点击的POI信息
		// 出参：无
		// 返回值：无
		if (mapPoiInfo != null) {
			// mapController was set by ShopDetailsMapTask before it registered this listener. A
			// null POI is skipped.
			this.task.activity.mapController.animateTo(mapPoiInfo.geoPt);
		}
	}

	@Override
	public void onGetCurrentMap(Bitmap bitmap) {
		// 方法功能：获取当前屏幕截图的回调
		// 入参：
		// bitmap - 截图返回给调用者的Bitmap
		// 出参：无
		// 返回值：无
	}

	@Override
	public void onMapAnimationFinish() {
		// 方法功能：地图移动动画结束后，将会调用此函数
		// 入参：无
		// 出参：无
		// 返回值：无
	}

	@Override
	public void onMapLoadFinish() {

	}

	@Override
	public void onMapMoveFinish() {

	}

}
