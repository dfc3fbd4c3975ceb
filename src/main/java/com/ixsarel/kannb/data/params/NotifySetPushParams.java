/*
 * Push settings held as Strings, so each is sent only when non-null and a caller can leave any
 * setting out by passing null.
 */
package com.ixsarel.kannb.data.params;

public class NotifySetPushParams extends BaseParams {
	public String token;
	
	public String response;
	
	public String pm;
	
	public String newfans;
	
	public String system;
	
	public NotifySetPushParams() {}
	
	public NotifySetPushParams(String token, String response, String pm,
			String newfans, String system) {
		this.token = token;
		this.response = response;
		this.pm = pm;
		this.newfans = newfans;
		this.system = system;
	}
}
