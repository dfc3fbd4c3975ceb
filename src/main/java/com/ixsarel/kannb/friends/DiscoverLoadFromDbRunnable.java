/*
 * Replaces the discover list with the rows cached for the current session, toggles the empty view
 * and refreshes the adapter. On the first load it then starts a network fetch through
 * DiscoverLoadTask.
 */
package com.ixsarel.kannb.friends;

import android.view.View;

import com.ixsarel.social.AppConfig;
import com.ixsarel.kannb.data.database.dao.DiscoverDao;
import com.ixsarel.kannb.data.database.entity.DiscoverEntity;

import java.util.List;

class DiscoverLoadFromDbRunnable
  implements Runnable
{

    DiscoverLoadFromDbRunnable(DiscoverView discoverView)
    {
        this.discoverView = discoverView;
    }

    public void run()
    {
        List<DiscoverEntity> voList = (new DiscoverDao(discoverView.context)).findByOwner(AppConfig.sessionKey);
        // A null result keeps the previous list, but the adapter is still notified.
        if(voList != null)
        {
            discoverView.entities = voList;
            // The empty placeholder appears only once the first load is over; while firstLoad is
            // true, an empty cache keeps it hidden.
            if(discoverView.entities.size() == 0 && !discoverView.firstLoad)
                discoverView.emptyView.setVisibility(View.VISIBLE);
            else
                discoverView.emptyView.setVisibility(View.GONE);
        }
        discoverView.adapter.notifyDataSetChanged();
        if(discoverView.firstLoad)
        {
            // loading must be true before the task starts, because its background wait exits at
            // once when the flag is false.
            discoverView.loading = true;
            (discoverView.new DiscoverLoadTask(false)).execute(new Void[0]);
        }
    }
    final DiscoverView discoverView;
}
