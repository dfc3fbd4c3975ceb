/*
 * Restarts a shop search from the first page: it aborts the last pending GET if there is one,
 * empties the shop list, resets pageIndex to 0, sets loading and starts a ShopLoadTask.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.RequestDispatcher;

class ShopSearchRunnable implements Runnable {

    final ShopSearchTextWatcher watcher;

    ShopSearchRunnable(ShopSearchTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        if (RequestDispatcher.lastGetRequest != null) {
            try {
                // Any exception from abort is swallowed, so the reset below still runs.
                RequestDispatcher.lastGetRequest.abort();
            } catch (Exception ignored) {
            }
        }
        watcher.activity.shops.clear();
        watcher.activity.adapter.notifyDataSetChanged();
        watcher.activity.pageIndex = 0;
        watcher.activity.loading = true;
        watcher.activity.new ShopLoadTask().execute();
    }
}
