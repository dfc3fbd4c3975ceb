/*
 * Response handler held by a MainAvatarUploadCallback. It parses an HTTP 200 body as JSON and
 * reads status, and it changes no state whatever the answer.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;

import org.json.JSONException;
import org.json.JSONObject;

class SaveParamsCallback implements ApiCalls.ResponseCallback {

    final MainAvatarUploadCallback owner;

    SaveParamsCallback(MainAvatarUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(int status, Object res, String err) {
        if (status == 200) {
            String json = (String) res;

            try {
                JSONObject result = new JSONObject(json);
                // The result is unused; this call only matters when status is missing or not an
                // integer, which prints the exception.
                result.getInt("status");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
