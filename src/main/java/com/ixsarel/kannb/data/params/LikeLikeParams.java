/*
 * Same fields as CollectCollectParams; getParams skips the static TYPE_SHARE, so only token, type
 * and to can be sent.
 */
package com.ixsarel.kannb.data.params;

public class LikeLikeParams extends BaseParams {

    public final static String TYPE_SHARE = "SHARE";

    public String token;

    public String type;

    public int to;

    public LikeLikeParams() {
    }

    public LikeLikeParams(String token, String type, int to) {
        this.token = token;
        this.type = type;
        this.to = to;
    }
}
