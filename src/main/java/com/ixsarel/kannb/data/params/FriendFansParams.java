/*
 * Paged fans query by uid; page and size default to 0 rather than -1, so getParams sends them
 * unless set to -1.
 */
package com.ixsarel.kannb.data.params;

public class FriendFansParams extends BaseParams {
    public String token;
    public int uid;
    public int page;
    public int size;

    public FriendFansParams() {
    }

    public FriendFansParams(String token, int uid, int page, int size) {
        this.token = token;
        this.uid = uid;
        this.page = page;
        this.size = size;
    }
}
