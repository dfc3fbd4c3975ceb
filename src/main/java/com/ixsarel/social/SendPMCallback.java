/*
 * Handles the reply to a sent private message. On HTTP 200 with JSON status 0, it posts a
 * ClearInputRunnable to the chat screen's handler.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;

import org.json.JSONException;
import org.json.JSONObject;

class SendPMCallback implements ApiCalls.ResponseCallback {

    final SendPMRunnable owner;

    SendPMCallback(SendPMRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(int status, Object res, String err) {
        if (status == 200) {
            String json = (String) res;

            try {
                JSONObject result = new JSONObject(json);

                if (result.getInt("status") == 0) {
                    // Posting runs the input clearing and dialog on the handler's thread; any
                    // other outcome leaves the typed text in the field.
                    owner.activity.handler.post(new ClearInputRunnable(this));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
