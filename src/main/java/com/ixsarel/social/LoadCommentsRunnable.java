/*
 * Refreshes CommentActivity from the local table. It reads the comments for the session key and
 * commentId, stores them in activity.comments and redraws the list. During the first load it also
 * starts a CommentLoadTask, setting loading first so no other load overlaps.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.data.database.dao.CommentDao;
import com.ixsarel.kannb.data.database.entity.CommentEntity;

import java.util.List;

class LoadCommentsRunnable implements Runnable {
    final CommentActivity activity;

    LoadCommentsRunnable(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<CommentEntity> comments = new CommentDao(activity.context).findByOwnerAndShareId(AppConfig.sessionKey, activity.commentId);
        // A null result keeps the previous list, but the adapter is still notified.
        if (comments != null) {
            activity.comments = comments;
            // The empty view appears only once the first network load is done and nothing is
            // cached.
            if (activity.comments.size() == 0 && !activity.firstLoad) {
                activity.noContentView.setVisibility(View.VISIBLE);
            } else {
                activity.noContentView.setVisibility(View.GONE);
            }
        }
        activity.listAdapter.notifyDataSetChanged();
        if (activity.firstLoad) {
            activity.loading = true;
            activity.new CommentLoadTask(false).execute();
        }
    }
}
