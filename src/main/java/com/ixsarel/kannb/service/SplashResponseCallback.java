/*
 * Handles the splash list response. Each image that is still valid is downloaded into the cache
 * directory and recorded in the service's splashCache. After each newly recorded file the cache is
 * saved as JSON under the preference "com.ixsarel.kannb.SplashList".
 */
package com.ixsarel.kannb.service;

import com.google.gson.Gson;
import com.ixsarel.kannb.util.Md5Util;
import com.ixsarel.kannb.util.AppUtils;
import com.ixsarel.social.AppConfig;
import com.ixsarel.app.data.ApiCalls;

import java.io.File;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SplashResponseCallback implements ApiCalls.ResponseCallback {
	final NotifyService service;

	SplashResponseCallback(NotifyService service) {
		this.service = service;
	}

	@Override
	public void onResponse(int statusCode, Object result, String errMsg) {
		if (statusCode == HttpStatus.SC_OK) {
			String dataString = (String) result;
			try {
				JSONObject jsonObject = new JSONObject(dataString);
				if (jsonObject.getInt("status") == 0) {
					JSONArray jsa = jsonObject.getJSONArray("data");
					if (jsa != null && jsa.length() > 0) {
						for (int i = 0; i < jsa.length(); i++) {
							JSONObject item = jsa.getJSONObject(i);
							String adUrl = item.getString("url");
							int endTime = item.getInt("etime");
							// etime is in epoch seconds and is compared with the current time in
							// seconds; an etime of 1000 when the time is 1001 is skipped, and an
							// etime equal to the current second is kept.
							if (endTime < System.currentTimeMillis() / 1000) {
								continue;
							}
							// Hashing the URL maps the same URL to the same file every time.
							String localFileName = AppConfig.cacheDirPath + File.separator + Md5Util.md5(adUrl) + ".jpg";
							// splashCache must be non-null here; fetchSplashes creates it before
							// sending the request.
							if (!service.splashCache.containsKey(localFileName)) {
								if (service.downloadToFile(adUrl, localFileName)) {
									service.splashCache.put(localFileName, endTime);
									// Saving after each successful download keeps earlier entries
									// stored even if a later item fails.
									AppUtils.putStringPref(service, "com.ixsarel.kannb.SplashList", new Gson().toJson(service.splashCache));
								}
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
