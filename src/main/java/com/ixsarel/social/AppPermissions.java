/*
 * Holds one location-service permission name as a string constant, grouped under a nested class.
 */
package com.ixsarel.social;

public final class AppPermissions {

    public static final class LocationPermission {

        public static final String BAIDU_LOCATION_PERMISSION = "android.permission.BAIDU_LOCATION_SERVICE";
    }
}
