/*
 * Handles the reply to a gender change. On status 0 it stores the sent gender in the cached
 * current user and redraws the user-info screen.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserSetParams;

import org.json.JSONException;
import org.json.JSONObject;

class GenderUpdateCallback implements ApiCalls.ResponseCallback {

    final GenderDialogClickListener parent;
    GenderUpdateCallback(GenderDialogClickListener p,UserSetParams sp) {
        parent = p;
        params = sp;
    }

    /**
     * The request params that were sent. The cached user is updated from these, because the
     * response body is only checked for status.
     */
    private final UserSetParams params;

    @Override
    public void onResponse(int responseCode, Object response,String error) {
        if (responseCode == 200) {
            String json = (String) response;
            try {
                JSONObject jsonObject = new JSONObject(json);
                int code = jsonObject.getInt("status");
                if (code == 0) {
                    AppConfig.currentUser.gender = params.gender;
                    parent.activity.refreshUserInfo();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
