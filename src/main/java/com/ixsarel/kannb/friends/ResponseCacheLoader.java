/*
 * Reloads the responses tab from the local cache for the current session and refreshes the
 * adapter. On the tab's first load it also shows a loading dialog and starts a background refresh
 * from the server.
 */
package com.ixsarel.kannb.friends;

import android.view.View;

import com.ixsarel.social.AppConfig;
import com.ixsarel.social.R;
import com.ixsarel.kannb.data.database.dao.ResponseDao;
import com.ixsarel.kannb.data.database.entity.ResponseEntity;
import com.ixsarel.kannb.ui.DialogHelper;

import java.util.List;

class ResponseCacheLoader implements Runnable {
	final ResponseTabView tab;

	ResponseCacheLoader(final ResponseTabView tab) {
		this.tab = tab;
	}

	@Override
	public void run() {
		List<ResponseEntity> fromDb = new ResponseDao(
				tab.context).findByOwner(AppConfig.sessionKey);
		if (fromDb != null) {
			tab.responses = fromDb;
			// The empty placeholder is held back during the initial load, because the server fetch
			// may still fill the list.
			if (tab.responses.size() == 0 && !tab.initialLoad) {
				tab.emptyView.setVisibility(View.VISIBLE);
			} else {
				tab.emptyView.setVisibility(View.GONE);
			}
		}
		tab.adapter.notifyDataSetChanged();

		if (tab.initialLoad) {
			DialogHelper.showLoadingRes(tab.context, R.string.load_ing);
			tab.refreshing = true;
			tab.new RefreshTask(false).execute();
		}
	}
}
