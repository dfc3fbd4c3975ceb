/*
 * Opens ShareDetailsActivity for one share with its server id, its local row id as "dbid", and
 * flag 1.
 */
package com.ixsarel.kannb.friends;

import android.content.Intent;
import android.view.View;

import com.ixsarel.social.ShareDetailsActivity;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;

class ShareDetailsClickListener implements View.OnClickListener {
    private final DynamicEntity entity;

    final DynamicTab.DynamicAdapter owner;
    ShareDetailsClickListener(DynamicTab.DynamicAdapter owner, DynamicEntity entity)
    {
        this.owner=owner;
        this.entity=entity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.tab.context,
                ShareDetailsActivity.class);
        intent.putExtra("id", entity.getId());
        intent.putExtra("dbid", entity.get_id());
        // ShareTagClickListener opens the same screen with flag 0 and also passes uid.
        intent.putExtra("flag", 1);
        owner.tab.context.startActivity(intent);
    }
}
