/*
 * Holds process-wide static state: server URLs built from SITE_HOST, the logged-in session, the
 * push switches and the unread counters that the reset callbacks zero. The token is cached lazily
 * in a private field and dropped by clearSession.
 */
package com.ixsarel.social;

import android.content.Context;

import com.ixsarel.kannb.constants.ApiActions;
import com.ixsarel.kannb.data.entity.UserInfo;
import com.ixsarel.kannb.util.AppUtils;
import com.ixsarel.kannb.util.DesCipher;

/**
 * App-wide settings and the in-memory session. SITE_HOST is a setting (system property
 * "kannb.site_host"); its default is the stand-in server on this machine.
 */
public class AppConfig {

	public static String SITE_HOST = System.getProperty("kannb.site_host", "http://127.0.0.1:18080");
	/**
	 * These URLs are built once, when the class is initialised, so assigning SITE_HOST later does
	 * not change them.
	 */
	public static String IMAGE_HOST = SITE_HOST + "/img";
	public static String HOME_URL = SITE_HOST + "/web/home";
	public static String EXCHANGE_URL = SITE_HOST + "/web/exchange";
	public static String DAREN_URL = SITE_HOST + "/web/daren";
	public static String ABOUT_URL = SITE_HOST + "/web/about";
	public static final String WECHAT_APP_ID = "";

	/**
	 * Set elsewhere after login and nulled by clearSession.
	 */
	public static UserInfo currentUser;
	public static int userId;
	public static String sessionKey = "";
	public static String cacheDirPath;
	public static double latitude;
	public static double longitude;
	public static int loginState;

	// push switches: new fans, private messages, responses, system notices, discover
	public static boolean pushNewFans = true;
	public static boolean pushPm = true;
	public static boolean pushResponse = true;
	public static boolean pushSystem = true;
	public static boolean pushDiscover = true;

	// unread counters from /api/Notify/Counter
	public static int pmCount;
	public static int responseCount;
	public static int systemCount;
	public static int newFansCount;
	public static int shareCount;
	public static int discoverCount;

	/**
	 * Private, so reads go through getToken. clearSession nulls it, which makes the next getToken
	 * read the stored pref again.
	 */
	private static String token;

	/** The session's token: cached, read from the stored pref while the cache is empty. */
	public static String getToken(Context context) {
		// Null and empty both count as uncached, so a token that decodes to nothing is read from
		// prefs again on every call.
		if (token == null || token.length() == 0) {
			// The stored pref is passed through DesCipher.xorDecode before it is cached.
			token = DesCipher.xorDecode(AppUtils.getStringPref(context, ApiActions.TOKEN));
		}
		return token;
	}

	public static void clearSession() {
		currentUser = null;
		token = null;
		userId = 0;
		// The chained assignment zeroes all six unread counters. The push switches, location,
		// sessionKey, loginState and cacheDirPath are left as they are.
		pmCount = responseCount = systemCount = newFansCount = shareCount = discoverCount = 0;
	}
}
