/*
 * Plain holder for another user's profile fields; followed starts at 0 and every other field keeps
 * the Java default until assigned.
 */
package com.ixsarel.kannb.data.entity;

public class FriendInfo {
    public int uid;

    public String name;

    public String avatar;

    public String background;

    public int gold;

    public String signature;

    public int gender;

    public String location;

    public String introduction;

    public int followed = 0;

    public FriendInfo() {
    }
}
