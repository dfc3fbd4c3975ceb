/*
 * Handles the server reply to a follow request sent by FriendFollowRunnable. When the server
 * accepts, it marks the friend at the stored list position as followed and redraws the search
 * results.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;

import org.json.JSONException;
import org.json.JSONObject;

class FriendFollowCallback implements ApiCalls.ResponseCallback {

    /**
     * The activity is reached through the chain of runnable, click listener and adapter.
     */
    final FriendFollowRunnable parent;

    private final int position;

    FriendFollowCallback(FriendFollowRunnable parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onResponse(int reqCode, Object data, String params) {
        if (reqCode == 200) {
            String jsonS = (String) data;

            try {
                JSONObject json = new JSONObject(jsonS);
                int status = json.getInt("status");
                // Both status values count as accepted; any other value, a non-200 code or
                // unparsable JSON leaves the flag as it was.
                if (status == 0 || status == 3) {
                    parent.parent.adapter.activity.friends.get(position).followed = 1;
                    parent.parent.adapter.activity.updateView();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
