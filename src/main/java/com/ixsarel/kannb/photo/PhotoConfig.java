/*
 * Shared photo constants: count cap 9, thumbnail size 168 by 168, quality 100.
 */
package com.ixsarel.kannb.photo;

public class PhotoConfig {

    public static final int MAX_COUNT = 9;

    public static final int THUMB_WIDTH = 168;
    public static final int THUMB_HEIGHT = 168;
    public static final int QUALITY = 100;


}
