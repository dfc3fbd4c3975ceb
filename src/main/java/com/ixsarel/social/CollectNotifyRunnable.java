package com.ixsarel.social;

/**
 * Runnable that tells the collect list adapter its data changed, so the list redraws.
 */
class CollectNotifyRunnable implements Runnable {
    final CollectActivity activity;

    CollectNotifyRunnable(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listAdapter.notifyDataSetChanged();
    }

}
