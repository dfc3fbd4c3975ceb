/*
 * Sends one restaurant search for the keyword, offset and limit it was built with, leaving the two
 * other parameters null, and hands the reply to ShopSearchCallback.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.SearchRestaurantParams;

class ShopSearchTask implements Runnable {

    final SearchShopActivity activity;

    private final String keyword;
    private final int offset;
    private final int limit;

    ShopSearchTask(SearchShopActivity activity, String keyword, int offset, int limit) {
        this.activity = activity;
        this.keyword = keyword;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public void run() {
        // The keyword is fixed when the task is built, unlike SearchUserTask, which reads its
        // keyword when run.
        ApiCalls.searchRestaurant(activity.context, new SearchRestaurantParams(
                keyword, null, null, offset, limit).getParams(), new ShopSearchCallback(this));
    }
}
