/*
 * Opens ShareDetailsActivity for the share held in the clicked view's DynamicViewTag, passing
 * server id, author uid, local row id and flag 0.
 */
package com.ixsarel.kannb.friends;

import android.content.Intent;
import android.view.View;

import com.ixsarel.social.ShareDetailsActivity;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;

class ShareTagClickListener  implements View.OnClickListener {
    final DynamicTab.DynamicAdapter owner;
    ShareTagClickListener(DynamicTab.DynamicAdapter owner )
    {
           this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must be a DynamicViewTag: any other type makes the cast throw
        // ClassCastException, and a null tag fails on tag.entity.
        DynamicTab.DynamicViewTag tag = (DynamicTab.DynamicViewTag) v.getTag();
        DynamicEntity entity = tag.entity;
        Intent intent = new Intent(owner.tab.context,
                ShareDetailsActivity.class);
        intent.putExtra("id", entity.getId());
        intent.putExtra("uid", entity.getUid());
        intent.putExtra("dbid", entity.get_id());
        intent.putExtra("flag", 0);
        owner.tab.context.startActivity(intent);
    }
}
