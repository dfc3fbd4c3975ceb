/*
 * Requests one page of comments for the activity's commentId with the SHARE type. It uses the
 * stored token plus the page, page size and last id fixed at construction. The reply goes to
 * LoadCommentListCallback, which writes the rows to the database and clears the activity's loading
 * flag.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.CommentGetListParams;

class LoadCommentListRunnable implements Runnable {
    final CommentActivity activity;

    private final int page;

    private final int pageSize;

    private final int lastId;

    LoadCommentListRunnable(CommentActivity activity, int page, int pageSize, int lastId) {
        this.activity = activity;
        this.page = page;
        this.pageSize = pageSize;
        this.lastId = lastId;
    }

    @Override
    public void run() {
        CommentGetListParams params = new CommentGetListParams(AppConfig.getToken(activity.context),
                "SHARE", activity.commentId, page, pageSize, lastId);

        ApiCalls.commentGetList(activity.context, params.getParams(), new LoadCommentListCallback(this));
    }

}
