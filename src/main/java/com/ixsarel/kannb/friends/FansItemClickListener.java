/*
 * Opens DynamicOtherActivity for a tapped fans row and passes the fan's uid, followed flag and
 * name as the id, followed and name extras.
 */
package com.ixsarel.kannb.friends;

import android.content.Intent;
import android.view.View;

import com.ixsarel.social.DynamicOtherActivity;
import com.ixsarel.kannb.data.database.entity.FansEntity;

class FansItemClickListener implements View.OnClickListener {

    final FansView.FansAdapter adapter;

    FansItemClickListener(FansView.FansAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Relies on the adapter having stored the row's FansEntity as the view tag. A missing tag,
        // or a tag of another type, fails here.
        FansEntity fansEntity = (FansEntity) v.getTag();

        Intent intent = new Intent(adapter.fansView.context, DynamicOtherActivity.class);
        intent.putExtra("id", fansEntity.getUid());
        intent.putExtra("followed", fansEntity.getFollowed());
        intent.putExtra("name", fansEntity.getName());
        adapter.fansView.context.startActivity(intent);
    }
}
