/*
 * Turns the comment input into a reply to one comment. It stores the comment as the activity's
 * replyTo and puts a reply hint with the author's name into the field. It then fakes a tap on the
 * field so the field reacts as it would to a real touch.
 */
package com.ixsarel.social;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixsarel.kannb.data.database.entity.CommentEntity;

class ReplyCommentClickListener implements View.OnClickListener {
    final CommentActivity.CommentListAdapter parent;

    private final CommentEntity comment;

    ReplyCommentClickListener(CommentActivity.CommentListAdapter parent, CommentEntity comment) {
        this.parent = parent;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        parent.activity.replyTo = comment;
        parent.activity.inputField.setHint(String.format(
                parent.activity.getResources().getString(R.string.comment_repley),
                comment.getName()));
        // A down event followed by an up event is needed for the field to see a complete tap. Both
        // events use the current uptime and a point 5 pixels in from the field's right and bottom
        // values.
        parent.activity.inputField.dispatchTouchEvent(MotionEvent
                .obtain(SystemClock.uptimeMillis(), SystemClock
                                .uptimeMillis(), MotionEvent.ACTION_DOWN,
                        parent.activity.inputField.getRight() - 5,
                        parent.activity.inputField.getBottom() - 5, 0));
        parent.activity.inputField.dispatchTouchEvent(MotionEvent
                .obtain(SystemClock.uptimeMillis(), SystemClock
                                .uptimeMillis(), MotionEvent.ACTION_UP,
                        parent.activity.inputField.getRight() - 5,
                        parent.activity.inputField.getBottom() - 5, 0));
    }
}
