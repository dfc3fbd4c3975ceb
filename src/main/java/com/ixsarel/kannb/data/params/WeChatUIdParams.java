/*
 * Carries access_token and openid, each sent under its own field name only when non-null.
 */
package com.ixsarel.kannb.data.params;

public class WeChatUIdParams extends BaseParams {

    public String access_token;

    public String openid;

    public WeChatUIdParams() {
    }

    public WeChatUIdParams(String access_token, String openid) {
        this.access_token = access_token;
        this.openid = openid;
    }
}
