/*
 * Carries token and target uid; uid is sent even when left at 0.
 */
package com.ixsarel.kannb.data.params;

public class FirendFollowParams extends BaseParams {
    public String token;
    public int uid;

    public FirendFollowParams() {
    }

    public FirendFollowParams(String token, int uid) {
        this.token = token;
        this.uid = uid;
    }
}
