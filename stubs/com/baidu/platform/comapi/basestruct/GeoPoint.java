// Stand-in for the Baidu map SDK's GeoPoint (latitude/longitude in microdegrees).
package com.baidu.platform.comapi.basestruct;

public class GeoPoint {
	public GeoPoint(int latitudeE6, int longitudeE6) {
	}
}
