/*
 * Carries token and id; id is sent even at its default 0.
 */
package com.ixsarel.kannb.data.params;

public class CommentDeleteParams extends BaseParams {
    public String token;

    public int id;

    public CommentDeleteParams() {
    }

    public CommentDeleteParams(String token, int id) {
        this.token = token;
        this.id = id;
    }
}
