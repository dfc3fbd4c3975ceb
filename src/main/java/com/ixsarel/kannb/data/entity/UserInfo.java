/*
 * Builds a user profile from a JSON object, or leaves an empty one to be filled by hand. The JSON
 * constructor copies each of seventeen keys into the field of the same name, and only when the key
 * is present and not JSON null. Absent keys leave 0 or null.
 */
package com.ixsarel.kannb.data.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    public int uid;
    public String name;
    public String avatar;
    public int gold;
    public String signature;
    public String introduction;
    public String background;
    public int gender;
    public String location;
    public String mobile;
    public String codename;
    public String qr;
    public int share;
    public int follow;
    public int fans;
    public int followed;
    public int followme;

    /**
     * Leaves every int at 0 and every String null.
     */
    public UserInfo() {
    }

    /**
     * isNull is true both for a missing key and for JSON null, so both skip the read; for example
     * {"uid":7,"name":null} gives uid 7 and name null. A present value of the wrong kind, such as
     * text getInt can't read as a number, makes the getter throw JSONException, which ends
     * construction and reaches the caller.
     */
    public UserInfo(JSONObject object) throws JSONException {
        if (!object.isNull("uid")) {
            this.uid = object.getInt("uid");
        }
        if (!object.isNull("name")) {
            this.name = object.getString("name");
        }
        if (!object.isNull("avatar")) {
            this.avatar = object.getString("avatar");
        }
        if (!object.isNull("gold")) {
            this.gold = object.getInt("gold");
        }
        if (!object.isNull("signature")) {
            this.signature = object.getString("signature");
        }
        if (!object.isNull("introduction")) {
            this.introduction = object.getString("introduction");
        }
        if (!object.isNull("background")) {
            this.background = object.getString("background");
        }
        if (!object.isNull("gender")) {
            this.gender = object.getInt("gender");
        }
        if (!object.isNull("location")) {
            this.location = object.getString("location");
        }
        if (!object.isNull("mobile")) {
            this.mobile = object.getString("mobile");
        }
        if (!object.isNull("codename")) {
            this.codename = object.getString("codename");
        }
        if (!object.isNull("qr")) {
            this.qr = object.getString("qr");
        }
        if (!object.isNull("share")) {
            this.share = object.getInt("share");
        }
        if (!object.isNull("follow")) {
            this.follow = object.getInt("follow");
        }
        if (!object.isNull("fans")) {
            this.fans = object.getInt("fans");
        }
        if (!object.isNull("followed")) {
            this.followed = object.getInt("followed");
        }
        if (!object.isNull("followme")) {
            this.followme = object.getInt("followme");
        }
    }
}
