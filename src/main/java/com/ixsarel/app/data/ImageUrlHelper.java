/*
 * Builds sized image URLs by splicing a size segment and a path into the URL right after
 * AppConfig.IMAGE_HOST; the constants are the size values and the two path segments that callers
 * pass in.
 */
package com.ixsarel.app.data;

import android.text.TextUtils;

import com.ixsarel.social.AppConfig;

public class ImageUrlHelper {
    public static final String  SIZE_50X50="50x50";
    public static final String  SIZE_70X70="70x70";
    public static final String  SIZE_80X80="80x80";
    public static final String  SIZE_100X100="100x100";
    public static final String  SIZE_120X120="120x120";
    public static final String  SIZE_130X130="130x130";
    public static final String  SIZE_160X160="160x160";
    public static final String SIZE_580 = "580";
    public static final String SIZE_580X378 = "580x378";
    public static final String SIZE_200X146 = "200x146";
    public static final String PATH_T1 = "/t1/";
    public static final String PATH_T2="/t2/";
    // Inserts size and path after the image host, unless the URL already points to /t1/ or /t2/.
    public static String appendSizeSuffix(String originUrl, String size, String path){
        String ret= "";
        // Null or empty input returns "" rather than null.
        if(TextUtils.isEmpty(originUrl)) return ret;

        boolean isNeedTransform = !originUrl.contains(PATH_T2) && !originUrl.contains(PATH_T1);
        ret= originUrl;
        if(isNeedTransform){
            // For IMAGE_HOST + "a.jpg", size "100x100" and PATH_T1 this gives IMAGE_HOST +
            // "100x100/t1/a.jpg"; String.replace changes every occurrence, and a URL without
            // IMAGE_HOST comes back unchanged.
            ret=originUrl.replace(AppConfig.IMAGE_HOST,AppConfig.IMAGE_HOST+size+path);
        }
        return ret;
    }
}
