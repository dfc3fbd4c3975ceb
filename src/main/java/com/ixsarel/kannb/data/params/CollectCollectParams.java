/*
 * Request fields token, type and to; TYPE_SHARE is static so getParams skips it, and to is sent
 * even when 0.
 */
package com.ixsarel.kannb.data.params;

public class CollectCollectParams extends BaseParams {

    public final static String TYPE_SHARE = "SHARE";

    public String token;

    public String type;

    public int to;

    public CollectCollectParams() {
    }

    public CollectCollectParams(String token, String type, int to) {
        this.token = token;
        this.type = type;
        this.to = to;
    }
}
