/*
 * Second step of a nickname change: handles the reply to the user-set request sent by
 * NickNameUpdateCallback. On status 0 it stores the new name in the cached current user and closes
 * the editor. Any other status, a JSON error or a non-200 code shows the set-failed toast.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserSetParams;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class NickNameSetCallback implements ApiCalls.ResponseCallback {
    /**
     * Reaches the editor activity through the first-step callback rather than holding the activity
     * directly.
     */
    final NickNameUpdateCallback parent;
    private final UserSetParams params;

    NickNameSetCallback(NickNameUpdateCallback p,UserSetParams setParams) {
        this.parent = p;
        this.params = setParams;
    }

    @Override
    public void onResponse(int responseCode, Object response,String error) {
        if (responseCode == 200) {
            String json = (String) response;
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);

                if (jsonObject.getInt("status") == 0) {
                    AppConfig.currentUser.name = params.name;
                    parent.activity.finish();
                } else {
                    AppUtils.showToast(parent.activity.context, R.string.invalid_msg_set_failed);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToast(parent.activity.context, R.string.invalid_msg_set_failed);
            }
        } else {
            AppUtils.showToast(parent.activity.context, R.string.invalid_msg_set_failed);
        }
    }
}
