package com.ixsarel.social;

import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.ui.SwipeListView;

/**
 * Runs after a successful submit: reloads comments, shows a loading dialog, clears the input and
 * scrolls the list to the top.
 */
class RefreshRunnable implements Runnable {
    final RefreshCallback parent;

    RefreshRunnable(RefreshCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.activity.new CommentLoadTask(true).execute();
        DialogHelper.showLoadingRes(parent.activity.activity.context, R.string.load_ing);
        parent.activity.activity.inputField.setText("");
        parent.activity.activity.replyTo = null;
        parent.activity.activity.inputField.setHint(null);
        ((SwipeListView) parent.activity.activity.pullRefreshList.getRefreshableView()).setSelection(0);
    }
}
