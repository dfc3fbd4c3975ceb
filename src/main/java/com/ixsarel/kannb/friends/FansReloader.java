/*
 * Reloads the fans list from its start. It shows a loading dialog, scrolls the list to the top,
 * sets loading and runs a FansLoadTask with fromStart set to true.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.social.R;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.ui.SwipeListView;

class FansReloader implements Runnable {

    final FansView fansView;

    FansReloader(FansView fansView) {
        this.fansView = fansView;
    }

    @Override
    public void run() {
        DialogHelper.showLoadingRes(fansView.context, R.string.load_ing);

        SwipeListView listView = fansView.listView.getRefreshableView();
        listView.setSelection(0);

        fansView.loading = true;
        fansView.new FansLoadTask(true).execute();

    }
}
