/*
 * Holds a device token and device type, with or without the session token.
 */
package com.ixsarel.kannb.data.params;

public class DeviceTokenParams extends BaseParams {
    public String token;
    public String devicetoken;
    public String deviceType;
    
    public DeviceTokenParams() {
    }
    
    public DeviceTokenParams(String token, String devicetoken, String deviceType) {
        this.token = token;
        this.devicetoken = devicetoken;
        this.deviceType = deviceType;
    }
    
    /**
     * token stays null here, so getParams sends only devicetoken and deviceType.
     */
    public DeviceTokenParams(String devicetoken, String deviceType) {
        this.devicetoken = devicetoken;
        this.deviceType = deviceType;
    }
}
