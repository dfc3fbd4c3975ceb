/*
 * Second step of following a user from MainActivity. After UserInfoRunnable fetches the profile,
 * on HTTP 200 with JSON status 0 this callback builds a UserInfo from data, shows an adding
 * dialog, and asks ApiCalls.friendFollow to follow its uid. FollowAndOpenProfileCallback handles
 * that reply.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.entity.UserInfo;
import com.ixsarel.kannb.data.params.FirendFollowParams;
import com.ixsarel.kannb.ui.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback implements ApiCalls.ResponseCallback {
    final UserInfoRunnable parent;

    UserInfoCallback(UserInfoRunnable runnable) {
        this.parent = runnable;
    }

    @Override
    public void onResponse(int statusCode, Object data, String error) {
        if (statusCode == 200) {
            String response = (String) data;
            // Add follow
            try {
                JSONObject responseData = new JSONObject(response);
                // Only a zero status continues, and the follow uses the uid returned by the server
                // rather than the id that was looked up.
                if (responseData.getInt("status") == 0) {
                    final UserInfo userInfo = new UserInfo(responseData.getJSONObject("data"));
                    DialogHelper.showLoadingRes(parent.activity.context, R.string.add_ing);
                    ApiCalls.friendFollow(parent.activity.context, new FirendFollowParams(AppConfig.getToken(parent.activity.context), userInfo.uid).getParams(), new FollowAndOpenProfileCallback(parent.activity.context, userInfo));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
