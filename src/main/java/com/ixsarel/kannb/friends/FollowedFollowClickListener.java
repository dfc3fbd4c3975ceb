/*
 * Click handler for the follow button of one followed row. It posts a FollowedFollowRunnable for
 * its bound entity to the FollowedView handler, which was created with the view, so the request
 * starts on that handler's looper.
 */
package com.ixsarel.kannb.friends;

import android.view.View;

import com.ixsarel.kannb.data.database.entity.FollowedEntity;

class FollowedFollowClickListener implements View.OnClickListener {

    final FollowedView.FollowedAdapter adapter;

    private final FollowedEntity entity;

    FollowedFollowClickListener(FollowedView.FollowedAdapter adapter, FollowedEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        adapter.view.handler.post(new FollowedFollowRunnable(this, entity));
    }
}
