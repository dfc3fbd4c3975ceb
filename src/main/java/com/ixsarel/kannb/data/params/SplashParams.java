/*
 * Only token; getParams returns an empty list while it is null.
 */
package com.ixsarel.kannb.data.params;

public class SplashParams extends BaseParams {
	public String token;
	
	public SplashParams() {}
	
	public SplashParams(String token) {
		this.token = token;
	}
}
