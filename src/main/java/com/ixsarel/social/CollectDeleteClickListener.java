/*
 * Click handler for a collect row's delete control that opens a two-button confirmation dialog for
 * the entity bound at construction. OK goes to CollectDeleteConfirmListener, which receives this
 * listener and the entity. Cancel goes to CollectDeleteCancelListener.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.data.database.entity.CollectEntity;
import com.ixsarel.kannb.util.AppUtils;

class CollectDeleteClickListener implements View.OnClickListener {
    final CollectActivity.CollectListAdapter adapter;
    private final CollectEntity entity;

    CollectDeleteClickListener(CollectActivity.CollectListAdapter adapter, CollectEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.showTwoButtonDialog(adapter.activity.context, R.string.delete_title, R.string.delete_collect_ensure,
                R.string.btn_ok, R.string.btn_cancel, new CollectDeleteConfirmListener(this, entity), new CollectDeleteCancelListener(this));
    }
}
