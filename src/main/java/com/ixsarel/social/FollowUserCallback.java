/*
 * Response handler owned by an AddFriendRunnable. On HTTP 200 with JSON status 0, it builds a
 * UserInfo from data and sends a follow request for that user's uid with the stored token, passing
 * the user on to FollowAndOpenProfileCallback.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.entity.UserInfo;
import com.ixsarel.kannb.data.params.FirendFollowParams;
import com.ixsarel.kannb.ui.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

class FollowUserCallback implements ApiCalls.ResponseCallback {

    final AddFriendRunnable owner;

    FollowUserCallback(AddFriendRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(int status, Object res, String err) {
        if (status == 200) {
            String json = (String) res;

            try {
                JSONObject result = new JSONObject(json);

                // Any other status, a non-200 reply or a parse failure stops here without a dialog
                // or follow request.
                if (result.getInt("status") == 0) {

                    // A missing or non-object data throws JSONException, which is printed below.
                    UserInfo user = new UserInfo(result.getJSONObject("data"));

                    // The loading dialog opens before the follow request. This class never closes
                    // it; FollowAndOpenProfileCallback also gets the user.
                    DialogHelper.showLoadingRes(owner.activity.context, R.string.add_ing);

                    ApiCalls.friendFollow(owner.activity.context, new FirendFollowParams(AppConfig.getToken(
                            owner.activity.context), user.uid).getParams(), new FollowAndOpenProfileCallback(owner.activity.context, user));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
