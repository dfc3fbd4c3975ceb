/*
 * Holds endpoint addresses as constant strings built once when the class loads. Server calls are
 * BASE_URL, taken from AppConfig.SITE_HOST, plus a path of the form /api/Group/Action. WeChat
 * sign-in calls use a host that a system property can override, while the WeChat pay calls use
 * fixed addresses. ApiCalls reads these constants and passes them to RequestDispatcher unchanged.
 */
package com.ixsarel.app.data;

import com.ixsarel.social.AppConfig;

public class ApiUrls {
	// Wechat APIs; the sign-in host is a setting (system property "kannb.wechat_host")
	public static final String WECHAT_HOST = System.getProperty("kannb.wechat_host", "https://api.weixin.qq.com");
	/**
	 * Must stay below WECHAT_HOST, because static fields initialize in text order and these two
	 * concatenations read it.
	 */
	public static final String WECHAT_TOKEN_URL = WECHAT_HOST + "/sns/oauth2/access_token";
	public static final String WECHAT_USERINFO_URL = WECHAT_HOST + "/sns/userinfo";
	/**
	 * This and the prepay URL are fixed and ignore kannb.wechat_host.
	 */
	public static final String WECHAT_PAY_TOKEN_URL = "https://api.weixin.qq.com/cgi-bin/token";
	/**
	 * Ends with the query key, so wechatPay completes the URL by appending the token.
	 */
	public static final String WECHAT_PREPAY_URL = "https://api.weixin.qq.com/pay/genprepay?access_token=";

	// Restful APIs
	public static final String BASE_URL = AppConfig.SITE_HOST;

	/**
	 * Every server URL is BASE_URL plus an absolute path, so BASE_URL must end without a slash; a
	 * host ending in one would produce a double slash such as host//api/Restaurant/GetList.
	 */
	public static final String RESTAURANT_LIST_URL = BASE_URL + "/api/Restaurant/GetList";
	public static final String RESTAURANT_DATA_URL = BASE_URL + "/api/Restaurant/GetData";
	public static final String RESTAURANT_PHOTO_LIST_URL = BASE_URL + "/api/Restaurant/GetPhotoList";

	public static final String ALBUM_LIST_URL = BASE_URL + "/api/Album/GetList";
	public static final String ALBUM_DATA_URL = BASE_URL + "/api/Album/GetData";

	public static final String CONFIG_TAG_URL = BASE_URL + "/api/Config/Tag";

	public static final String SEARCH_QUICK_URL = BASE_URL + "/api/Search/Quick";
	public static final String SEARCH_RESTAURANT_URL = BASE_URL + "/api/Search/Restaurant";
	public static final String SEARCH_USER_URL = BASE_URL + "/api/Search/User";

	public static final String USER_EXIST_URL = BASE_URL + "/api/User/Exist";
	public static final String USER_REGISTER_URL = BASE_URL + "/api/User/Register";
	public static final String USER_LOGIN_URL = BASE_URL + "/api/User/Login";
	public static final String USER_LOGOUT_URL = BASE_URL + "/api/User/Logout";
	public static final String USER_UPLOAD_URL = BASE_URL + "/api/User/Upload";
	public static final String USER_SHARE_URL = BASE_URL + "/api/User/Share";
	public static final String USER_INFO_URL = BASE_URL + "/api/User/Info";
	public static final String USER_SET_URL = BASE_URL + "/api/User/Set";
	public static final String USER_COLLECT_LIST_URL = BASE_URL + "/api/User/GetCollectList";
	public static final String USER_BIND_WEIBO_URL = BASE_URL + "/api/User/BindWeibo";

	public static final String SHARE_LIST_URL = BASE_URL + "/api/Share/GetList";
	public static final String SHARE_DATA_URL = BASE_URL + "/api/Share/GetData";
	public static final String SHARE_DELETE_URL = BASE_URL + "/api/Share/Delete";

	public static final String FRIEND_FOLLOW_URL = BASE_URL + "/api/Friend/Follow";
	public static final String FRIEND_UNFOLLOW_URL = BASE_URL + "/api/Friend/Unfollow";
	public static final String FRIEND_FOLLOWED_URL = BASE_URL + "/api/Friend/Followed";
	public static final String FRIEND_FANS_URL = BASE_URL + "/api/Friend/Fans";
	public static final String FRIEND_RECOMMEND_URL = BASE_URL + "/api/Friend/Recommend";

	public static final String LIKE_LIKE_URL = BASE_URL + "/api/Like/Like";
	public static final String LIKE_UNLIKE_URL = BASE_URL + "/api/Like/Unlike";

	public static final String COLLECT_COLLECT_URL = BASE_URL + "/api/Collect/Collect";
	public static final String COLLECT_UNCOLLECT_URL = BASE_URL + "/api/Collect/Uncollect";

	public static final String COMMENT_COMMENT_URL = BASE_URL + "/api/Comment/Comment";
	public static final String COMMENT_LIST_URL = BASE_URL + "/api/Comment/GetList";
	public static final String COMMENT_DELETE_URL = BASE_URL + "/api/Comment/Delete";

	public static final String PM_SEND_URL = BASE_URL + "/api/PM/Send";
	public static final String PM_LIST_URL = BASE_URL + "/api/PM/GetList";
	public static final String PM_CHAT_URL = BASE_URL + "/api/PM/Chat";
	public static final String PM_DELETE_URL = BASE_URL + "/api/PM/Delete";
	public static final String PM_DELETE_CHAT_URL = BASE_URL + "/api/PM/DeleteChat";

	public static final String NOTIFY_RESPONSE_URL = BASE_URL + "/api/Notify/Response";
	public static final String NOTIFY_SYSTEM_URL = BASE_URL + "/api/Notify/System";
	public static final String NOTIFY_DELETE_URL = BASE_URL + "/api/Notify/Delete";
	public static final String NOTIFY_COUNTER_URL = BASE_URL + "/api/Notify/Counter";
	public static final String NOTIFY_RESET_COUNTER_URL = BASE_URL + "/api/Notify/ResetCounter";
	public static final String NOTIFY_GET_PUSH_URL = BASE_URL + "/api/Notify/GetPush";
	public static final String NOTIFY_SET_PUSH_URL = BASE_URL + "/api/Notify/SetPush";
	public static final String NOTIFY_PULL_URL = BASE_URL + "/api/Notify/Pull";

	public static final String OTHER_SPLASH_URL = BASE_URL + "/api/Other/Splash";
	public static final String OTHER_LOCATION_LOG_URL = BASE_URL + "/api/Other/LocationLog";
	public static final String OTHER_DEVICE_TOKEN_URL = BASE_URL + "/api/Other/DeviceToken";

	/**
	 * Follows the same BASE_URL pattern. The order of these constants carries no meaning, since
	 * none of them reads another.
	 */
	public static final String DISCOVER_LIST_URL = BASE_URL + "/api/Discover/GetList";
}
