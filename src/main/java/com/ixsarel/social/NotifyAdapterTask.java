/*
 * Runnable that tells the activity's adapter its data has changed, so the list redraws.
 */
package com.ixsarel.social;

class NotifyAdapterTask implements Runnable {

	final DynamicOtherActivity activity;

	NotifyAdapterTask(DynamicOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.adapter.notifyDataSetChanged();
	}
}
