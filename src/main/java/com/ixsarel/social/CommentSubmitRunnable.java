/*
 * Runnable that sends the typed comment text for the current commentId, with type "SHARE", to the
 * server. CommentSubmitCallback handles the reply.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.CommentCommentParams;

class CommentSubmitRunnable implements Runnable {
    final CommentActivity activity;

    CommentSubmitRunnable(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // -1 is sent as the reply target when no replyTo comment is set; otherwise that comment's
        // id is sent.
        int i = -1;

        if (activity.replyTo != null)
            i = activity.replyTo.getId();

        ApiCalls.commentComment(activity.context, new CommentCommentParams(AppConfig.getToken(activity.context),
                "SHARE", activity.commentId, i, activity.inputField.getText().toString()).getParams(), new CommentSubmitCallback(this));
    }
}
