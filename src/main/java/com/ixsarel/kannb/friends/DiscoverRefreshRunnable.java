/*
 * Scrolls the discover list to the top, shows a loading dialog and starts a newer-first
 * DiscoverLoadTask, setting loading first so the task waits for the fetch reply.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.social.R;
import com.ixsarel.kannb.ui.DialogHelper;

class DiscoverRefreshRunnable
  implements Runnable
{
  DiscoverRefreshRunnable(DiscoverView discoverView)
  {
    this.discoverView = discoverView;
  }

  public void run()
  {
    DialogHelper.showLoadingRes(discoverView.context, R.string.load_ing);
    discoverView.listView.getRefreshableView().setSelection(0);
    discoverView.loading = true;
    (discoverView.new DiscoverLoadTask(true)).execute(new Void[0]);
  }

  final DiscoverView discoverView;
}
