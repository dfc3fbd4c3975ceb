/*
 * Opens DynamicOtherActivity for a tapped followed row and passes its uid, followed flag and name
 * as the id, followed and name extras.
 */
package com.ixsarel.kannb.friends;

import android.content.Intent;
import android.view.View;

import com.ixsarel.social.DynamicOtherActivity;
import com.ixsarel.kannb.data.database.entity.FollowedEntity;

class FollowedItemClickListener implements View.OnClickListener {

    final FollowedView.FollowedAdapter adapter;

    FollowedItemClickListener(FollowedView.FollowedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // FollowedAdapter.getView sets each row's tag to its entity on every bind, so a recycled
        // row reports the entity it now shows.
        FollowedEntity followedEntity = (FollowedEntity) v.getTag();

        Intent intent = new Intent(adapter.view.context, DynamicOtherActivity.class);
        intent.putExtra("id", followedEntity.getUid());
        intent.putExtra("followed", followedEntity.getFollowed());
        intent.putExtra("name", followedEntity.getName());
        adapter.view.context.startActivity(intent);
    }
}
