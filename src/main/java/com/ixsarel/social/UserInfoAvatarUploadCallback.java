/*
 * Acts only on an HTTP 200 reply whose JSON status is 0. It then reads data.url and data.id, posts
 * the URL to the activity's handler as an AvatarUrlUpdater, copies it into AppConfig.currentUser
 * if a user is loaded, and sends it through ApiCalls.userSet with an AvatarUpdateCallback. Other
 * response codes and statuses leave everything unchanged, and malformed JSON is only printed.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserSetParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the avatar upload response. It shows the new URL at once, stores it locally, then saves
 * it to the profile.
 */
class UserInfoAvatarUploadCallback implements ApiCalls.ResponseCallback {

    final UserInfoActivity activity;
    UserInfoAvatarUploadCallback(UserInfoActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(int responseCode, Object response,String error) {
        // Failed or non-200 replies fall through with no change and nothing logged.
        if (responseCode == 200) {
            // The body must be a String for this cast to work. Any other type throws
            // ClassCastException, which the JSONException catch does not handle.
            String json = (String) response;
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                int code = jsonObject.getInt("status");
                if (code == 0) {
                    // Missing data, url or id throws JSONException before anything is changed.
                    String url = jsonObject.getJSONObject("data").getString("url");
                    String pictureId = jsonObject.getJSONObject("data").getString("id");
                    UserSetParams userSetParams = new UserSetParams();
                    // The token is read from AppConfig when the reply arrives, and only the avatar
                    // field is filled in on the params.
                    userSetParams.token = AppConfig.getToken(activity.context);
                    userSetParams.avatar = url;
                    // The header shows the new image before the profile update is confirmed.
                    activity.handler.post(new AvatarUrlUpdater(this,url));
                    if (AppConfig.currentUser != null) {
                        // currentUser is updated first, so the later refreshUserInfo reloads this
                        // same URL.
                        AppConfig.currentUser.avatar = url;
                    }
                    // Called on the thread that delivered this reply, not through the handler. The
                    // outcome of the save goes to an AvatarUpdateCallback that is built with this
                    // callback.
                    ApiCalls.userSet(
                            activity.context,
                            userSetParams.getParams(),
                            new AvatarUpdateCallback(this));
                }
            } catch (JSONException e) {
                // Because every JSON read comes before the first change, a parse failure leaves
                // the header, currentUser and the profile as they were.
                e.printStackTrace();
            }
        }
    }
}
