/*
 * Only token; getParams returns an empty list while it is null.
 */
package com.ixsarel.kannb.data.params;

public class NotifyCounterParams extends BaseParams {
	public String token;
	
	public NotifyCounterParams() {}
	
	public NotifyCounterParams(String token) {
		this.token = token;
	}
}
