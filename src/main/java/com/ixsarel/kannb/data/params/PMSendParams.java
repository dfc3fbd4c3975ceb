/*
 * Carries token, target to and message; a null message or token is left out of the pairs.
 */
package com.ixsarel.kannb.data.params;

public class PMSendParams extends BaseParams {
	public String token;
	
	public int to;
	
	public String message;
	
	public PMSendParams () {}
	
	public PMSendParams (String token, int to, String message) {
		this.token = token;
		this.to = to;
		this.message = message;
	}
}
