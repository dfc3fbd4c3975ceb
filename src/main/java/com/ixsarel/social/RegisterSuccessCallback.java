/*
 * Final step of phone registration: when the register request returns status 0, it stores the
 * phone as the saved user, stores the password preference as an empty string and logs in with the
 * phone and password it was given.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.util.AppUtils;
import com.ixsarel.kannb.util.DesCipher;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterSuccessCallback implements ApiCalls.ResponseCallback {

    /**
     * Held only to reach the RegisterActivity through the phone check callback.
     */
    final RegisterPhoneCheckCallback parent;

    private final String phone;
    private final String password;

    RegisterSuccessCallback(RegisterPhoneCheckCallback parent, String phone, String password) {
        this.parent = parent;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onResponse(int reqCode, Object data, String params) {
        if (reqCode == 200) {
            String jsonS = (String) data;
            try {
                JSONObject json = new JSONObject(jsonS);
                int status = json.getInt("status");

                if (status == 0) {
                    // register success

                    AppUtils.putStringPref(parent.activity, "com.ixsarel.kannb.user",
                            DesCipher.xorEncode(phone));
                    // The password preference becomes an empty string, while the password itself
                    // goes straight to login below.
                    AppUtils.putStringPref(parent.activity, "com.ixsarel.kannb.password", "");

                    // login
                    parent.activity.login(phone, password);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
