/*
 * Fills the fans view from this session's cached fans and redraws the list; then, before any page
 * has been fetched (firstPage true, offset 0), shows a loading dialog and starts a forced
 * FansLoadTask.
 */
package com.ixsarel.kannb.friends;

import android.view.View;

import com.ixsarel.social.AppConfig;
import com.ixsarel.social.R;
import com.ixsarel.kannb.data.database.dao.FansDao;
import com.ixsarel.kannb.data.database.entity.FansEntity;
import com.ixsarel.kannb.ui.DialogHelper;

import java.util.List;

class LoadFansRunnable implements Runnable {
    final FansView owner;
    LoadFansRunnable(FansView owner)
    {
        this.owner=owner;
    }
    @Override
    public void run()
    {

        FansDao dao = new FansDao(owner.context);

        List<FansEntity> fans=dao.findByOwner(AppConfig.sessionKey);
        // A null result leaves the previous list in place, but the adapter is still notified.
        if(fans!=null) {
            owner.fans =fans;
            // The empty view appears only when the cache is empty and firstPage is false.
            if(owner.fans.size()==0 && !owner.firstPage) {
                owner.emptyView.setVisibility(View.VISIBLE);
            } else {
                owner.emptyView.setVisibility(View.GONE);
            }
        }
        owner.adapter.notifyDataSetChanged();
        if (owner.firstPage && owner.offset==0 ) {
            DialogHelper.showLoadingRes(owner.context, R.string.load_ing);
            // Set before execute, since FansLoadTask's wait loop ends at once if loading is false.
            owner.loading = true;
            owner.new FansLoadTask(true).execute();
        }
    }
}
