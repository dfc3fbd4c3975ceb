/*
 * One instance handles both nickname requests. It first gets the userexist reply; on status 0 it
 * sends userset with itself as the callback, so the next reply comes back here tagged userset. On
 * status 0, that reply writes the name into the cached current user, broadcasts the login event
 * and closes registration.
 */
package com.ixsarel.social;

import android.content.Intent;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserSetParams;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers both steps of the nickname: the userexist check, then the userset that stores it.
 */
class RegisterNicknameCallback implements ApiCalls.ResponseCallback {

    final RegisterActivity activity;
    private final String name;

    RegisterNicknameCallback(RegisterActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onResponse(int reqCode, Object data, String params) {
        if (reqCode == 200) {
            try {
                int status = new JSONObject((String) data).getInt("status");
                // Any tag other than the userset one is treated as the reply to the name check.
                if (!"com.ixsarel.kannb.userset".equals(params)) {
                    // On the check, status 0 means the name is free; any other status shows the
                    // name-taken toast and stops there.
                    if (status == 0) {
                        UserSetParams setParams = new UserSetParams();
                        setParams.token = AppConfig.getToken(activity.context);
                        setParams.name = name;
                        ApiCalls.userSet(activity.context, setParams.getParams(), this);
                    } else {
                        AppUtils.showToast(activity.context, R.string.invalid_msg_error_nikeexist);
                    }
                } else if (status == 0) {
                    // currentUser may be null, in which case only the broadcast and finish happen.
                    if (AppConfig.currentUser != null) {
                        AppConfig.currentUser.name = name;
                    }
                    activity.sendBroadcast(new Intent("com.ixsarel.kannb.userlogin"));
                    activity.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
