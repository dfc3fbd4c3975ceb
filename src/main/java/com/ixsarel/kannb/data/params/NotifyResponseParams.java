/*
 * Paged list query; from starts at -1 and is omitted, but size and anew start at 0 and go out as
 * size=0 and new=0.
 */
package com.ixsarel.kannb.data.params;

public class NotifyResponseParams extends BaseParams {
	public String token;
	
	public int from = -1;
	
	public int size;
	
	public int anew;
	
	public NotifyResponseParams() {}
	
	public NotifyResponseParams(String token, int from, int size, int anew) {
		this.token = token;
		this.from = from;
		this.size = size;
		this.anew = anew;
	}
}
