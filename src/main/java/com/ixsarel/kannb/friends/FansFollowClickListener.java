/*
 * Click handler for the follow button of one fans row. It only posts a FansFollowRunnable for its
 * bound entity to the FansView handler, so the request starts from that handler's thread and not
 * inside the click.
 */
package com.ixsarel.kannb.friends;

import android.view.View;

import com.ixsarel.kannb.data.database.entity.FansEntity;

class FansFollowClickListener implements View.OnClickListener {

    final FansView.FansAdapter adapter;

    private final FansEntity entity;

    FansFollowClickListener(FansView.FansAdapter adapter, FansEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        adapter.fansView.handler.post(new FansFollowRunnable(this, entity));
    }
}
