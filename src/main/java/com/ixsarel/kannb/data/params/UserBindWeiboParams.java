/*
 * Three String fields, each sent only when non-null, so a no-arg instance produces no pairs.
 */
package com.ixsarel.kannb.data.params;

public class UserBindWeiboParams extends BaseParams {
    public String token;
    public String weibo;
    public String password;

    public UserBindWeiboParams() {
    }

    public UserBindWeiboParams(String token, String weibo, String password) {
        this.token = token;
        this.weibo = weibo;
        this.password = password;
    }
}
