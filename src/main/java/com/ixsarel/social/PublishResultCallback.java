/*
 * Applies every reply of the publish upload to PublishActivity. Each reply is re-posted to the
 * activity's handler, and show then picks a case by its tag. Photo-progress replies only update
 * the progress dialog. The final share reply either broadcasts and closes the screen or shows a
 * failure toast.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.widget.TextView;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.app.data.ApiUrls;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONObject;

/**
 * Runs on the sync thread; the screen is changed on the main thread. The photo tag brings the
 * number of photos done, the share tag the create reply after all photos.
 */
class PublishResultCallback implements ApiCalls.ResponseCallback {
	final PublishActivity activity;

	PublishResultCallback(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(final int code, final Object result, final String tag) {
		// Posting keeps all view work on the handler's thread; the parameters are final so the
		// lambda can capture them.
		activity.handler.post(() -> show(code, result, tag));
	}

	private void show(int code, Object result, String tag) {
		// A progress reply never ends the screen. result is the number of photos done and the
		// total counts only real photos, for example 3 of 5.
		if ("com.ixsarel.kannb.usersharephoto".equals(tag)) {
			if (activity.progressDialog != null) {
				((TextView) activity.progressDialog.findViewById(R.id.loading_msg)).setText(activity.getString(R.string.publish_ing_count,
						result, PublishActivity.cleanNonePhotoData(activity.photoList).size()));
			}
		} else if (code != -1) {
			// Success needs all three checks: HTTP 200, the share URL as tag, and status 0 in the
			// JSON body.
			if (code == 200 && ApiUrls.USER_SHARE_URL.equals(tag) && status(result) == 0) {
				activity.sendBroadcast(new Intent("com.ixsarel.kannb.usershare"));
				activity.finish();
			} else {
				AppUtils.showToast(activity, R.string.share_failed);
			}
		}
	}

	/**
	 * Gives -1 when result is not a String or has no int status, so an unreadable reply counts as
	 * a failure.
	 */
	private static int status(Object result) {
		try {
			return new JSONObject((String) result).getInt("status");
		} catch (Exception e) {
			return -1;
		}
	}
}
