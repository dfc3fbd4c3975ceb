/*
 * Carries token and id; id is sent even when left at 0.
 */
package com.ixsarel.kannb.data.params;

public class ShareDeleteParams extends BaseParams {
	public String token;
	
	public int id;
	
	public ShareDeleteParams() {}
	
	public ShareDeleteParams(String token, int id) {
		this.token = token;
		this.id = id;
	}
}
