/*
 * Handles the server reply to a comment delete request. Only an HTTP 200 whose JSON body has
 * status 0 counts as success.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.entity.CommentEntity;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCommentCallback implements ApiCalls.ResponseCallback {
    final DeleteCommentConfirmListener parent;
    private final CommentEntity comment;

    DeleteCommentCallback(DeleteCommentConfirmListener parent, CommentEntity comment) {
        this.parent = parent;
        this.comment = comment;
    }

    @Override
    public void onResponse(int responseCode, Object responseData, String responseHeader) {
        if (responseCode == 200) {
            String response = (String) responseData;
            try {
                JSONObject json = new JSONObject(response);
                int errorCode = json.getInt("status");
                if (errorCode == 0) {
                    // Reaches the activity through the confirm listener, the click listener and
                    // the adapter. Posting to its handler runs the local removal and reload on
                    // that handler's thread. Other statuses do nothing, and bad JSON only prints a
                    // stack trace.
                    parent.parent.parent.activity.handler.post(new RemoveCommentRunnable(this, comment));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
