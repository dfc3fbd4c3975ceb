/*
 * Carries token and id; id is sent even when left at 0.
 */
package com.ixsarel.kannb.data.params;

public class PMDeleteChatParams extends BaseParams{
	public String token;
	
	public int id;
	
	public PMDeleteChatParams() {}
	
	public PMDeleteChatParams(String token, int id) {
		this.token = token;
		this.id = id;
	}
}
