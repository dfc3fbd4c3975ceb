package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

import com.ixsarel.kannb.data.database.entity.CollectEntity;

class CollectItemClickListener implements View.OnClickListener {
    final CollectActivity.CollectListAdapter adapter;

    CollectItemClickListener(CollectActivity.CollectListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while listView.isSwiping() returns true. The row view must carry a
        // CollectViewHolder tag, and the entity's id is passed as the "id" extra.
        if (!adapter.activity.listView.isSwiping()) {
            CollectActivity.CollectViewHolder holder = ((CollectActivity.CollectViewHolder) v.getTag());
            CollectEntity localCollectEntity = holder.entity;
            Intent localIntent = new Intent(adapter.activity.context, ShareDetailsActivity.class);
            localIntent.putExtra("id", localCollectEntity.getId());
            adapter.activity.context.startActivity(localIntent);
        }
    }
}
