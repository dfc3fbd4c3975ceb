/*
 * Turns each ApiCalls request into a Runnable posted to the handler that MyApplication supplies.
 * Every send method first checks connectivity: without a network it shows a warning dialog and
 * reports -1 synchronously; with one it logs the tag and posts the matching task, which later runs
 * the HTTP exchange and the callback. The cached application object is the shared state: it
 * provides the HttpClient and the Handler.
 */
package com.ixsarel.app.data;

import android.content.Context;
import android.os.Handler;

import com.ixsarel.social.MyApplication;
import com.ixsarel.social.R;
import com.ixsarel.kannb.data.params.FileUploadParams;
import com.ixsarel.kannb.data.params.RestaurantReviewParams;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.util.AppUtils;
import com.ixsarel.kannb.util.LogUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;

public class RequestDispatcher {

	private static final String TAG = RequestDispatcher.class.getSimpleName();
	/**
	 * Filled only by getHttpClient, while the send methods and RequestTask read it directly, so
	 * getHttpClient must have run once before any request is sent.
	 */
	static MyApplication application;

	public static HttpClient getHttpClient(Context context) {
		if (application == null) {
			// Cached on the first call; later calls ignore their context argument and reuse this
			// instance.
			application = (MyApplication) context.getApplicationContext();
		}
		return application.getHttpClient();
	}

	public static void sendRequest(Context context, String url, LinkedList<BasicNameValuePair> data, String tag,
			ApiCalls.ResponseCallback callback) {
		if (!AppUtils.isNetworkConnected(context)) {
			DialogHelper.showWarning(context);
			if (callback != null) {
				callback.onResponse(-1, null, null);
			}
		} else {
			LogUtil.info(TAG, url + "  common: " + tag);
			Handler handler = application.getHandler();
			// Without a handler the request is dropped and the callback never fires, so a caller
			// waiting on it gets no -1 either.
			if (handler != null) {
				// post returns at once; the send method never blocks, and the task runs later on
				// the handler's thread.
				handler.post(new RequestTask(tag, url, data, callback, context));
			}
		}
	}

	public static void showLoginRequired(Context context) {
		// LoginRedirectListener clears the stored credentials and opens LoginActivity when the
		// dialog's one button is pressed.
		AppUtils.showOneButtonDialog(context, R.string.invalid_msg_warning, R.string.invalid_msg_not_login,
				R.string.invalid_msg_not_login_btn, new LoginRedirectListener(context));
	}

	public static void sendGetRequest(Context context, String url, LinkedList<BasicNameValuePair> data, String tag,
			ApiCalls.ResponseCallback callback) {
		if (!AppUtils.isNetworkConnected(context)) {
			DialogHelper.showWarning(context);
			if (callback != null) {
				callback.onResponse(-1, null, null);
			}
		} else {
			LogUtil.info(TAG, url + "  common: " + tag);
			Handler handler = application.getHandler();
			if (handler != null) {
				// The copy widens the list to NameValuePair for the task and detaches it from
				// later edits by the caller; a null data throws here.
				handler.post(new GetRequestWithReauthTask(tag, new LinkedList<NameValuePair>(data), url, callback, context));
			}
		}
	}

	public static HttpGet lastGetRequest;

	public static void sendWechatRequest(Context context, String url, LinkedList<BasicNameValuePair> data,
			String tag, ApiCalls.ResponseCallback callback) {
		if (!AppUtils.isNetworkConnected(context)) {
			DialogHelper.showWarning(context);
			if (callback != null) {
				callback.onResponse(-1, null, null);
			}
		} else {
			LogUtil.info(TAG, url + "  common: " + tag);
			Handler handler = application.getHandler();
			if (handler != null) {
				handler.post(new GetRequestTask(tag, new LinkedList<NameValuePair>(data), url, callback));
			}
		}
	}

	public static void uploadFile(Context context, String url, FileUploadParams params, String tag,
			ApiCalls.ResponseCallback callback) {
		// A missing file is handled exactly like a missing network.
		if (AppUtils.isNetworkConnected(context) && params.file.exists()) {
			LogUtil.info(TAG, url + "  common: " + tag);
			Handler handler = application.getHandler();
			if (handler != null) {
				handler.post(new UploadPhotoTask(url, params, callback, context, tag));
			}
		} else {
			DialogHelper.showWarning(context);
			if (callback != null) {
				callback.onResponse(-1, null, null);
			}
		}
	}

	public static void sendMultipartRequest(Context context, String url, ArrayList<String> paths,
			Map<String, String> descriptions, RestaurantReviewParams params, String tag,
			ApiCalls.ResponseCallback callback) {
		if (!AppUtils.isNetworkConnected(context)) {
			DialogHelper.showWarning(context);
			if (callback != null) {
				callback.onResponse(-1, null, null);
			}
		} else {
			LogUtil.info(TAG, url + "  common: " + tag + "desc map: "
					+ descriptions.toString());
			Handler handler = application.getHandler();
			if (handler != null) {
				handler.post(new UploadSharePhotosTask(url, params, paths, callback, descriptions, context, tag));
			}
		}
	}

	public static void sendStringRequest(Context context, String url, String data, String tag,
			ApiCalls.ResponseCallback callback) {
		if (!AppUtils.isNetworkConnected(context)) {
			DialogHelper.showWarning(context);
			if (callback != null) {
				callback.onResponse(-1, null, null);
			}
		} else {
			LogUtil.info(TAG, "common: " + tag);
			Handler handler = application.getHandler();
			if (handler != null) {
				handler.post(new PostStringTask(tag, url, data, callback));
			}
		}
	}
}
