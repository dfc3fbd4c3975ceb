package com.ixsarel.kannb.friends;

import com.ixsarel.social.R;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.ui.SwipeListView;

class PMListRefreshRunnable
  implements Runnable
{

    PMListRefreshRunnable(PMListView pmList)
    {
        pmListView = pmList;
    }

    /**
     * Shows the dialog, jumps to the top and sets loading, then starts a reset load from offset 0.
     */
    public void run()
    {
        DialogHelper.showLoadingRes(pmListView.context, R.string.load_ing);
        ((SwipeListView)pmListView.listView.getRefreshableView()).setSelection(0);
        pmListView.loading = true;
        (pmListView.new PMListLoadTask(true)).execute(new Void[0]);
    }
    final PMListView pmListView;
}
