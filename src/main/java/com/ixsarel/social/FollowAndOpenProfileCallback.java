/*
 * Handles the reply to a follow request. Status 0 raises the current user's follow count, shows a
 * success toast and opens the followed user's DynamicOtherActivity. Status 3 shows an
 * already-added toast and opens the same page. Any other status only shows a failure toast. The
 * profile intent carries the uid, the name and followed=1.
 */
package com.ixsarel.social;

import android.content.Context;
import android.content.Intent;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.entity.UserInfo;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FollowAndOpenProfileCallback implements ApiCalls.ResponseCallback {
    final Context context;
    private final UserInfo userInfo;

    FollowAndOpenProfileCallback(Context context, UserInfo info) {
        this.context = context;
        this.userInfo = info;
    }

    @Override
    public void onResponse(int status, Object obj, String error) {
        // A non-200 reply shows nothing, not even the failure toast.
        if (status == 200) {
            String data = (String) obj;
            try {
                JSONObject response = new JSONObject(data);
                int result = response.getInt("status");
                if (result == 0) {
                    // Add success
                    AppConfig.currentUser.follow = AppConfig.currentUser.follow + 1;
                    AppUtils.showToast(context, R.string.friend_add_success);
                    // Open user page
                    Intent profile = new Intent(context, DynamicOtherActivity.class);
                    profile.putExtra("id", userInfo.uid);
                    // followed is 1 on both paths, so the profile header opens in a following
                    // state.
                    profile.putExtra("followed", 1);
                    profile.putExtra("name", userInfo.name);
                    context.startActivity(profile);
                } else if (result == 3) {
                    // Add repeat
                    AppUtils.showToast(context, R.string.friend_add_repeat);
                    // Open user page
                    Intent profile = new Intent(context, DynamicOtherActivity.class);
                    profile.putExtra("id", userInfo.uid);
                    profile.putExtra("followed", 1);
                    profile.putExtra("name", userInfo.name);
                    context.startActivity(profile);
                } else {
                    // Failed
                    AppUtils.showToast(context, R.string.friend_add_failed);
                }
            } catch (JSONException e) {
                // A body without a numeric status is only logged, and no toast is shown.
                e.printStackTrace();
            }
        }
    }
}
