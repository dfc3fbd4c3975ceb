/*
 * Collects constants in one class with no logic: strings made of the package name, a dot and a
 * suffix, grouped by the first word of each constant name (restaurants, albums, search, users,
 * friends, likes, comments, messages, notifications, device metrics, stored session values, push
 * switches, response fields), plus five int type codes.
 */
package com.ixsarel.kannb.constants;

public class ApiActions {

    /**
     * Most suffixes are the constant name in lower case with the underscores removed, e.g.
     * RESTAURANT_GET_LIST gives restaurantgetlist; keep that form when adding one so a new value
     * does not collide with an existing string.
     */
    public static final String RESTAURANT_GET_LIST = "com.ixsarel.kannb.restaurantgetlist";
    public static final String RESTAURANT_GET_DATA = "com.ixsarel.kannb.restaurantgetdata";
    public static final String RESTAURANT_GET_PHOTO_LIST = "com.ixsarel.kannb.restaurantgetphotolist";
    public static final String ALBUM_GET_LIST = "com.ixsarel.kannb.albumgetlist";
    public static final String ALBUM_GET_DATA = "com.ixsarel.kannb.albumgetdata";
    /**
     * CONFIG_TAG follows the same pattern, so its value ends in configtag.
     */
    public static final String CONFIG_TAG = "com.ixsarel.kannb.configtag";
    /**
     * The search group has three actions: quick, restaurant and user.
     */
    public static final String SEARCH_QUICK = "com.ixsarel.kannb.searchquick";
    public static final String SEARCH_RESTAURANT = "com.ixsarel.kannb.searchrestaurant";
    public static final String SEARCH_USER = "com.ixsarel.kannb.searchuser";
    public static final String USER_EXIST = "com.ixsarel.kannb.userexist";
    public static final String USER_REGISTER = "com.ixsarel.kannb.userregister";
    public static final String USER_LOGIN = "com.ixsarel.kannb.userlogin";
    public static final String USER_LOGOUT = "com.ixsarel.kannb.userlogout";
    public static final String USER_UPLOAD = "com.ixsarel.kannb.userupload";
    public static final String USER_SHARE = "com.ixsarel.kannb.usershare";
    public static final String USER_SHARE_PHOTO = "com.ixsarel.kannb.usersharephoto";
    public static final String USER_INFO_API = "com.ixsarel.kannb.userinfo";
    public static final String USER_SET = "com.ixsarel.kannb.userset";
    public static final String USER_GET_COLLECT_LIST = "com.ixsarel.kannb.usergetcollectlist";
    public static final String USER_BIND_WEIBO = "com.ixsarel.kannb.userbindweibo";
    public static final String SHARE_GET_LIST = "com.ixsarel.kannb.sharegetlist";
    public static final String SHARE_GET_DATA = "com.ixsarel.kannb.sharegetdata";
    public static final String SHARE_DELETE = "com.ixsarel.kannb.sharedelete";
    public static final String FRIEND_FOLLOW = "com.ixsarel.kannb.friendfollow";
    public static final String FRIEND_UNFOLLOW = "com.ixsarel.kannb.friendunfollow";
    public static final String FRIEND_FOLLOWED = "com.ixsarel.kannb.friendfollowed";
    public static final String FRIEND_FANS = "com.ixsarel.kannb.friendfans";
    /**
     * Unlike its neighbours this suffix keeps upper-case letters; since strings compare
     * case-sensitively, a lower-case spelling would be a different value.
     */
    public static final String APP_IS_FIRST_LAUNCH = "com.ixsarel.kannb.AppIsFirstLaunch";
    public static final String FRIEND_RECOMMENT = "com.ixsarel.kannb.friendrecomment";

    /**
     * Likes and collections each come as an action and undo pair, and comments add a list and a
     * delete action.
     */
    public static final String LIKE_LIKE = "com.ixsarel.kannb.likelike";
    public static final String LIKE_UNLIKE = "com.ixsarel.kannb.likeunlike";
    public static final String COLLECT_COLLECT = "com.ixsarel.kannb.collectcollect";
    public static final String COLLECT_UNCOLLECT = "com.ixsarel.kannb.collectuncollect";
    public static final String COMMENT_COMMENT = "com.ixsarel.kannb.commentcomment";
    public static final String COMMENT_GET_LIST = "com.ixsarel.kannb.commentgetlist";
    public static final String COMMENT_DELETE = "com.ixsarel.kannb.commentdelete";
    /**
     * Private message actions cover send, list, chat, and deleting a single message or a whole
     * chat.
     */
    public static final String PM_SEND = "com.ixsarel.kannb.pmsend";
    public static final String PM_GET_LIST = "com.ixsarel.kannb.pmgetlist";
    public static final String PM_CHAT = "com.ixsarel.kannb.pmchat";
    public static final String PM_DELETE = "com.ixsarel.kannb.pmdelete";
    public static final String PM_DELETE_CHAT = "com.ixsarel.kannb.pmdeletechat";
    /**
     * Notification actions include reading a counter and resetting it, kept as separate values.
     */
    public static final String NOTIFY_RESPONSE = "com.ixsarel.kannb.notifyresponse";
    public static final String NOTIFY_SYSTEM = "com.ixsarel.kannb.notifysystem";
    public static final String NOTIFY_DELETE = "com.ixsarel.kannb.notifydelete";
    public static final String NOTIFY_COUNTER = "com.ixsarel.kannb.notifycounter";
    public static final String NOTIFY_RESET_COUNTER = "com.ixsarel.kannb.notifyresetcounter";

    /**
     * Push settings have a get and a set action.
     */
    public static final String NOTIFY_GET_PUSH = "com.ixsarel.kannb.notifygetpush";
    public static final String NOTIFY_SET_PUSH = "com.ixsarel.kannb.notifysetpush";

    public static final String NOTIFY_PULL = "com.ixsarel.kannb.notifypull";

    /**
     * Suffixes here start with other, so OTHER_DEVICE_TOKEN's value differs from DEVICE_TOKEN's
     * further down.
     */
    public static final String OTHER_SPLASH = "com.ixsarel.kannb.othersplash";
    public static final String OTHER_LOCATION_LOG = "com.ixsarel.kannb.otherlocationlog";
    public static final String OTHER_DEVICE_TOKEN = "com.ixsarel.kannb.otherdevicetoken";

    public static final String DISCOVER_GET_LIST = "com.ixsarel.kannb.discovergetlist";

    /**
     * The three WeChat values share the getwechat start and differ only in the ending.
     */
    public static final String GET_WECHAT_TOKEN = "com.ixsarel.kannb.getwechattoken";
    public static final String GET_WECHAT_UID = "com.ixsarel.kannb.getwechatuid";
    public static final String GET_WECHAT_PAY_TOKEN = "com.ixsarel.kannb.getwechatpaytoken";

    public static final String WECHAT_PAY = "com.ixsarel.kannb.wechatpay";

    /**
     * Device metric keys, like SPLASH_LIST below, keep mixed-case suffixes.
     */
    public static final String DEVICE_DENSITY = "com.ixsarel.kannb.DeviceDensity";
    public static final String DEVICE_HEIGHT_PIXEL = "com.ixsarel.kannb.DeviceHeightPixel";
    public static final String DEVICE_WIDTH_PIXEL = "com.ixsarel.kannb.DeviceWidthPixel";
    public static final String DEVICE_VERSION_CODE = "com.ixsarel.kannb.DeviceVersionCode";

    public static final String SPLASH_LIST = "com.ixsarel.kannb.SplashList";
    /**
     * The one string without the package prefix: its value is the bare word, so it is not
     * namespaced like the rest.
     */
    public static final String GENERAL_INFO = "GeneralInfo";

    /**
     * Session keys for token, user and password follow the lower-case pattern.
     */
    public static final String TOKEN = "com.ixsarel.kannb.token";
    public static final String DEVICE_TOKEN = "com.ixsarel.kannb.devicetoken";
    public static final String USER = "com.ixsarel.kannb.user";
    public static final String PASSWORD = "com.ixsarel.kannb.password";
    /**
     * Holds the same string as USER_INFO_API, so the two compare equal wherever values are
     * matched.
     */
    public static final String USER_INFO_KEY = "com.ixsarel.kannb.userinfo";

    public static final String UID = "com.ixsarel.kannb.uid";

    /**
     * Five push keys, one each for discover, response, system, private message and new fans.
     */
    public static final String PUSH_DISCOVER = "com.ixsarel.kannb.pushdiscover";
    public static final String PUSH_RESPONSE = "com.ixsarel.kannb.pushresponse";
    public static final String PUSH_SYSTEM = "com.ixsarel.kannb.pushsystem";
    public static final String PUSH_PM = "com.ixsarel.kannb.pushpm";
    public static final String PUSH_NEW_FANS = "com.ixsarel.kannb.pushnewfans";

    /**
     * Keys for a response code and its data, as a pair.
     */
    public static final String RESPONSE_CODE = "com.ixsarel.kannb.responsecode";
    public static final String RESPONSE_DATA = "com.ixsarel.kannb.responsedata";
    
    //type
    public static final int TYPE_0 = 0;
    /**
     * Type codes are plain ints equal to their suffix, TYPE_0 to TYPE_4 covering 0 to 4.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
}
