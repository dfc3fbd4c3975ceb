/*
 * Parses the comment submit reply as JSON. If its status field is 0, it posts a RefreshRunnable to
 * the submitting activity's handler.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the comment submit response; any status other than 0, and any non-200 response, changes
 * nothing.
 */
class CommentSubmitCallback implements ApiCalls.ResponseCallback {
    /**
     * The submit runnable; its activity owns the handler that the refresh is posted to.
     */
    final CommentSubmitRunnable task;

    CommentSubmitCallback(CommentSubmitRunnable task) {
        this.task = task;
    }

    @Override
    public void onResponse(int responseCode, Object responseData, String responseHeader) {
        if (responseCode == 200) {
            String response = (String) responseData;
            try {
                JSONObject json = new JSONObject(response);
                int errorCode = json.getInt("status");
                if (errorCode == 0) {
                    // Posting to the activity handler makes the UI updates run on the handler's
                    // thread.
                    task.activity.handler.post(new RefreshRunnable(this));
                }
            } catch (JSONException e) {
                // A malformed body, or a status that is missing or not numeric, makes getInt
                // throw; the error is only logged and nothing is posted.
                e.printStackTrace();
            }
        }
    }
}
