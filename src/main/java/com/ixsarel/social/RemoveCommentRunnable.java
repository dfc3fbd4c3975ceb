/*
 * Finishes a confirmed delete on the handler's thread. It removes the comment from the local
 * table, then calls the activity's loadData. The activity is reached through the callback, the
 * confirm listener, the click listener and the adapter.
 */
package com.ixsarel.social;

import com.ixsarel.kannb.data.database.dao.CommentDao;
import com.ixsarel.kannb.data.database.entity.CommentEntity;

class RemoveCommentRunnable implements Runnable {
    final DeleteCommentCallback parent;
    private final CommentEntity comment;

    RemoveCommentRunnable(DeleteCommentCallback parent, CommentEntity comment) {
        this.parent = parent;
        this.comment = comment;
    }

    @Override
    public void run() {
        new CommentDao(parent.parent.parent.parent.activity.context)
                .delete(comment);
        parent.parent.parent.parent.activity.loadData();
    }
}
