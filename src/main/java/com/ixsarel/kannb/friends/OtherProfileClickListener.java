/*
 * Opens DynamicOtherActivity for the author of one share, passing the author's uid, whether the
 * user follows them, and their name.
 */
package com.ixsarel.kannb.friends;

import android.content.Intent;
import android.view.View;

import com.ixsarel.social.DynamicOtherActivity;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;

class OtherProfileClickListener implements View.OnClickListener {
    private final DynamicEntity entity;

    final DynamicTab.DynamicAdapter owner;
    OtherProfileClickListener(DynamicTab.DynamicAdapter owner, DynamicEntity entity)
    {
        this.owner=owner;
        this.entity=entity;
    }


    @Override
    public void onClick(View v) {
        // A null entity makes the click do nothing.
        if (entity != null) {
            Intent intent = new Intent(owner.tab.context,
                    DynamicOtherActivity.class);
            // "id" carries the author's uid, not the share id that the detail and comment
            // listeners pass.
            intent.putExtra("id", entity.getUid());
            intent.putExtra("followed", entity.getFollowed());
            intent.putExtra("name", entity.getName());
            owner.tab.context.startActivity(intent);
        }
    }
}
