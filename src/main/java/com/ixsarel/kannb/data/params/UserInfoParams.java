/*
 * uid defaults to -1 and codename to null, so a no-arg instance sends neither and only assigned
 * keys go out.
 */
package com.ixsarel.kannb.data.params;

public class UserInfoParams extends BaseParams {

    public String token;

    public int uid = -1;

    public String codename;

    public UserInfoParams() {
    }

    public UserInfoParams(String token, int uid, String codename) {
        this.token = token;
        this.uid = uid;
        this.codename = codename;
    }
}
