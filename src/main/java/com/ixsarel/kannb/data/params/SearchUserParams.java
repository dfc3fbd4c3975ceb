/*
 * User search; a null q or token is left out, and page and size go out as 0 unless assigned.
 */
package com.ixsarel.kannb.data.params;

public class SearchUserParams extends BaseParams {

    public String token;

    public String q;

    public int page;

    public int size;

    public SearchUserParams() {
    }

    public SearchUserParams(String token, String q, int page, int size) {
        this.token = token;
        this.q = q;
        this.page = page;
        this.size = size;
    }
}
