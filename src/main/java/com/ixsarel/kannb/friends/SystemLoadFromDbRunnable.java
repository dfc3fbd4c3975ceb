/*
 * Runs on SystemTab's handler to show the notifications cached for the current session key and, on
 * the tab's first load, to start the first server fetch.
 */
package com.ixsarel.kannb.friends;

import android.view.View;

import com.ixsarel.social.AppConfig;
import com.ixsarel.social.R;
import com.ixsarel.kannb.data.database.dao.SystemDao;
import com.ixsarel.kannb.data.database.entity.SystemEntity;
import com.ixsarel.kannb.ui.DialogHelper;

import java.util.List;

class SystemLoadFromDbRunnable implements Runnable {
    final SystemTab owner;

    SystemLoadFromDbRunnable(SystemTab systemTab) {
        this.owner = systemTab;
    }

    public void run() {
        List<SystemEntity> msgs = new SystemDao(this.owner.context).findByOwner(AppConfig.sessionKey);
        if (msgs != null) {
            this.owner.systemMessages = msgs;
            // The empty view appears only after the first load, so an empty cache at startup does
            // not show it while the first fetch is still pending. A null result leaves the
            // previous list in place.
            if (this.owner.systemMessages.size() == 0 && !this.owner.firstLoad) {
                this.owner.emptyView.setVisibility(View.VISIBLE);
            } else {
                this.owner.emptyView.setVisibility(View.GONE);
            }
        }
        this.owner.adapter.notifyDataSetChanged();
        this.owner.swipeList.hideRightViews();
        // loading is set before the task starts, because SystemLoadTask ends its wait as soon as
        // the flag reads false.
        if (this.owner.firstLoad) {
            DialogHelper.showLoadingRes(this.owner.context, R.string.load_ing);
            this.owner.loading = true;
            this.owner.new SystemLoadTask(false).execute(new Void[0]);
        }
    }
}
