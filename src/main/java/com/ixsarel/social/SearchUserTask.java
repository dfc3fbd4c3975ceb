/*
 * Sends one user search for the activity's current keyword with the given offset and limit; the
 * reply goes to SearchUserCallback, which updates the activity.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.SearchUserParams;

class SearchUserTask implements Runnable {

    final SearchResultActivity activity;

    private final int offset;
    private final int limit;

    SearchUserTask(SearchResultActivity activity, int offset, int limit) {
        this.activity = activity;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public void run() {
        // The keyword is read from activity.searchKeyword when run, not when the task is built.
        ApiCalls.searchUser(activity.context, new SearchUserParams(
                AppConfig.getToken(activity.context), activity.searchKeyword, offset, limit).getParams(),
                new SearchUserCallback(this));
    }
}
