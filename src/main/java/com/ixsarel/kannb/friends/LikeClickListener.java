/*
 * Like-button handler: reads the row's share from the clicked view's tag and posts a
 * LikeToggleRunnable for it to the tab's handler, which sends a like or an unlike.
 */
package com.ixsarel.kannb.friends;

import android.view.View;

import com.ixsarel.kannb.data.database.entity.DynamicEntity;

class LikeClickListener implements View.OnClickListener {
    final DynamicTab.DynamicAdapter owner;
    LikeClickListener(DynamicTab.DynamicAdapter owner)
    {
        this.owner=owner;
    }
    @Override
    public void onClick(View v) {
            final DynamicEntity entity = (DynamicEntity) v.getTag();
            owner.tab.handler.post(new LikeToggleRunnable(this, entity));
    }
}
