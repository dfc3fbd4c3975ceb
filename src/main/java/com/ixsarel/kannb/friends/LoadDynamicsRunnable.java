/*
 * Fills the share tab from this session's cached shares, then starts the first server load while
 * firstLoad is set. A blank DynamicEntity is inserted at index 0 as a header row, so a cache of 5
 * shares gives a list of 6.
 */
package com.ixsarel.kannb.friends;

import android.view.View;

import com.ixsarel.social.AppConfig;
import com.ixsarel.social.R;
import com.ixsarel.kannb.data.database.dao.DynamicDao;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;
import com.ixsarel.kannb.ui.DialogHelper;

import java.util.List;

class LoadDynamicsRunnable implements Runnable {
    final DynamicTab owner;
    LoadDynamicsRunnable(DynamicTab owner)
    {
        this.owner=owner;
    }
    @Override
    public  void run()
    {
        DynamicDao dao = new DynamicDao(owner.context);
        List<DynamicEntity> dynamics=dao.findByOwner(AppConfig.sessionKey);
        if(dynamics!=null) {
            owner.dynamics =dynamics;
            // During the first load the empty view stays hidden, so an empty cache does not show
            // the empty state before the fetch.
            if(owner.dynamics.size()==0 && !owner.firstLoad) {
                owner.emptyView.setVisibility(View.VISIBLE);
            } else {
                owner.emptyView.setVisibility(View.GONE);
            }
            DynamicEntity header = new DynamicEntity();
            owner.dynamics.add(0, header);
        }
        owner.adapter.notifyDataSetChanged();
        // firstLoad stays set until FetchDynamicsCallback clears it, once it has wiped the
        // cache.
        if (owner.firstLoad) {
            owner.loading = true;
            DialogHelper.showLoadingRes(owner.context, R.string.load_ing);
            owner.new DynamicLoadTask(false).execute();
        }
    }
}
