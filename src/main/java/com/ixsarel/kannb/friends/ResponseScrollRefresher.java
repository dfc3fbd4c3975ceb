/*
 * Scrolls the responses list to its first row, shows a loading dialog and starts a top refresh,
 * marking the tab as refreshing first.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.social.R;
import com.ixsarel.kannb.ui.DialogHelper;

class ResponseScrollRefresher implements Runnable {
	final ResponseTabView tab;

	ResponseScrollRefresher(final ResponseTabView tab) {
		this.tab = tab;
	}

	@Override
	public void run() {
		DialogHelper.showLoadingRes(tab.context, R.string.load_ing);
		tab.refreshList.getRefreshableView().setSelection(0);
		tab.refreshing = true;
		tab.new RefreshTask(true).execute();
	}
}
