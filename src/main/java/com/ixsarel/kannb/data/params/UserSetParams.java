/*
 * Profile fields for an update request. Every String is sent only when non-null, and gender only
 * when not -1, its default, so a caller sends just the fields it assigns.
 */
package com.ixsarel.kannb.data.params;

public class UserSetParams extends BaseParams {
    public String token;

    public String name;

    public String avatar;

    public String background;

    public int gender = -1;

    public String location;

    public String signature;

    public String mobile;

    public UserSetParams() {
    }

    public UserSetParams(String token, String name, String avatar, String background, int gender, String location, String signature, String mobile) {
        this.token = token;
        this.name = name;
        this.avatar = avatar;
        this.background = background;
        this.gender = gender;
        this.location = location;
        this.signature = signature;
        this.mobile = mobile;
    }
}
