/*
 * Response handler held by a BackgroundUploadCallback. On HTTP 200 it parses the body as JSON and
 * reads its status field, but acts on neither the value nor any other result.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;

import org.json.JSONException;
import org.json.JSONObject;

class CheckStatusCallback implements ApiCalls.ResponseCallback {

    final BackgroundUploadCallback owner;

    CheckStatusCallback(BackgroundUploadCallback owner) {
        this.owner = owner;
    }


    @Override
    public void onResponse(int status, Object res, String err) {
        // Other HTTP statuses and the err text are ignored.
        if (status == 200) {
            String json = (String) res;

            try {
                JSONObject result = new JSONObject(json);
                // The value is discarded, so this line only throws, and prints below, when status
                // is missing or not an integer.
                result.getInt("status");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
