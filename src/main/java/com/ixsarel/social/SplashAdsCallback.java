/*
 * Caches the splash ads, then decides when to leave the splash screen. Each live ad image is
 * downloaded into the cache directory and recorded in splashMap with its expiry. If any image is
 * cached, a random one is shown and the handler gets message 0 three seconds later; otherwise
 * message 0 is sent at once. Every failure branch also sends message 0, so SplashMessageHandler
 * still moves on.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.util.Md5Util;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动过程中广告回调监听器
 * @ClassName: SplashAdsCallback.java
 * 
 */

class SplashAdsCallback implements ApiCalls.ResponseCallback {
	final SplashActivity activity;

	SplashAdsCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int statusCode, Object response, String errorMsg) {
		if (statusCode == 200) {
			String responseString = (String) response;
			try {
				JSONObject http_rst = new JSONObject(responseString);
				if (http_rst.getInt("status") == 0) {
					JSONArray datas = http_rst.getJSONArray("data");
					if (datas != null) {
						for (int i = 0; i < datas.length(); i++) {
							JSONObject data = datas.getJSONObject(i);
							String url = data.getString("url");
							int etime = data.getInt("etime");
							// etime is compared in seconds. An ad whose etime equals the current
							// second is still treated as live.
							if (etime >= System.currentTimeMillis() / 1000) {
								// The file name is the MD5 of the URL, so the same URL always maps
								// to the same cached file.
								String filePath = AppConfig.cacheDirPath + File.separator + Md5Util.md5(url) + ".jpg";
								// An ad already listed in splashMap is not downloaded again.
								if (!this.activity.splashMap.containsKey(filePath)) {
									// Only a download that succeeds is added to the map.
									boolean downloadToFile = this.activity.downloadToFile(url, filePath);
									if (downloadToFile) {
										this.activity.splashMap.put(filePath, etime);
									}
								}
							}
						}
						// 所有广告处理完后再决定是否展示，只跳转一次
						if (this.activity.splashMap.size() > 0) {
							// The image task runs at 1500 ms and the exit message at 3000 ms, so
							// the image shows before the app moves on.
							activity.handler.postDelayed(new RandomSplashImageTask(this), 1500);
							activity.handler.sendEmptyMessageDelayed(0, 3000);
						} else {
							activity.handler.sendEmptyMessage(0);
						}
					}
				} else {
					activity.handler.sendEmptyMessage(0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.handler.sendEmptyMessage(0);
			}
		} else {
			activity.handler.sendEmptyMessage(0);
		}
	}
}
