/*
 * x and y default to -1 and are omitted. Any double whose int part is -1, such as -1.5, is omitted
 * too.
 */
package com.ixsarel.kannb.data.params;

public class OtherUserLogParams extends BaseParams {

    public String token;

    public double x = -1;

    public double y = -1;

    public int time;

    public OtherUserLogParams() {
    }

    public OtherUserLogParams(String token, double x, double y, int time) {
        this.token = token;
        this.x = x;
        this.y = y;
        this.time = time;
    }
}
