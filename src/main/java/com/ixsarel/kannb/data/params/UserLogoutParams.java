/*
 * Only token; getParams returns an empty list while it is null.
 */
package com.ixsarel.kannb.data.params;

public class UserLogoutParams extends BaseParams {

    public String token;

    public UserLogoutParams() {
    }

    public UserLogoutParams(String token) {
        this.token = token;
    }
}
