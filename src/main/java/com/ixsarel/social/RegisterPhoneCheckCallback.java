/*
 * First step of phone registration: it reads the reply to a phone check and, on status 0, sends
 * the register request with account type "MOBILE". The same phone and password go to
 * RegisterSuccessCallback, which logs in next.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserRegisterParams;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterPhoneCheckCallback implements ApiCalls.ResponseCallback {

    final RegisterActivity activity;

    private final String phone;
    private final String password;

    RegisterPhoneCheckCallback(RegisterActivity activity, String phone, String password) {
        this.activity = activity;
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

                // Only status 0 continues registration. Every other status, whatever its value,
                // shows the invalid_msg_error_phoneexist toast, while a non-200 code or bad JSON
                // shows nothing.
                if (status == 0) {
                    ApiCalls.userRegister(activity.context, new UserRegisterParams(
                            "MOBILE", phone, password).getParams(), new RegisterSuccessCallback(this, phone, password));
                } else {
                    AppUtils.showToast(activity.context, R.string.invalid_msg_error_phoneexist);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
