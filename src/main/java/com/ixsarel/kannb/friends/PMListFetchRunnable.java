/*
 * Builds a private-message list request from the session token, offset and page size, and sends it
 * with a PMListResponseHandler that reaches the view through pmListView.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.social.AppConfig;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.PMGetListParams;

class PMListFetchRunnable
  implements Runnable
{

    PMListFetchRunnable(PMListView pmListView, int offset, int size)
    {
        this.pmListView = pmListView;
        this.offset = offset;
        this.size = size;
    }

    public void run()
    {
        PMGetListParams p = new PMGetListParams(AppConfig.getToken(pmListView.context), offset, size);
        ApiCalls.pmGetList(pmListView.context, p.getParams(), new PMListResponseHandler(this));
    }

    private final int offset;
    private final int size;
    final PMListView pmListView;
}
