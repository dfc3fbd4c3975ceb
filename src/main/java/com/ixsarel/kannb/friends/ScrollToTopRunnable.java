/*
 * Shows a loading dialog, jumps the share list to its first row and starts a forced load.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.social.R;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.ui.SwipeListView;

class ScrollToTopRunnable implements  Runnable {
    final DynamicTab owner;
    ScrollToTopRunnable(DynamicTab owner )
    {
        this.owner=owner;
    }

    @Override
    public void  run() {
        DialogHelper.showLoadingRes(owner.context, R.string.load_ing);
        SwipeListView lv = owner.listView.getRefreshableView();
        lv.setSelection(0);

        // Set before the task starts so the tab is marked busy for the whole load.
        owner.loading = true;
        owner.new DynamicLoadTask(true).execute();
    }
};
