/*
 * Carries token and id; id is sent even at 0.
 */
package com.ixsarel.kannb.data.params;

public class PMDeleteParams extends BaseParams {
	public String token;
	
	public int id;
	
	public PMDeleteParams() {}
	
	public PMDeleteParams(String token, int id) {
		this.token = token;
		this.id = id;
	}
}
