/*
 * Payment request fields; the three-argument constructor fills appid from AppConfig and fixes the
 * package and sign method values.
 */
package com.ixsarel.kannb.data.params;

import com.ixsarel.social.AppConfig;

public class WeChatPayParams extends BaseParams {

    public String appid;

    public String noncestr;

    /**
     * As a long, timestamp is outside the types ParamValidator accepts, so getParams leaves it
     * out.
     */
    public long timestamp;

    public String app_signature;

    public String sign_method;

    /**
     * getParams sends this under the key package.
     */
    public String strpackage;

    public WeChatPayParams() {
    }

    public WeChatPayParams(String noncestr, long timestamp, String app_signature) {
        this.appid = AppConfig.WECHAT_APP_ID;
        this.noncestr = noncestr;
        this.timestamp = timestamp;
        this.app_signature = app_signature;
        this.strpackage = "Sign=WXPay";
        this.sign_method = "sha1";
    }
}
