/*
 * Parses a user search reply. It appends each returned user to the activity's friend list, redraws
 * the list and advances the page counter, or shows a toast when no users came back. The activity's
 * loading flag is always cleared at the end.
 */
package com.ixsarel.social;

import com.google.gson.Gson;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.entity.FriendInfo;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchUserCallback implements ApiCalls.ResponseCallback {

    final SearchUserTask task;

    SearchUserCallback(SearchUserTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(int reqCode, Object data, String params) {
        if (reqCode == 200) {
            String jsonS = (String) data;

            try {
                JSONObject json = new JSONObject(jsonS);
                int status = json.getInt("status");
                if (status == 0) {
                    JSONArray array = json.getJSONObject("data").getJSONArray("list");
                    int arrayLength = array.length();

                    if (arrayLength > 0) {
                        for (int i = 0; i < arrayLength; ++i) {
                            // Each item is turned back into JSON text and parsed by Gson into a
                            // FriendInfo.
                            JSONObject item = array.getJSONObject(i);

                            FriendInfo friend = new Gson().fromJson(item.toString(), FriendInfo.class);
                            task.activity.friends.add(friend);
                        }

                        task.activity.updateView();

                        // The page counter grows only after a non-empty page: page 2 with three
                        // users becomes 3, while an empty reply leaves it at 2.
                        ++task.activity.page;
                    } else {
                        // An empty page shows invalid_msg_no_more_data if earlier pages brought
                        // users, and invalid_msg_user_noexist if the list is still empty.
                        if (task.activity.friends.size() > 0) {
                            AppUtils.showToast(task.activity.context,
                                    R.string.invalid_msg_no_more_data);
                        } else {
                            AppUtils.showToast(task.activity.context,
                                    R.string.invalid_msg_user_noexist);
                        }
                    }
                } else if (status == 4) {
                    // Status 4 gets the same two-way message as an empty page; any other non-zero
                    // status shows invalid_msg_no_more_data.
                    if (task.activity.friends.size() > 0) {
                        AppUtils.showToast(task.activity.context,
                                R.string.invalid_msg_no_more_data);
                    } else {
                        AppUtils.showToast(task.activity.context,
                                R.string.invalid_msg_user_noexist);
                    }
                } else {
                    AppUtils.showToast(task.activity.context,
                            R.string.invalid_msg_no_more_data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed reply closes the whole search activity.
                task.activity.finish();
            }
        }

        // Runs after every reply, including non-200 codes and parse failures, so the loading flag
        // set by the pull-up listener is always cleared.
        task.activity.loading = false;
    }
}
