/*
 * Paged list with token; page and size start at 0 and are sent as 0 unless set.
 */
package com.ixsarel.kannb.data.params;

public class UserGetCollectListParams extends BaseParams {
    public String token;

    public int page;

    public int size;

    public UserGetCollectListParams() {
    }

    public UserGetCollectListParams(String token, int page, int size) {
        this.token = token;
        this.page = page;
        this.size = size;
    }
}
