/*
 * Gives the rest of the app one static method per server or WeChat call. Each method pairs a URL
 * from ApiUrls with a fixed tag string and passes both, with the caller's parameters and callback,
 * to one RequestDispatcher method: sendGetRequest, sendRequest (form POST), sendWechatRequest,
 * sendStringRequest, uploadFile or sendMultipartRequest. No method waits for the network; each
 * returns once the request is posted or refused, and the answer reaches the caller only through
 * ResponseCallback. isDone is the shared test a callback can run on that answer to tell success
 * from a server-side refusal.
 */
package com.ixsarel.app.data;

import android.content.Context;

import com.ixsarel.kannb.data.params.FileUploadParams;
import com.ixsarel.kannb.data.params.RestaurantReviewParams;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

import org.apache.http.HttpStatus;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state; every method is static and only forwards. Adding a call means adding a URL
 * constant, choosing the dispatcher path and picking its tag string, which RequestTask compares by
 * value and hands back to the callback.
 */
public class ApiCalls {

	/**
	 * status is the HTTP status code, or -1 when there is no network, the request fails or a new
	 * login is required. In those -1 cases data and tag are both null. With no network the callback
	 * fires synchronously on the caller's thread. Otherwise it fires from the posted task, on the
	 * handler's thread.
	 */
	public interface ResponseCallback {
		/**
		 * When RequestTask delivers a real answer, tag is the string the ApiCalls method passed
		 * and data is the response body as a String, so one callback object shared by several
		 * calls can tell them apart by tag.
		 */
		public void onResponse(int status, Object data, String tag);
	}

	/** True for a 200 answer whose JSON status is 0, or 3 (already done). */
	public static boolean isDone(int status, Object data) {
		// A non-200 status, including the -1 failure code, returns before data is touched, so the
		// null data of a failed call is never cast or parsed.
		if (status != HttpStatus.SC_OK) return false;
		try {
			// data must be the raw JSON body. For example {"status":0} or {"status":3} give true,
			// {"status":2} gives false, and a body without a numeric status key throws
			// JSONException and lands in the false branch below.
			int code = new JSONObject((String) data).getInt("status");
			return code == 0 || code == 3;
		} catch (JSONException e) {
			e.printStackTrace();
			// Malformed or non-JSON bodies count as not done instead of failing the caller.
			return false;
		}
	}

	/**
	 * Goes through sendGetRequest, which copies data into a new list, so data must not be null
	 * here or in any other sendGetRequest or sendWechatRequest call; the copy also means later
	 * edits to the caller's list do not reach the queued request.
	 */
	public static void userExist(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendGetRequest(context, ApiUrls.USER_EXIST_URL, data, "com.ixsarel.kannb.userexist", callback);
	}

	public static void userRegister(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		// Form POST through RequestTask; this tag is one of the four for which a JSON status of 2
		// is passed to the callback instead of triggering the login dialog.
		RequestDispatcher.sendRequest(context, ApiUrls.USER_REGISTER_URL, data, "com.ixsarel.kannb.userregister", callback);
	}

	public static void userLogin(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		// Same status-2 exemption as register, so a status of 2 here reaches the callback with the
		// body rather than opening the login dialog.
		RequestDispatcher.sendRequest(context, ApiUrls.USER_LOGIN_URL, data, "com.ixsarel.kannb.userlogin", callback);
	}

	public static void userLogout(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		// Also exempt from the status-2 login redirect.
		RequestDispatcher.sendRequest(context, ApiUrls.USER_LOGOUT_URL, data, "com.ixsarel.kannb.userlogout", callback);
	}

	public static void userUpload(Context context, FileUploadParams params, ResponseCallback callback) {
		// uploadFile also requires params.file to exist; a missing file takes the same path as no
		// network, showing the warning dialog and calling back synchronously with -1.
		RequestDispatcher.uploadFile(context, ApiUrls.USER_UPLOAD_URL, params, "com.ixsarel.kannb.userupload", callback);
	}

	public static void userSet(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendRequest(context, ApiUrls.USER_SET_URL, data, "com.ixsarel.kannb.userset", callback);
	}

	public static void userInfo(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendGetRequest(context, ApiUrls.USER_INFO_URL, data, "com.ixsarel.kannb.userinfo", callback);
	}

	public static void discoverGetList(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendGetRequest(context, ApiUrls.DISCOVER_LIST_URL, data, "com.ixsarel.kannb.discovergetlist", callback);
	}

	public static void shareGetList(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendGetRequest(context, ApiUrls.SHARE_LIST_URL, data, "com.ixsarel.kannb.sharegetlist", callback);
	}

	public static void shareGetData(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendGetRequest(context, ApiUrls.SHARE_DATA_URL, data, "com.ixsarel.kannb.sharegetdata", callback);
	}

	public static void likeLike(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		// Like every sendRequest call outside the four exempt tags, a JSON status of 2 here makes
		// RequestTask call back with -1, then show the login-required dialog.
		RequestDispatcher.sendRequest(context, ApiUrls.LIKE_LIKE_URL, data, "com.ixsarel.kannb.likelike", callback);
	}

	public static void likeUnlike(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendRequest(context, ApiUrls.LIKE_UNLIKE_URL, data, "com.ixsarel.kannb.likeunlike", callback);
	}

	public static void friendFollow(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendRequest(context, ApiUrls.FRIEND_FOLLOW_URL, data, "com.ixsarel.kannb.friendfollow", callback);
	}

	public static void friendUnfollow(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendRequest(context, ApiUrls.FRIEND_UNFOLLOW_URL, data, "com.ixsarel.kannb.friendunfollow", callback);
	}

	public static void collectCollect(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendRequest(context, ApiUrls.COLLECT_COLLECT_URL, data, "com.ixsarel.kannb.collectcollect", callback);
	}

	public static void collectUncollect(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendRequest(context, ApiUrls.COLLECT_UNCOLLECT_URL, data, "com.ixsarel.kannb.collectuncollect", callback);
	}

	public static void searchRestaurant(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendGetRequest(context, ApiUrls.SEARCH_RESTAURANT_URL, data, "com.ixsarel.kannb.searchrestaurant", callback);
	}

	public static void searchUser(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendGetRequest(context, ApiUrls.SEARCH_USER_URL, data, "com.ixsarel.kannb.searchuser", callback);
	}

	public static void restaurantGetData(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendGetRequest(context, ApiUrls.RESTAURANT_DATA_URL, data, "com.ixsarel.kannb.restaurantgetdata", callback);
	}

	public static void otherLocationLog(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendRequest(context, ApiUrls.OTHER_LOCATION_LOG_URL, data, "com.ixsarel.kannb.otherlocationlog", callback);
	}

	public static void shareDelete(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendRequest(context, ApiUrls.SHARE_DELETE_URL, data, "com.ixsarel.kannb.sharedelete", callback);
	}

	public static void userShare(Context context, ArrayList<String> paths, Map<String, String> descriptions,
			RestaurantReviewParams params, ResponseCallback callback) {
		// paths and descriptions go unchanged to UploadSharePhotosTask; descriptions must not be
		// null, since sendMultipartRequest logs its toString before posting.
		RequestDispatcher.sendMultipartRequest(context, ApiUrls.USER_SHARE_URL, paths, descriptions, params, ApiUrls.USER_SHARE_URL, callback);
	}

	public static void notifyGetPush(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendGetRequest(context, ApiUrls.NOTIFY_GET_PUSH_URL, data, "com.ixsarel.kannb.notifygetpush", callback);
	}

	public static void notifySetPush(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendRequest(context, ApiUrls.NOTIFY_SET_PUSH_URL, data, "com.ixsarel.kannb.notifysetpush", callback);
	}

	public static void friendFollowed(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendGetRequest(context, ApiUrls.FRIEND_FOLLOWED_URL, data, "com.ixsarel.kannb.friendfollowed", callback);
	}

	public static void friendFans(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendGetRequest(context, ApiUrls.FRIEND_FANS_URL, data, "com.ixsarel.kannb.friendfans", callback);
	}

	public static void userGetCollectList(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendGetRequest(context, ApiUrls.USER_COLLECT_LIST_URL, data, "com.ixsarel.kannb.usergetcollectlist", callback);
	}

	public static void commentGetList(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendGetRequest(context, ApiUrls.COMMENT_LIST_URL, data, "com.ixsarel.kannb.commentgetlist", callback);
	}

	public static void commentDelete(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendRequest(context, ApiUrls.COMMENT_DELETE_URL, data, "com.ixsarel.kannb.commentdelete", callback);
	}

	public static void commentComment(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendRequest(context, ApiUrls.COMMENT_COMMENT_URL, data, "com.ixsarel.kannb.commentcomment", callback);
	}

	public static void notifyResponse(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendGetRequest(context, ApiUrls.NOTIFY_RESPONSE_URL, data, "com.ixsarel.kannb.notifyresponse", callback);
	}

	public static void notifySystem(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendGetRequest(context, ApiUrls.NOTIFY_SYSTEM_URL, data, "com.ixsarel.kannb.notifysystem", callback);
	}

	public static void notifyDelete(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendRequest(context, ApiUrls.NOTIFY_DELETE_URL, data, "com.ixsarel.kannb.notifydelete", callback);
	}

	public static void pmGetList(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendGetRequest(context, ApiUrls.PM_LIST_URL, data, "com.ixsarel.kannb.pmgetlist", callback);
	}

	public static void pmDelete(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendRequest(context, ApiUrls.PM_DELETE_URL, data, "com.ixsarel.kannb.pmdelete", callback);
	}

	public static void pmDeleteChat(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendRequest(context, ApiUrls.PM_DELETE_CHAT_URL, data, "com.ixsarel.kannb.pmdeletechat", callback);
	}

	public static void pmChat(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendGetRequest(context, ApiUrls.PM_CHAT_URL, data, "com.ixsarel.kannb.pmchat", callback);
	}

	public static void pmSend(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		// pmSend posts while pmChat above reads through sendGetRequest; each keeps its own tag, so
		// a shared callback can tell the send result from the chat data.
		RequestDispatcher.sendRequest(context, ApiUrls.PM_SEND_URL, data, "com.ixsarel.kannb.pmsend", callback);
	}

	public static void notifyPull(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendGetRequest(context, ApiUrls.NOTIFY_PULL_URL, data, "com.ixsarel.kannb.notifypull", callback);
	}

	public static void notifyCounter(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendGetRequest(context, ApiUrls.NOTIFY_COUNTER_URL, data, "com.ixsarel.kannb.notifycounter", callback);
	}

	public static void notifyResetCounter(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendRequest(context, ApiUrls.NOTIFY_RESET_COUNTER_URL, data, "com.ixsarel.kannb.notifyresetcounter", callback);
	}

	public static void userBindWeibo(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendRequest(context, ApiUrls.USER_BIND_WEIBO_URL, data, "com.ixsarel.kannb.userbindweibo", callback);
	}

	public static void otherSplash(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendGetRequest(context, ApiUrls.OTHER_SPLASH_URL, data, "com.ixsarel.kannb.othersplash", callback);
	}

	public static void otherDeviceToken(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		// Form POST; a status of 2 here also triggers the login-required dialog, since this tag is
		// not among the four exempt ones.
		RequestDispatcher.sendRequest(context, ApiUrls.OTHER_DEVICE_TOKEN_URL, data, "com.ixsarel.kannb.otherdevicetoken", callback);
	}

	public static void wechatGetToken(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		// sendWechatRequest posts a GetRequestTask, which, unlike the task posted by
		// sendGetRequest, is given no Context.
		RequestDispatcher.sendWechatRequest(context, ApiUrls.WECHAT_TOKEN_URL, data, "com.ixsarel.kannb.getwechattoken", callback);
	}

	public static void wechatGetUserInfo(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		RequestDispatcher.sendWechatRequest(context, ApiUrls.WECHAT_USERINFO_URL, data, "com.ixsarel.kannb.getwechatuid", callback);
	}

	public static void wechatGetPayToken(Context context, LinkedList<BasicNameValuePair> data, ResponseCallback callback) {
		// Uses WECHAT_PAY_TOKEN_URL, which is fixed in ApiUrls and does not follow the
		// kannb.wechat_host property that the token and user-info URLs use.
		RequestDispatcher.sendWechatRequest(context, ApiUrls.WECHAT_PAY_TOKEN_URL, data, "com.ixsarel.kannb.getwechatpaytoken", callback);
	}

	public static void wechatPay(Context context, String access_token, String data, ResponseCallback callback) {
		// access_token is appended to the URL as is, with no encoding, so "abc" gives
		// .../pay/genprepay?access_token=abc; data is passed as a ready-made string body rather
		// than as name-value pairs.
		RequestDispatcher.sendStringRequest(context, ApiUrls.WECHAT_PREPAY_URL + access_token, data, "com.ixsarel.kannb.wechatpay", callback);
	}
}
