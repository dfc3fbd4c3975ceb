/*
 * Handles the reply to a profile background upload. On HTTP 200 with JSON status 0 it reads
 * data.url, redraws the header if page 1 is showing, updates the cached current user, and saves
 * the URL to the profile through ApiCalls.userSet, whose reply goes to CheckStatusCallback.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserSetParams;

import org.json.JSONException;
import org.json.JSONObject;

class BackgroundUploadCallback implements ApiCalls.ResponseCallback {
    final MainActivity activity;

    BackgroundUploadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, Object obj, String error) {
        // Any other HTTP status or a nonzero JSON status is dropped with no message, and parse
        // errors are only printed.
        if (status == 200) {
            String data = (String) obj;
            try {
                JSONObject response = new JSONObject(data);
                if (response.getInt("status") == 0) {
                    final String url = response.getJSONObject("data").getString("url");
                    response.getJSONObject("data").getString("id");

                    // Update profile background
                    UserSetParams uploadParams = new UserSetParams();
                    uploadParams.token = AppConfig.getToken(activity.context);

                    uploadParams.background = url;
                    // The redraw is posted to the handler, and only when page 1 is the current
                    // page.
                    if (activity.viewPager.getCurrentItem() == 1) {
                        activity.handler.post(new BackgroundUpdateRunnable(this, url));
                    }
                    // update current user
                    if (AppConfig.currentUser != null) {
                        AppConfig.currentUser.background = url;
                    }
                    ApiCalls.userSet(activity.context, uploadParams.getParams(), new CheckStatusCallback(this));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
