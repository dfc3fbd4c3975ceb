package com.ixsarel.kannb.data.params;

/**
 * Registration request values, stored by the constructor exactly as passed.
 */
public class UserRegisterParams extends BaseParams{
    public String type;

    public String user;

    public String password;

    public UserRegisterParams(String type, String user, String password) {
        this.type = type;
        this.user = user;
        this.password = password;
    }
}
