/*
 * Turns the share-detail response into the activity's shareData, then asks the activity to show
 * it. A 200 reply whose JSON status is 0 is parsed. Anything else leaves shareData as it was and
 * does not call loadDetails.
 */
package com.ixsarel.social;

import com.google.gson.Gson;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.entity.ShareData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载分享详情回调监听器
 * @ClassName: ShareDetailsLoadCallback.java
 * 
 */
class ShareDetailsLoadCallback implements ApiCalls.ResponseCallback {
	final ShareLoadRunnable owner;

	ShareDetailsLoadCallback(ShareLoadRunnable loadRunnable) {
		owner = loadRunnable;
	}

	@Override
	public void onResponse(int statusCode, Object response, String errorMsg) {
		if (statusCode == 200) {
			String responseString = (String) response;
			try {
				JSONObject http_rst = new JSONObject(responseString);
				if (http_rst.getInt("status") == 0) {
					// The type compare ignores case, so "webview" also takes this branch. Every
					// field here is read with getInt/getString, so a missing key throws
					// JSONException and loadDetails is not reached.
					if (http_rst.getJSONObject("data").getString("type").equalsIgnoreCase("WEBVIEW")) {
						owner.activity.shareData = new ShareData();
						owner.activity.shareData.id = http_rst.getJSONObject("data").getInt(
								"id");
						owner.activity.shareData.title = http_rst.getJSONObject("data").getString("title");
						owner.activity.shareData.name = http_rst.getJSONObject(
								"data").getString("name");
						owner.activity.shareData.avatar = http_rst.getJSONObject("data").getString("avatar");
						owner.activity.shareData.link = http_rst.getJSONObject(
								"data").getString("link");
						owner.activity.shareData.followed = http_rst
								.getJSONObject("data").getInt("followed");
						owner.activity.shareData.liked = http_rst.getJSONObject("data").getString("liked");
						owner.activity.shareData.like = http_rst.getJSONObject(
								"data").getInt("like");
						owner.activity.shareData.commented = http_rst
								.getJSONObject("data").getString("commented");
						owner.activity.shareData.comment = http_rst.getJSONObject("data").getInt("comment");
						owner.activity.shareData.collected = http_rst
								.getJSONObject("data").getString("collected");
						owner.activity.shareData.type = http_rst
								.getJSONObject("data").getString("type");
						owner.activity.shareData.uid = http_rst
								.getJSONObject("data").getInt("uid");
						owner.activity.shareData.createtime = http_rst.getJSONObject("data").getInt("createtime");
					} else {
						// Any other type is mapped by Gson straight from the "data" object. For
						// example, type "PHOTO" lands here.
						owner.activity.shareData = new Gson().fromJson(http_rst.getJSONObject("data").toString(), ShareData.class);
						// The "private" value is copied in separately, through setPrivate1.
						owner.activity.shareData.setPrivate1(http_rst.getJSONObject("data").getInt("private"));
					}
					// This is called only after shareData has been fully replaced, whichever
					// branch built it.
					owner.activity.loadDetails();
				}
			} catch (JSONException e) {
				// A parse error is only printed, and the screen gets no further call.
				e.printStackTrace();
			}
		}
	}
}
