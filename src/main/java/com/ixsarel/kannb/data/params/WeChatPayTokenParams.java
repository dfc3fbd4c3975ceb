/*
 * The two-argument constructor fixes grant_type to client_credential. With the no-arg constructor
 * all three fields are null and getParams returns no pairs.
 */
package com.ixsarel.kannb.data.params;

public class WeChatPayTokenParams extends BaseParams{

    public String appid;
    public String secret;
    public String grant_type;

    public WeChatPayTokenParams(){}

    public WeChatPayTokenParams(String appid, String secret){
        this.grant_type = "client_credential";
        this.appid = appid;
        this.secret = secret;
    }

}
