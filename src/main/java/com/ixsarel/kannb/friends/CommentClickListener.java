/*
 * Click handler that opens CommentActivity for one share, starting it from the context of the tab
 * behind the adapter.
 */
package com.ixsarel.kannb.friends;

import android.content.Intent;
import android.view.View;

import com.ixsarel.social.CommentActivity;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;

class CommentClickListener implements View.OnClickListener {
    private final DynamicEntity entity;
    final DynamicTab.DynamicAdapter owner;
    CommentClickListener(DynamicTab.DynamicAdapter owner, DynamicEntity entity)
    {
        this.owner=owner;
        this.entity=entity;
    }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(owner.tab.context,
                    CommentActivity.class);
            // The "id" extra carries the server id from getId, not the local row id.
            intent.putExtra("id", entity.getId());
            owner.tab.context.startActivity(intent);
        }
}
