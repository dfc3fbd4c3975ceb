/*
 * Click handler for a friend row's follow button; it passes the row position and its FriendInfo to
 * a FriendFollowRunnable posted on the activity's handler, which does the actual work.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.data.entity.FriendInfo;

class FriendFollowClickListener implements View.OnClickListener {

    final SearchResultActivity.FriendAdapter adapter;

    private final int position;
    private final FriendInfo friend;

    FriendFollowClickListener(SearchResultActivity.FriendAdapter adapter,
                              int position, FriendInfo friend) {
        this.adapter = adapter;
        this.position = position;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.handler.post(new FriendFollowRunnable(this, position, friend));
    }
}
