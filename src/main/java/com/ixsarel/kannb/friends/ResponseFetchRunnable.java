/*
 * Sends one request for a page of responses, built from the token and the time, page size and
 * direction it was created with, and passes the reply to ResponseFetchHandler. The tab posts it to
 * its handler from fetchResponses.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.social.AppConfig;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.NotifyResponseParams;

class ResponseFetchRunnable implements Runnable {
	final ResponseTabView tab;
	private final int time;
	private final int pageSize;
	private final int direction;

	ResponseFetchRunnable(final ResponseTabView tab, final int time,
                          final int pageSize, final int direction) {
		this.tab = tab;
		this.time = time;
		this.pageSize = pageSize;
		this.direction = direction;
	}

	@Override
	public void run() {
        ApiCalls.notifyResponse(tab.context, new NotifyResponseParams(AppConfig
                .getToken(tab.context), this.time, this.pageSize,
                this.direction).getParams(), new ResponseFetchHandler(this));
	}
}
