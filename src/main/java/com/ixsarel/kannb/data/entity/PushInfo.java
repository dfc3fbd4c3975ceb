/*
 * Plain holder with public fields and no behaviour of its own.
 */
package com.ixsarel.kannb.data.entity;

public class PushInfo {
    public String type;
    public String icon;
    public String title;
    public String text;
    public int time;
}
