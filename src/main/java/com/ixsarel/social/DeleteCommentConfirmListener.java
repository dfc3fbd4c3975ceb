/*
 * Runs when the user confirms a deletion. It shows a loading dialog, builds delete parameters from
 * the stored token and the comment id, and sends them through ApiCalls.commentDelete. The
 * DeleteCommentCallback it passes carries the same comment, so the matching local row can be
 * removed afterwards.
 */
package com.ixsarel.social;

import android.content.DialogInterface;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.entity.CommentEntity;
import com.ixsarel.kannb.data.params.CommentDeleteParams;
import com.ixsarel.kannb.ui.DialogHelper;

class DeleteCommentConfirmListener implements DialogInterface.OnClickListener {
    final DeleteCommentClickListener parent;

    private final CommentEntity comment;

    DeleteCommentConfirmListener(DeleteCommentClickListener parent, CommentEntity comment) {
        this.parent = parent;
        this.comment = comment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The context comes from the activity behind the adapter that created the click listener.
        DialogHelper.showLoadingRes(parent.parent.activity.context, R.string.delete_ing);
        CommentDeleteParams params = new CommentDeleteParams(AppConfig.getToken(parent.parent.activity.context),
                comment.getId());
        ApiCalls.commentDelete(parent.parent.activity.context, params.getParams(),
                new DeleteCommentCallback(this, comment));
    }
}
