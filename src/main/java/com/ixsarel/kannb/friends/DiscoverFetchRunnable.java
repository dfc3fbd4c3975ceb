/*
 * Runs on the DiscoverView's handler thread and sends one discover-list request built from the
 * session token and the given time, size and mode. The reply goes to a DiscoverFetchCallback that
 * carries the same mode.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.social.AppConfig;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.DiscoverGetListParams;

class DiscoverFetchRunnable
  implements Runnable
{
  DiscoverFetchRunnable(DiscoverView discoverView, int time, int size, int mode)
  {
    this.discoverView = discoverView;
    this.time = time;
    this.size = size;
    this.mode = mode;
  }

  public void run()
  {
    DiscoverGetListParams p = new DiscoverGetListParams(AppConfig.getToken(discoverView.context), time, size, mode);
    ApiCalls.discoverGetList(discoverView.context, p.getParams(), new DiscoverFetchCallback(this, mode));
  }

  /**
   * time is -1 or an entity's time, used as the paging anchor by DiscoverLoadTask.
   */
  private final int time;
  private final int size;
  private final int mode;
  final DiscoverView discoverView;
}
