/*
 * Confirm-button handler that starts deleting a collect entry on the server. It shows a loading
 * dialog and sends an uncollect request of type "SHARE" with the session token and the entity's
 * id. The entity is passed on to CollectDeleteResponseCallback, which updates local storage when
 * the reply arrives.
 */
package com.ixsarel.social;

import android.content.DialogInterface;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.entity.CollectEntity;
import com.ixsarel.kannb.data.params.CollectCollectParams;
import com.ixsarel.kannb.ui.DialogHelper;

class CollectDeleteConfirmListener implements DialogInterface.OnClickListener {
    final CollectDeleteClickListener parent;
    private final CollectEntity entity;

    CollectDeleteConfirmListener(CollectDeleteClickListener parent, CollectEntity entity) {
        this.parent = parent;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.showLoadingRes(parent.adapter.activity.context, R.string.delete_ing);
        // The activity and its context are reached through the click listener's adapter.
        ApiCalls.collectUncollect(parent.adapter.activity.context, new CollectCollectParams(AppConfig.getToken(parent.
                adapter.activity.context), "SHARE", entity.getId()).getParams(), new CollectDeleteResponseCallback(this,
                entity));
    }
}
