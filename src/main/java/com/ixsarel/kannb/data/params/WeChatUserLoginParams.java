/*
 * Login fields. Every String is left out when null, while sex is sent even at its default 0,
 * because getParams drops an int only when it is -1.
 */
package com.ixsarel.kannb.data.params;

public class WeChatUserLoginParams extends BaseParams{
    public String type;

    public String user;

    public String password;

    public String avatar;

    public String uname;

    public int sex;

    public String unionid;

    public WeChatUserLoginParams() {
    }

    public WeChatUserLoginParams(String type, String user, String password, String avatar, String uname, int sex, String unionid) {
        this.type = type;
        this.user = user;
        this.password = password;
        this.avatar = avatar;
        this.uname = uname;
        this.sex = sex;
        this.unionid = unionid;
    }
}
