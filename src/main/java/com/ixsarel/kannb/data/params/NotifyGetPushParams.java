/*
 * Only token; getParams returns an empty list while it is null.
 */
package com.ixsarel.kannb.data.params;

public class NotifyGetPushParams extends BaseParams {
	public String token;
	
	public NotifyGetPushParams() {}
	
	public NotifyGetPushParams(String token) {
		this.token = token;
	}
}
