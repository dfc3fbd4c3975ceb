/*
 * Paged chat query for a uid; the defaults leave out from (-1) and send size=10 and new=0.
 */
package com.ixsarel.kannb.data.params;

public class PMChatParams extends BaseParams {
	public String token;
	
	public int uid;
	
	public int from = -1;
	
	public int size = 10;
	
	public int anew = 0;
	
	public PMChatParams() {}
	
	public PMChatParams(String token, int uid, int from, int size, int anew) {
		this.token = token;
		this.uid = uid;
		this.from = from;
		this.size = size;
		this.anew = anew;
	}
}
