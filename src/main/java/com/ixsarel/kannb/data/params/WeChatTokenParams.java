package com.ixsarel.kannb.data.params;

/**
 * Holds appid, secret, code and grant_type for a WeChat token request. The constructor stores all
 * four unchanged.
 */
public class WeChatTokenParams extends BaseParams{
    public String appid;

    public String secret;

    public String code;

    public String grant_type;

    public WeChatTokenParams(String appid, String secret, String code, String grant_type) {
        this.appid = appid;
        this.secret = secret;
        this.code = code;
        this.grant_type = grant_type;
    }
}
