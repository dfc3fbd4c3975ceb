/*
 * Reloads the private-message list from rows cached for the current session, toggles the empty
 * view, refreshes the adapter and closes any open swipe panels. On the first load it also shows a
 * loading dialog and starts a PMListLoadTask.
 */
package com.ixsarel.kannb.friends;

import android.view.View;

import com.ixsarel.social.AppConfig;
import com.ixsarel.social.R;
import com.ixsarel.kannb.data.database.dao.PMListDao;
import com.ixsarel.kannb.data.database.entity.PMListEntity;
import com.ixsarel.kannb.ui.DialogHelper;

import java.util.List;

class PMListLoadFromDbRunnable
  implements Runnable
{

    PMListLoadFromDbRunnable(PMListView pmListView)
    {
        this.pmListView = pmListView;
    }

    public void run()
    {
        List<PMListEntity> voList = (new PMListDao(pmListView.context)).findByOwner(AppConfig.sessionKey);
        // A null result keeps the current list, but the adapter is still notified.
        if(voList != null)
        {
            pmListView.pmList = voList;
            // While firstLoad is true, an empty cache leaves the placeholder hidden.
            if(pmListView.pmList.size() == 0 && !pmListView.firstLoad)
                pmListView.emptyView.setVisibility(View.VISIBLE);
            else
                pmListView.emptyView.setVisibility(View.GONE);
        }
        pmListView.adapter.notifyDataSetChanged();
        pmListView.swipeList.hideRightViews();
        if(pmListView.firstLoad)
        {
            DialogHelper.showLoadingRes(pmListView.context, R.string.load_ing);
            // Set before starting the task, whose background wait exits immediately if the flag is
            // false.
            pmListView.loading = true;
            (pmListView.new PMListLoadTask(false)).execute(new Void[0]);
        }
    }
    final PMListView pmListView;
}
