/*
 * Shows a loading dialog, jumps the private-message list to the top and starts a resetting
 * PMListLoadTask, raising loading first so the task waits for the reply.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.social.R;
import com.ixsarel.kannb.ui.DialogHelper;

class PMListRefreshRunnable
  implements Runnable
{

    PMListRefreshRunnable(PMListView pmListView)
    {
        this.pmListView = pmListView;
    }

    public void run()
    {
        DialogHelper.showLoadingRes(pmListView.context, R.string.load_ing);
        pmListView.listView.getRefreshableView().setSelection(0);
        pmListView.loading = true;
        (pmListView.new PMListLoadTask(true)).execute(new Void[0]);
    }
    final PMListView pmListView;
}
