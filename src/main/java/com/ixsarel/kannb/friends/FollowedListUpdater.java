/*
 * Loads the followed list from the local cache into the view. On the very first pass, it also
 * starts the first network page.
 */
package com.ixsarel.kannb.friends;

import android.view.View;

import com.ixsarel.social.AppConfig;
import com.ixsarel.social.R;
import com.ixsarel.kannb.data.database.dao.FollowedDao;
import com.ixsarel.kannb.data.database.entity.FollowedEntity;
import com.ixsarel.kannb.ui.DialogHelper;

import java.util.List;

class FollowedListUpdater implements Runnable {

    final FollowedView view;

    FollowedListUpdater(FollowedView view) {
        this.view = view;
    }

    @Override
    public void run() {
        FollowedDao dao = new FollowedDao(view.context);
        List<FollowedEntity> list = dao.findByOwner(AppConfig.sessionKey);
        if (list != null) {
            view.followedList = list;
            // The empty view appears only once a first page has been handled, so an empty cache
            // before any reply does not flash the no-content view.
            if (view.followedList.size() == 0 && !view.firstPage) {
                view.emptyView.setVisibility(View.VISIBLE);
            } else {
                view.emptyView.setVisibility(View.GONE);
            }
        }

        view.adapter.notifyDataSetChanged();

        // firstPage true with pageIndex 0 means no page has been stored yet. loading is set before
        // execute so that the task's wait loop does not exit at once.
        if (view.firstPage && view.pageIndex == 0) {
            DialogHelper.showLoadingRes(view.context, R.string.load_ing);
            view.loading = true;
            view.new FollowedLoadTask(false).execute();
        }
    }
}
