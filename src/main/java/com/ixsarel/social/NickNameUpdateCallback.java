/*
 * First step of a nickname change: handles the reply to the request the editor sends first. Only
 * on status 0 does it send the user-set request carrying the nickname, chaining to
 * NickNameSetCallback. A nonzero status shows the invalid_msg_error_nikeexist toast.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserSetParams;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class NickNameUpdateCallback implements ApiCalls.ResponseCallback {

    final ChangeNickNameActivity activity;
    private final String nickname;

    /**
     * n is the nickname the user entered, kept until the first reply arrives so that the second
     * request can carry it.
     */
    NickNameUpdateCallback(ChangeNickNameActivity varActivity,String n) {
        this.activity = varActivity;
        nickname = n;
    }

    @Override
    public void onResponse(int responseCode, Object response,String error) {
        if (responseCode == 200) {
            String json = (String) response;
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);

                if (jsonObject.getInt("status") == 0) {
                    UserSetParams sp = new UserSetParams();
                    sp.token = AppConfig.getToken(activity.context);
                    sp.name = nickname;
                    ApiCalls.userSet(
                            activity.context,
                            sp.getParams(),new NickNameSetCallback(this,sp));
                } else {
                    AppUtils.showToast(activity.context, R.string.invalid_msg_error_nikeexist);
                }
            } catch (JSONException e) {
                // A non-200 code or bad JSON shows nothing and leaves the editor open.
                e.printStackTrace();
            }
        }
    }
}
