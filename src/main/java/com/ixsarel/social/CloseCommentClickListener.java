/*
 * Closes the comment screen. It first hides the soft keyboard from whichever view currently holds
 * focus in the window, then finishes the activity.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.util.AppUtils;

class CloseCommentClickListener implements View.OnClickListener {
    final CommentActivity activity;

    CloseCommentClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(activity.context, activity.getWindow()
                .getCurrentFocus());
        activity.finish();
    }
}
