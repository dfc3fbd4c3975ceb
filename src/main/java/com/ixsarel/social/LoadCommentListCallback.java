/*
 * Handles a paged comment-list reply for CommentActivity and copies it into the local comment
 * table. A 200 reply with status 0 writes each returned comment through a CommentBuffer, tagged
 * with the session key and the activity's commentId.
 */
package com.ixsarel.social;

import com.google.gson.Gson;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.batch.CommentBuffer;
import com.ixsarel.kannb.data.database.dao.CommentDao;
import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.entity.CommentEntity;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadCommentListCallback implements ApiCalls.ResponseCallback {
    final LoadCommentListRunnable parent;

    LoadCommentListCallback(LoadCommentListRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(int responseCode, Object responseData, String responseHeader) {
        if (responseCode == 200) {
            String response = (String) responseData;
            try {
                JSONObject json = new JSONObject(response);

                int errorCode = json.getInt("status");

                if (errorCode == 0) {
                    JSONArray content = json.getJSONObject("data").getJSONArray("list");
                    int length = content.length();

                    GenericDao<CommentEntity> commentDao = new CommentDao(parent.activity.context);

                    // Cached rows for this owner and id are deleted only on the first load, so
                    // fresh data replaces stale rows. Clearing firstLoad here makes later pages
                    // append instead of wiping.
                    if (parent.activity.firstLoad) {
                        commentDao.deleteByOwnerAndId(AppConfig.sessionKey, parent.activity.commentId);
                        parent.activity.firstLoad = false;
                    }

                    // One buffer is made per response and given the application's handler from
                    // MyApplication.
                    CommentBuffer commentBuffer = new CommentBuffer(parent.activity.context, ((MyApplication) parent.activity.context.getApplicationContext()).getHandler());
                    if (length > 0) {
                        for (int i = 0; i < length; i++) {
                            // Only the final entity is passed true, for example index 9 of 10, so
                            // the buffer can tell when the batch is complete.
                            boolean isLast = (i == length - 1);
                            CommentEntity entity = new Gson().fromJson(content.getJSONObject(i).toString(), CommentEntity.class);
                            entity.setOwner(AppConfig.sessionKey);
                            entity.setShareid(parent.activity.commentId);
                            commentBuffer.add(entity, isLast);
                        }
                    } else {
                        // An empty list still calls the activity's loadData, then shows the
                        // no-more-data toast.
                        parent.activity.loadData();
                        AppUtils.showToast(parent.activity.context, R.string.invalid_msg_no_more_data);
                    }
                } else if (errorCode == 4) {
                    // On the first load, status 4 still clears the cached rows for this share and
                    // calls loadData, so old comments are not kept. On later pages it only shows
                    // the toast.
                    if (parent.activity.firstLoad) {
                        GenericDao<CommentEntity> commentDao = new CommentDao(parent.activity.context);
                        commentDao.deleteByOwnerAndId(AppConfig.sessionKey, parent.activity.commentId);
                        parent.activity.firstLoad = false;
                        parent.activity.loadData();
                    }
                    AppUtils.showToast(parent.activity.context, R.string.invalid_msg_no_more_data);
                } else {
                    AppUtils.showToast(parent.activity.context, R.string.invalid_msg_no_more_data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reset outside the HTTP check so a non-200 reply or a JSON error still frees the activity
        // to request the next page.
        parent.activity.loading = false;
    }
}
