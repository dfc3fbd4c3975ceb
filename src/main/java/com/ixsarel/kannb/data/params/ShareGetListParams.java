/*
 * uid and from default to -1 and are omitted, so a no-arg instance sends only size=10, new=0 and a
 * non-null token.
 */
package com.ixsarel.kannb.data.params;

public class ShareGetListParams extends BaseParams {
	public String token;
	
	public int uid = -1;
	
	public int from = -1;
	
	public int size = 10;
	
	public int anew = 0;
	
	public ShareGetListParams() {}
	
	public ShareGetListParams(String token, int uid, int from, int size, int anew) {
		this.token = token;
		this.from = from;
		this.size = size;
		this.anew = anew;
		this.uid = uid;
	}
}
