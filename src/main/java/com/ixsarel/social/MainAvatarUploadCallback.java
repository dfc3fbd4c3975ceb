/*
 * Handles the avatar upload reply for MainActivity, then saves the returned URL as the user's
 * avatar on the server. The URL updates the header through the handler and updates the cached
 * currentUser. It is also sent as a UserSetParams through ApiCalls.userSet, whose reply goes to
 * SaveParamsCallback.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserSetParams;

import org.json.JSONException;
import org.json.JSONObject;

class MainAvatarUploadCallback implements ApiCalls.ResponseCallback {

    final MainActivity activity;

    MainAvatarUploadCallback(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(int status, Object res, String err) {
        if (status == 200) {
            String json = (String) res;

            try {

                JSONObject result = new JSONObject(json);

                // Only status 0 in the body counts as success. The new avatar URL is read from
                // data.url.
                if (result.getInt("status") == 0) {
                    String avatar = result.getJSONObject("data").getString("url");
                    // data.id must also be present. getString throws when it is missing, so none
                    // of the updates below run.
                    result.getJSONObject("data").getString("id");


                    UserSetParams params = new UserSetParams();
                    // The save reuses the stored token, and the avatar is the only other field set
                    // on the params.
                    params.token = AppConfig.getToken(activity.context);
                    params.avatar = avatar;



                    // The header image update is posted through the activity's handler, not
                    // applied from inside this callback.
                    activity.handler.post(new ShowAvatarRunnable(this, avatar));


                    // currentUser can be null. The server save below still runs with the URL.
                    if (AppConfig.currentUser != null) {
                        AppConfig.currentUser.avatar = avatar;
                    }

                    // 服务端头像持久化
                    ApiCalls.userSet(activity.context, params.getParams(), new SaveParamsCallback(this));


                }

            } catch (JSONException e) {
                // Any parse failure, including a missing data, url or id field, is only logged and
                // no avatar change happens.
                e.printStackTrace();
            }
        }
    }
}
