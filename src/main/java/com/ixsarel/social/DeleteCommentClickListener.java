/*
 * Starts deleting one comment row. A tap opens a two-button dialog built from the delete title and
 * confirmation strings. OK gets a DeleteCommentConfirmListener, which sends the request, and
 * cancel only closes the dialog.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.data.database.entity.CommentEntity;
import com.ixsarel.kannb.util.AppUtils;

class DeleteCommentClickListener implements View.OnClickListener {
    final CommentActivity.CommentListAdapter parent;

    private final CommentEntity comment;

    DeleteCommentClickListener(CommentActivity.CommentListAdapter parent, CommentEntity comment) {
        this.parent = parent;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        AppUtils.showTwoButtonDialog(parent.activity.context, R.string.delete_title, R.string.delete_comment_ensure, R.string.btn_ok, R.string.btn_cancel, new DeleteCommentConfirmListener(this, comment), new CancelDialogListener(this));
    }
}
