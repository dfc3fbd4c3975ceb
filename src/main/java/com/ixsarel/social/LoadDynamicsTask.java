/*
 * Fills the activity's list from the locally cached shares of the viewed user, shows or hides the
 * empty view, and notifies the adapter. On the first load it then starts a network fetch.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.data.database.dao.DynamicDao;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;

import java.util.List;

class LoadDynamicsTask implements Runnable {

	final DynamicOtherActivity activity;

	LoadDynamicsTask(DynamicOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<DynamicEntity> list = new DynamicDao(activity.context)
				.findByOwner(activity.userId + "");

		if (list != null) {
			activity.dynamics = list;
			if (activity.dynamics.size() == 0) {
				activity.emptyView.setVisibility(View.VISIBLE);
			} else {
				activity.emptyView.setVisibility(View.GONE);
			}
			// The blank entity is added after the empty check. An owner with no rows therefore
			// still shows the empty view, even though the list now holds one item.
			activity.dynamics.add(0, new DynamicEntity());
		}
		activity.adapter.notifyDataSetChanged();

		if (activity.firstLoad) {
			// loadingInProgress is set before the fetch starts, and DynamicListCallback clears it
			// when the reply arrives.
			activity.loadingInProgress = true;
			activity.new DynamicLoadTask(false).execute();
		}
	}
}
