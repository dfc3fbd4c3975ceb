/*
 * Runs after a comment is submitted to reload the list and reset the input. It starts a
 * CommentLoadTask with true and shows a loading dialog. It clears the text, the reply target and
 * the hint, then scrolls the list to the top.
 */
package com.ixsarel.social;

import com.ixsarel.kannb.ui.DialogHelper;

class RefreshRunnable implements Runnable {
    final CommentSubmitCallback parent;

    RefreshRunnable(CommentSubmitCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.task.activity.new CommentLoadTask(true).execute();
        DialogHelper.showLoadingRes(parent.task.activity.context, R.string.load_ing);
        parent.task.activity.inputField.setText("");
        parent.task.activity.replyTo = null;
        parent.task.activity.inputField.setHint(null);
        parent.task.activity.pullRefreshList.getRefreshableView().setSelection(0);
    }
}
