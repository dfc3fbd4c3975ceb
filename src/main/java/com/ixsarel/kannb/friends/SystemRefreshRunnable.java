/*
 * Jumps the list to the top, shows a loading dialog and starts a SystemLoadTask for newer
 * messages. It sets loading first so that the task waits for the reply.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.social.R;
import com.ixsarel.kannb.ui.DialogHelper;

class SystemRefreshRunnable implements Runnable {
    final SystemTab owner;

    SystemRefreshRunnable(SystemTab systemTab) {
        this.owner = systemTab;
    }

    public void run() {
        DialogHelper.showLoadingRes(this.owner.context, R.string.load_ing);
        this.owner.listView.getRefreshableView().setSelection(0);
        this.owner.loading = true;
        this.owner.new SystemLoadTask(true).execute(new Void[0]);
    }
}
