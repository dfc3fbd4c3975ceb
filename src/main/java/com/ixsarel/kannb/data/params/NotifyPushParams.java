/*
 * Only token; getParams returns an empty list while it is null.
 */
package com.ixsarel.kannb.data.params;

public class NotifyPushParams extends BaseParams {
	public String token;
	
	public NotifyPushParams() {}
	
	public NotifyPushParams(String token) {
		this.token = token;
	}
}
