/*
 * Restarts the followed list from page 0. It shows a loading dialog, scrolls to the top and runs
 * FollowedLoadTask with fromStart set to true, which resets pageIndex and firstPage.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.social.R;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.ui.SwipeListView;

class FollowedReloader implements Runnable {

    final FollowedView view;

    FollowedReloader(FollowedView view) {
        this.view = view;
    }

    @Override
    public void run() {
        DialogHelper.showLoadingRes(view.context, R.string.load_ing);

        SwipeListView listView = view.refreshList.getRefreshableView();
        listView.setSelection(0);

        view.loading = true;
        view.new FollowedLoadTask(true).execute();

    }
}
